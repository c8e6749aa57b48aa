/*
 * Binds LeadPageActivity's views: it looks up viewPager, dotLayout and button by id in the given
 * source, casts them into the target's fields, and attaches a LeadPageClickListener to the button
 * view. unbind clears the three fields.
 */
package com.almetro.football.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.almetro.football.R;

public class LeadPageActivity$$ViewBinder<T extends LeadPageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.dotLayout, "field 'dotLayout'");
        target.dotLayout = finder.castView(view, R.id.dotLayout, "field 'dotLayout'");
        view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
        // The listener is set on the looked-up view itself, so nulling the fields in unbind does
        // not detach it.
        view.setOnClickListener(new LeadPageClickListener(this, target));
    }

    @Override public void unbind(T target) {
        target.viewPager = null;
        target.dotLayout = null;
        target.button = null;
    }
}
