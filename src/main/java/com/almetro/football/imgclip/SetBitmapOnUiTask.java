/*
 * Runs on the UI thread for BitmapUpdateTask. It installs the carried bitmap if it differs from
 * the host's, recenters the view when the scale is 1, and releases the waiting worker through the
 * latch.
 */
package com.almetro.football.imgclip;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class SetBitmapOnUiTask implements Runnable{
    final BitmapUpdateTask task;
    final Bitmap bitmap;
    final CountDownLatch latch;

    SetBitmapOnUiTask(BitmapUpdateTask task, Bitmap bitmap, CountDownLatch latch) {
        this.task = task;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (bitmap != task.host.bitmap && bitmap != null) {
            task.host.imageView.setImageBitmapResetBase(bitmap, true);
            // The old bitmap is recycled only after the view has switched to the new one, and then
            // the host reference moves over.
            task.host.bitmap.recycle();
            task.host.bitmap = bitmap;
        }
        if (task.host.imageView.getScale() == 1F) {
            task.host.imageView.center(true, true);
        }

        latch.countDown();
    }
}
