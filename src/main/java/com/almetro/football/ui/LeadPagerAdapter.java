/*
 * Pager adapter that serves the lead activity's prebuilt pageViews list directly. It adds and
 * removes the same view objects as the pager asks, and the page count always follows that list's
 * size.
 */
package com.almetro.football.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class LeadPagerAdapter extends PagerAdapter {
    final LeadPageActivity activity;

    LeadPagerAdapter(LeadPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 inserts the page at the front of the container's children.
        container.addView(activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
