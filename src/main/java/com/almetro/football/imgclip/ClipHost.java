package com.almetro.football.imgclip;

import android.graphics.Bitmap;
import android.os.Handler;

// SKELETON: to be replaced.
public class ClipHost {
    public static class HandlerHolder { public Handler handler; }
    Bitmap bitmap;
    Handler handler;
    Runnable afterUpdate;
    ClipImageView imageView;
    boolean hasFaces;
    HighlightView focusedHighlight;
}
