/*
 * Square crop frame. cropRect holds it in picture coordinates, and drawRect holds its screen copy
 * made through matrix. layout must run after either matrix or cropRect changes. draw dims
 * everything outside drawRect and outlines it. getHit turns a touch point into edge flags or MOVE,
 * and handleMotion turns screen deltas into a new cropRect held inside imageRect.
 */
package com.almetro.football.imgclip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * 切图框: 图片坐标里的正方形, 框外变暗; 框内拖动是移动, 拖边或角是缩放
 */
class HighlightView {
    /**
     * Bit flags that combine; a touch on the bottom-left corner yields LEFT | BOTTOM = 9.
     */
    static final int LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8, MOVE = 16;
    final View context;
    final Paint paint = new Paint();
    /**
     * Picture-to-screen matrix; a private copy made in initialize, whose contents ClipImageView
     * overwrites on every matrix change.
     */
    Matrix matrix;
    RectF imageRect;
    RectF cropRect;
    RectF drawRect;
    boolean focus;

    HighlightView(View context) {
        this.context = context;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3F);
        paint.setColor(Color.WHITE);
    }

    /** 只做正方形: circle 和 maintainAspectRatio 不用 */
    void initialize(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        matrix = new Matrix(m);
        this.imageRect = new RectF(imageRect);
        // Stored without copying, so handleMotion changes the caller's RectF.
        this.cropRect = cropRect;
        layout();
    }

    void setFocus(boolean f) {
        focus = f;
    }

    void layout() {
        drawRect = new RectF(cropRect);
        matrix.mapRect(drawRect);
    }

    void draw(Canvas canvas) {
        canvas.save();
        // Clipping out drawRect makes drawColor dim only the outside. restore comes before the
        // outline so the stroke is not clipped.
        canvas.clipRect(drawRect, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(drawRect, paint);
    }

    int getHit(float x, float y) {
        RectF r = drawRect;
        // 20 screen pixels of slack. With drawRect (100, 100, 300, 300), a touch at (110, 295) is
        // 10 from left and 5 from bottom, giving 9; a touch at (200, 200) gives MOVE; a touch far
        // outside gives 0.
        float t = 20F;
        int edge = 0;
        if (y > r.top - t && y < r.bottom + t) {
            edge |= Math.abs(x - r.left) < t ? LEFT : 0;
            edge |= Math.abs(x - r.right) < t ? RIGHT : 0;
        }
        if (x > r.left - t && x < r.right + t) {
            edge |= Math.abs(y - r.top) < t ? TOP : 0;
            edge |= Math.abs(y - r.bottom) < t ? BOTTOM : 0;
        }
        return edge == 0 && r.contains(x, y) ? MOVE : edge;
    }

    /** dx, dy: 控件里的移动量 */
    void handleMotion(int edge, float dx, float dy) {
        // Picture pixels per screen pixel: a 240-wide cropRect drawn 480 wide gives 0.5, so a 20
        // px drag is 10 picture pixels.
        float s = cropRect.width() / drawRect.width();
        RectF r = new RectF(cropRect);
        if (edge == MOVE) {
            r.offset(dx * s, dy * s);
        } else {
            // 拖哪条边哪条边跟手, 对边同样伸缩, 不小于 20 不大于图片
            float d = (edge & (LEFT | RIGHT)) != 0 ? ((edge & LEFT) != 0 ? -dx : dx) : ((edge & TOP) != 0 ? -dy : dy);
            float max = Math.min(imageRect.width(), imageRect.height());
            // Half-growth is clamped so the side stays between 20 and the shorter picture side.
            // Example: width 240 on a 400x300 picture, d x s = 20, limit (300 - 240) / 2 = 30, so
            // d stays 20.
            d = Math.max(Math.min(d * s, (max - r.width()) / 2F), (20F - r.width()) / 2F);
            // A negative inset grows all four sides by d, so the side changes by 2d about a fixed
            // centre.
            r.inset(-d, -d);
        }
        // Shifts the square back inside imageRect. For example, after a drag that pushes the right
        // edge past 400 on a 400-wide picture, it moves left until right = 400.
        r.offset(Math.max(0, imageRect.left - r.left) + Math.min(0, imageRect.right - r.right),
                Math.max(0, imageRect.top - r.top) + Math.min(0, imageRect.bottom - r.bottom));
        cropRect.set(r);
        layout();
        context.invalidate();
    }

    /** 图片坐标里的框 */
    Rect getCropRect() {
        // Coordinates are truncated toward zero, and the one width is used for both sides so the
        // result stays square.
        int l = (int) cropRect.left;
        int t = (int) cropRect.top;
        int s = (int) cropRect.width();
        return new Rect(l, t, l + s, t + s);
    }
}
