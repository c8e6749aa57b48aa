package com.almetro.football.imgclip;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

// SKELETON: to be replaced.
class HighlightView {
    HighlightView(View context) { }
    void initialize(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) { }
    void setFocus(boolean f) { }
}
