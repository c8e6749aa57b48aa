/*
 * Shows a five-page swipeable intro. onCreate binds the views, then setupPages builds one
 * center-cropped ImageView and one dot per drawable, attaches LeadPagerAdapter and
 * LeadPageChangeListener to the pager, and enables the first dot. The page and dot lists are
 * package-visible and are filled before the adapter and listener are attached. The button starts
 * MainActivity and finishes this activity, so back does not return here.
 */
package com.almetro.football.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almetro.football.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 * */
public class LeadPageActivity extends Activity {

    List<ImageView> dotViews = new ArrayList<ImageView>();
    List<ImageView> pageViews = new ArrayList<>();

    private int[] pageResIds;

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.dotLayout)
    LinearLayout dotLayout;
    @Bind(R.id.button)
    ImageView button;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_page);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        pageResIds = new int[]{
                R.drawable.page1, R.drawable.page2, R.drawable.page3, R.drawable.page4, R.drawable.page5
        };
        setupPages();
    }

    private void setupPages(){
        for (int i = 0; i < pageResIds.length; i++) {
            dotViews.add(createDot());

            ImageView item = new ImageView(this);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setImageResource(pageResIds[i]);
            pageViews.add(item);
        }

        for (int i = 0; i < dotViews.size(); i++) {
            dotLayout.addView(dotViews.get(i));
        }

        viewPager.setAdapter(new LeadPagerAdapter(this));
        viewPager.addOnPageChangeListener(new LeadPageChangeListener(this));
        viewPager.setCurrentItem(0);
        // Dots start disabled, so enabling only the first marks page 0 as current; this line
        // assumes at least one page id.
        dotViews.get(0).setEnabled(true);
    }

    @SuppressLint("InflateParams")
    private ImageView createDot(){
        ImageView dot = new ImageView(this);
        dot.setImageResource(R.drawable.viewpager_dot);
        dot.setEnabled(false);
        // Each dot is 40 by 20 in raw pixels, not dp.
        dot.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        return dot;
    }

    @OnClick(R.id.button)
    public void onClick() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
