/*
 * Drives the clip screen. start shows the bitmap at once, then hands it to a BitmapUpdateTask on a
 * new background thread. rotate posts two steps to the UI handler in a fixed order and sends 2001
 * once both have run. The bitmap, the view, the hasFaces flag and the focused highlight are
 * package state that those task classes can read and write. clip returns null until
 * focusedHighlight has been set.
 */
package com.almetro.football.imgclip;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * 切图: 显示图片, 后台找脸放上正方形框, 旋转, 取框内的图
 */
public class ClipHost {
    /**
     * Mutable box around the UI handler that is passed to SendMessageTask; the constructor points
     * it at the same handler as the handler field.
     */
    public static class HandlerHolder {
        public Handler handler;
    }

    final HandlerHolder holder = new HandlerHolder();
    Bitmap bitmap;
    Handler handler;
    Runnable afterUpdate = new FaceDetectTask(this);
    ClipImageView imageView;
    boolean hasFaces;
    HighlightView focusedHighlight;

    /** handler: 界面的 Handler, 收 2000(显示加载中) / 2001(隐藏) */
    public ClipHost(ClipImageView imageView, Handler handler) {
        this.imageView = imageView;
        this.handler = holder.handler = handler;
    }

    public void start(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmapResetBase(bitmap, true);
        new Thread(new BitmapUpdateTask(this)).start();
    }

    public void rotate(float degrees) {
        // Built on the calling thread so the worker and the posted task share one angle and host.
        final RotateParams params = new RotateParams(this, degrees);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each step gets a fresh one-count latch, and this worker blocks until it
                    // opens, so RotateBitmapTask is posted only after SendMessageTask has run, and
                    // 2001 follows both.
                    CountDownLatch latch = new CountDownLatch(1);
                    handler.post(new SendMessageTask(holder, latch));
                    latch.await();
                    latch = new CountDownLatch(1);
                    handler.post(new RotateBitmapTask(params, latch));
                    latch.await();
                } catch (InterruptedException e) {
                    // An interrupt ends the worker with an exception, so 2001 is not sent.
                    throw new RuntimeException(e);
                }
                holder.handler.sendEmptyMessage(2001);
            }
        }).start();
    }

    /** 焦点框里的那块图, 框还没出来时为 null */
    public Bitmap clip() {
        if (focusedHighlight == null) {
            return null;
        }
        // Picture-pixel square from getCropRect, so width equals height.
        Rect r = focusedHighlight.getCropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }
}
