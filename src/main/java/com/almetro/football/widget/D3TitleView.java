/*
 * LinearLayout subclass with just the two-argument constructor that XML inflation uses; it adds no
 * behaviour of its own.
 */
package com.almetro.football.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 网页界面的标题栏
 */
public class D3TitleView extends LinearLayout {

    public D3TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
