/*
 * Image view that draws the crop highlights over the picture and routes touches to them. Every
 * image-matrix change passes through applyMatrix, which copies the combined matrix into each
 * highlight and re-lays out its screen rectangle. Highlights therefore keep their picture
 * coordinates while the view zooms or pans. A touch-down picks a focused highlight and edge, moves
 * feed it screen deltas, and a touch-up zooms toward it.
 */
package com.almetro.football.imgclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 切图控件: 画出各个框, 触摸交给有焦点的框
 */
public class ClipImageView extends ImageViewTouchBase {
    /**
     * Drawn in list order; on touch-down the last focused entry that reports a hit wins, because
     * the loop keeps overwriting.
     */
    final ArrayList<HighlightView> highlightViews = new ArrayList<>();
    /**
     * Highlight and edge flags chosen at ACTION_DOWN, kept until ACTION_UP.
     */
    HighlightView motionHighlight;
    int motionEdge;
    /**
     * Coordinates of the previous event, used to turn each MOVE into a delta.
     */
    float lastX;
    float lastY;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void applyMatrix() {
        super.applyMatrix();
        // 框跟着图片矩阵走
        for (HighlightView hv : highlightViews) {
            // getImageViewMatrix returns a new product each call; layout then rebuilds drawRect
            // from it.
            hv.matrix.set(getImageViewMatrix());
            hv.layout();
        }
        invalidate();
    }

    void addHighlightView(HighlightView hv) {
        highlightViews.add(hv);
        // Re-lays out every highlight, including the new one, and invalidates.
        applyMatrix();
    }

    /** 换上旋转后的图, 框保持大小在新图里居中 */
    void setBitmap(Bitmap bitmap) {
        setImageBitmapResetBase(bitmap, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        for (HighlightView hv : highlightViews) {
            // Side length is kept; for a 400x300 picture turned to 300x400 with side 240, x = 30
            // and y = 80, giving (30, 80, 270, 320).
            float s = hv.cropRect.width();
            float x = (w - s) / 2F;
            float y = (h - s) / 2F;
            // The new picture bounds become the highlight's imageRect, which limits later moves
            // and growth.
            hv.initialize(getImageViewMatrix(), new Rect(0, 0, w, h), new RectF(x, y, x + s, y + s), false, true);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motionHighlight = null;
                for (HighlightView hv : highlightViews) {
                    // Only focused highlights can be grabbed; unfocused ones report edge 0.
                    int edge = hv.focus ? hv.getHit(event.getX(), event.getY()) : 0;
                    if (edge != 0) {
                        motionHighlight = hv;
                        motionEdge = edge;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    // Delta is measured from the previous event, not from the down point.
                    motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (motionHighlight != null) {
                    centerOn(motionHighlight.drawRect);
                }
                motionHighlight = null;
                break;
        }
        // Updated after every action, including DOWN, so the first MOVE is measured from the
        // touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        // Always consumes the event so the MOVE and UP events of the gesture keep arriving.
        return true;
    }

    /** 框约占控件的六成: 差得多就动画缩放过去 */
    void centerOn(RectF r) {
        // drawRect already includes the current scale, hence the getScale factor. Example: a
        // 1000x800 view with a 300x300 drawRect at scale 1 gives min(3.33, 2.67) x 0.6 = 1.6. The
        // result is never below 1.
        float zoom = Math.max(1F, Math.min(getWidth() / r.width(), getHeight() / r.height()) * .6F * getScale());
        // Animates only when the target differs by more than 10%. For 1.6 against 1, |0.6| / 1.6 =
        // 0.375, so it zooms over 300 ms.
        if (Math.abs(zoom - getScale()) / zoom > .1F) {
            zoomTo(zoom, r.centerX(), r.centerY(), 300F);
        }
    }
}
