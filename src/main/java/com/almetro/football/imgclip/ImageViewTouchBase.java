package com.almetro.football.imgclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be replaced.
public class ImageViewTouchBase extends ImageView {
    Handler handler = new Handler();
    public ImageViewTouchBase(Context context, AttributeSet attrs) { super(context, attrs); }
    void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) { }
    void setImageRotateBitmapResetBase(RotatedBitmap bitmap, boolean resetSupp) { }
    float getScale() { return 1F; }
    void center(boolean horizontal, boolean vertical) { }
    void zoomTo(float scale, float centerX, float centerY) { }
}
