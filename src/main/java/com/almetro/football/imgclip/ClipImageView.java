package com.almetro.football.imgclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import java.util.ArrayList;

// SKELETON: to be replaced.
public class ClipImageView extends ImageViewTouchBase {
    ArrayList<HighlightView> highlightViews = new ArrayList<>();
    public ClipImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    void addHighlightView(HighlightView hv) { highlightViews.add(hv); }
    void setBitmap(Bitmap bitmap) { }
}
