/*
 * Replacement for the intro library's slide fragment (the versions served lack newInstance with a
 * SliderPage): shows the page's title, image and description on its background colour.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.paolorotolo.appintro.model.SliderPage;

public class AppIntroFragment extends Fragment {
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE = "image";
    private static final String BG_COLOR = "bg_color";

    public static AppIntroFragment newInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, page.getTitle());
        args.putCharSequence(DESCRIPTION, page.getDescription());
        args.putInt(IMAGE, page.getImageDrawable());
        args.putInt(BG_COLOR, page.getBgColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout slide = new LinearLayout(getContext());
        slide.setOrientation(LinearLayout.VERTICAL);
        slide.setGravity(Gravity.CENTER);
        // Only the title, description, image and background colour are read from the SliderPage.
        // The text is always white at 24 and 16 sp, whereas the library's fragment applies the
        // title and description colours and typefaces set on the SliderPage.
        slide.setBackgroundColor(args.getInt(BG_COLOR));
        slide.addView(text(args.getCharSequence(TITLE), 24));
        ImageView image = new ImageView(getContext());
        image.setImageResource(args.getInt(IMAGE));
        slide.addView(image);
        slide.addView(text(args.getCharSequence(DESCRIPTION), 16));
        return slide;
    }

    private TextView text(CharSequence value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        return view;
    }
}
