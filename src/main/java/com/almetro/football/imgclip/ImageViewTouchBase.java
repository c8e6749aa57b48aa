/*
 * ImageView whose drawn matrix is always baseMatrix followed by suppMatrix.
 * setImageRotateBitmapResetBase rebuilds baseMatrix so the whole rotated bitmap fits centred, and
 * suppMatrix carries zoom and pan. Before the view has a width, the bitmap is parked in
 * onLayoutRunnable and applied at the next layout. applyMatrix is the one place that pushes the
 * product to the view, and subclasses override it to follow changes.
 */
package com.almetro.football.imgclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示图片: 底矩阵把整张图放进控件, 另有缩放平移矩阵, 图片矩阵 = 底矩阵 x 缩放矩阵
 */
public class ImageViewTouchBase extends ImageView {
    /**
     * The no-argument Handler binds to the creating thread's looper; it runs zoom animation steps
     * there.
     */
    final Handler handler = new Handler();
    final Matrix baseMatrix = new Matrix();
    final Matrix suppMatrix = new Matrix();
    /**
     * Last applied bitmap, re-fitted when layout changes the view size.
     */
    RotatedBitmap bitmapDisplayed;
    Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cleared before running so it runs once; if it defers again it stores a new runnable.
        Runnable r = onLayoutRunnable;
        onLayoutRunnable = null;
        if (r != null) {
            r.run();
        } else if (changed && bitmapDisplayed != null) {
            setImageRotateBitmapResetBase(bitmapDisplayed, false);
        }
    }

    void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotatedBitmap(bitmap), resetSupp);
    }

    void setImageRotateBitmapResetBase(RotatedBitmap bitmap, boolean resetSupp) {
        // Before layout the width is 0, which would make the fit scale 0.
        if (getWidth() <= 0) {
            // 还没布局: 布局后再放
            onLayoutRunnable = new ResetRotateTask(this, bitmap, resetSupp);
            return;
        }
        bitmapDisplayed = bitmap;
        setImageBitmap(bitmap.getBitmap());
        float w = bitmap.getDisplayWidth();
        float h = bitmap.getDisplayHeight();
        // Example: a 300x400 display size in a 1000x800 view gives min(3.33, 2) = 2, drawn 600x800
        // and offset (200, 0).
        float scale = Math.min(getWidth() / w, getHeight() / h);
        // Order matters with post: rotation first, then scale, then the centring translation.
        baseMatrix.set(bitmap.getRotateMatrix());
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
        if (resetSupp) {
            suppMatrix.reset();
        }
        applyMatrix();
    }

    Matrix getImageViewMatrix() {
        Matrix m = new Matrix(baseMatrix);
        // base is applied first and supp second, so zoom and pan work in screen coordinates.
        m.postConcat(suppMatrix);
        return m;
    }

    void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        // Zoom level as suppMatrix's X scale; 1 means the fit-to-view state set by baseMatrix.
        return v[Matrix.MSCALE_X];
    }

    /** 图比控件小就居中, 否则不留空边 */
    void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed == null) {
            return;
        }
        // Raw bitmap bounds through the full matrix, rotation included.
        RectF r = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
        getImageViewMatrix().mapRect(r);
        suppMatrix.postTranslate(horizontal ? shift(r.left, r.right, getWidth()) : 0,
                vertical ? shift(r.top, r.bottom, getHeight()) : 0);
        applyMatrix();
    }

    /**
     * Example with size 1000: span 100..700 is narrower, so it returns 200 - 100 = 100, centring
     * it at 200..800. Span 50..1100 returns -50. Span -50..1200 returns 0.
     */
    static float shift(float start, float end, int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2F - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    void zoomTo(float scale, float centerX, float centerY) {
        // Target scale is capped at 3 and applied as a ratio to the current scale about the given
        // point, then re-centred.
        float delta = Math.min(scale, 3F) / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center(true, true);
    }

    void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float old = getScale();
        // Passes the start time, the start scale and the change in scale per millisecond.
        handler.post(new ZoomAnimationTask(this, durationMs, System.currentTimeMillis(), old,
                (scale - old) / durationMs, centerX, centerY));
    }
}
