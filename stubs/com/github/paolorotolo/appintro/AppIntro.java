/*
 * Replacement for the intro library's activity (the versions served lack the slide model its
 * subclass uses): shows the added slides in a pager above a bar with Skip, Next and Done, calls
 * onSlideChanged when the page changes and onDonePressed or onSkipPressed with the slide shown.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private View separator;
    private LinearLayout bar;
    private Button skip, next, done;
    private boolean skipShown = true, progressButtonEnabled = true, doneShown = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        separator = new View(this);
        bar = new LinearLayout(this);
        skip = button("SKIP");
        next = button("NEXT");
        done = button("DONE");
        // The AppIntro library shows page indicator dots between Skip and the Next and Done
        // buttons; this stub puts only an empty stretching view there, so it shows no page
        // indicator.
        View space = new View(this);
        bar.addView(skip);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(next);
        bar.addView(done);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        root.addView(bar);
        setContentView(root);

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int shown = 0;

            @Override
            public void onPageSelected(int position) {
                Fragment old = slides.get(shown);
                shown = position;
                updateButtons();
                onSlideChanged(old, slides.get(position));
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed(currentSlide());
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed(currentSlide());
            }
        });
    }

    private Button button(String word) {
        Button button = new Button(this);
        button.setText(word);
        return button;
    }

    private Fragment currentSlide() {
        return slides.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        boolean last = pager.getCurrentItem() == slides.size() - 1;
        skip.setVisibility(skipShown ? View.VISIBLE : View.GONE);
        next.setVisibility(progressButtonEnabled && !last ? View.VISIBLE : View.GONE);
        done.setVisibility(progressButtonEnabled && doneShown && last ? View.VISIBLE : View.GONE);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
        updateButtons();
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void showSkipButton(boolean show) {
        skipShown = show;
        updateButtons();
    }

    public void setProgressButtonEnabled(boolean enabled) {
        progressButtonEnabled = enabled;
        updateButtons();
    }

    public void showDoneButton(boolean show) {
        doneShown = show;
        updateButtons();
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
}
