/*
 * Rotates the host bitmap by params.degrees into a new bitmap and makes it both the host's bitmap
 * and the view's image. It then refocuses the first highlight view and counts down the latch so
 * that a waiting thread can resume.
 */
package com.almetro.football.imgclip;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.CountDownLatch;

class RotateBitmapTask implements Runnable{
    final RotateParams params;
    final CountDownLatch latch;

    RotateBitmapTask(RotateParams params, CountDownLatch latch) {
        this.params = params;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            Matrix matrix = new Matrix();
            matrix.setRotate(params.degrees);
            Bitmap rotateBitmap = Bitmap.createBitmap(
                    params.host.bitmap,
                    0, 0,
                    params.host.bitmap.getWidth(), params.host.bitmap.getHeight(),
                    matrix, false);
            params.host.bitmap = rotateBitmap;
            params.host.imageView.setBitmap(rotateBitmap);

            if (params.host.imageView.highlightViews.size() > 0){
                params.host.focusedHighlight = params.host.imageView.highlightViews.get(0);
                params.host.focusedHighlight.setFocus(true);
            }
        }catch (Exception e){
        }

        // Counted down outside the try, so a waiter is released even when the rotation throws.
        latch.countDown();
    }
}
