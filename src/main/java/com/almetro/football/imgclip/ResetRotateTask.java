/*
 * When posted, hands a RotatedBitmap and the resetBase flag to the view's
 * setImageRotateBitmapResetBase, so that call can be deferred to a handler.
 */
package com.almetro.football.imgclip;

class ResetRotateTask implements Runnable{
    final ImageViewTouchBase view;
    final RotatedBitmap bitmap;
    final boolean resetBase;

    ResetRotateTask(ImageViewTouchBase view, RotatedBitmap bitmap, boolean resetBase) {
        this.view = view;
        this.bitmap = bitmap;
        this.resetBase = resetBase;
    }

    @Override
    public void run() {
        view.setImageRotateBitmapResetBase(bitmap, resetBase);
    }
}
