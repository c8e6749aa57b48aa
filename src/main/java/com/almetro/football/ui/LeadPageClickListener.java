/*
 * Butter Knife debounced click listener that forwards a click on the bound view to the lead
 * activity's onClick. The binder reference is only stored.
 */
package com.almetro.football.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeadPageClickListener extends DebouncingOnClickListener {
    final LeadPageActivity$$ViewBinder binder;
    final LeadPageActivity activity;

    LeadPageClickListener(LeadPageActivity$$ViewBinder binder, LeadPageActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick();
    }
}
