/*
 * Shows a three-page intro carousel with a row of page-indicator dots and a button that continues
 * to login. initViewpager builds one ImageView per page and one dot per page, with the first dot
 * selected. The pager adapter adds and removes those same views as pages come and go. The page
 * listener moves the selected dot and, on the last page, hides the dots and shows the button,
 * which starts LoginActivity and finishes this activity.
 */
package com.yx.fitness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yx.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */
public class IntroductionActivity extends Activity {
    private ViewPager vp_intro;
    private Button btn_vp_last;
    private LinearLayout ll_view_group;
    private IntroductPagerAdapter pagerAdapter;
    private ImageView imageview;
    /**
     * One dot per page, filled in initViewpager; its length is the page count that onPageSelected
     * compares against.
     */
    private ImageView[] points = null;
    /**
     * The page views are created once, and the adapter reuses them on every instantiate and
     * destroy.
     */
    private List<View> images = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_introduct);
        init();
    }

    private void init() {
        vp_intro = (ViewPager) findViewById(R.id.vp_intro);
        btn_vp_last = (Button) findViewById(R.id.btn_vp_last);
        ll_view_group = (LinearLayout) findViewById(R.id.ll_view_group);
        initViewpager();
    }

    private void initViewpager() {
        ImageView image1 = new ImageView(this);
        image1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image1.setImageResource(R.mipmap.intro_01);

        ImageView image2 = new ImageView(this);
        image2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image2.setImageResource(R.mipmap.intro_02);

        ImageView image3 = new ImageView(this);
        image3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image3.setImageResource(R.mipmap.intro_03);

        images.add(image1);
        images.add(image2);
        images.add(image3);
        // Sized after the three pages are added, so there are three dots.
        points = new ImageView[images.size()];
        for (int i = 0; i < images.size(); i++) {
            imageview = new ImageView(this);
            // Each dot is 15 by 15 with 20-unit side margins; these int constructor values are raw
            // pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(20, 0, 20, 0);
            imageview.setLayoutParams(params);
            points[i] = imageview;
            // Page 0 starts selected, so only the first dot gets the selected image.
            if (i == 0) {
                points[i].setBackgroundResource(R.mipmap.ydy_yuan_xz);
            } else {
                points[i].setBackgroundResource(R.mipmap.ydy_yuan_wxz);
            }
            ll_view_group.addView(points[i]);
        }
        pagerAdapter = new IntroductPagerAdapter(images);
        vp_intro.setAdapter(pagerAdapter);
        vp_intro.setOnPageChangeListener(new IntroPageChangeListen());
        btn_vp_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroductionActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing takes the intro off the back stack, so Back from login does not return
                // here.
                finish();
            }
        });
    }

    public class IntroductPagerAdapter extends PagerAdapter {
        private List<View> images;

        /**
         * Removes the stored view for that position without discarding it; instantiateItem adds
         * the same view back later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(images.get(position));
        }

        public IntroductPagerAdapter(List<View> images) {
            super();
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns the view itself as the page key, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(images.get(position));
            return images.get(position);
        }
    }

    public class IntroPageChangeListen implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Marks the chosen dot selected and every other dot unselected; for example, position
            // 1 of 3 gives unselected, selected, unselected.
            for (int i = 0; i < points.length; i++) {
                points[position].setBackgroundResource(R.mipmap.ydy_yuan_xz);
                if (position != i) {
                    points[i].setBackgroundResource(R.mipmap.ydy_yuan_wxz);
                }
            }
            // With three pages, only position 2 shows the continue button and hides the dot row;
            // swiping back restores the dots and hides the button.
            if (position == points.length - 1) {
                btn_vp_last.setVisibility(View.VISIBLE);
                ll_view_group.setVisibility(View.GONE);
            } else {
                btn_vp_last.setVisibility(View.GONE);
                ll_view_group.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees each page view's drawing cache when the screen is destroyed.
        for (int i = 0; i < images.size(); i++) {
            images.get(i).destroyDrawingCache();
        }
    }
}
