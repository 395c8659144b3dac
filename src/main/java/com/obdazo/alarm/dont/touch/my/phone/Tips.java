/*
 * Shows a swipeable set of tip pages with a banner ad and a back icon. Titles and descriptions
 * come from two string array resources. MyViewPagerAdapter builds one page per title and takes the
 * description at the same index, so the descriptions array must be at least as long as the titles
 * array.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Tips extends AppCompatActivity {
    String[] titles;
    String[] descps;

    ImageView bk_btn;

    private AdView mAdView;
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().
                build();

        mAdView.loadAd(adRequest);
        bk_btn = findViewById(R.id.bk_btn);

        titles = getApplicationContext().getResources().getStringArray(R.array.titles);
        descps = getApplicationContext().getResources().getStringArray(R.array.descriptions);


        ViewPager viewpager = findViewById(R.id.viewPager);

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(Tips.this,titles,descps);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Creates pages on demand: the pager calls instantiateItem for pages it needs and destroyItem
     * for pages it drops, and isViewFromObject matches them up because the page view itself is
     * returned as the key.
     */
    protected class MyViewPagerAdapter extends PagerAdapter {

        private Context  context;
        String[] titles;
        String[] descps;

        MyViewPagerAdapter(Context context, String[] titles,String[] descps) {

            this.context = context;
            this.titles = titles;
            this.descps = descps;

        }

        @Override
        public int getCount() {

            // The page count follows titles only. descps is read at the same positions, so a
            // shorter descriptions array throws once a page past its end is built.
            return titles.length;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated without attaching, then added to the container by hand, since
            // instantiateItem is responsible for adding the page before returning it.
            ViewGroup containerLayout = (ViewGroup) layoutInflater.inflate(R.layout.pager_item, container, false);
            TextView titletextView = containerLayout.findViewById(R.id.title);
            TextView descptextView = containerLayout.findViewById(R.id.descp);
            TextView indextextView = containerLayout.findViewById(R.id.index);
            titletextView.setText(titles[position]);
            descptextView.setText(descps[position]);
            // The index label is one-based over a fixed total of 6: position 0 shows "1/6" and
            // position 5 shows "6/6".
            indextextView.setText(String.valueOf(position+1)+"/"+"6");
            container.addView(containerLayout);

            return containerLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
