/*
 * Keeps the lead pages' indicator dots and the final button in step with the ViewPager. On each
 * selected page only the matching dot is enabled, and the button shows only on the last page.
 */
package com.almetro.football.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class LeadPageChangeListener implements ViewPager.OnPageChangeListener {
    final LeadPageActivity activity;

    LeadPageChangeListener(LeadPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Assumes dotViews has one dot per page index. For example, with three dots and position
        // 1, dots 0 and 2 are disabled and dot 1 is enabled.
        for (int i = 0; i < activity.dotViews.size(); i++) {
            if (position != i) {
                activity.dotViews.get(i).setEnabled(false);
            } else {
                activity.dotViews.get(i).setEnabled(true);
            }
        }
        if (position == activity.pageViews.size() - 1) {
            activity.button.setVisibility(View.VISIBLE);
        } else {
            // The button is hidden with GONE only when it is currently VISIBLE, so any other state
            // is left as it is.
            if (activity.button.getVisibility() == View.VISIBLE) {
                activity.button.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
