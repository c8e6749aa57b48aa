/*
 * Animates a linear zoom. Each run sets the view's zoom to startZoom plus zoomRate times the
 * elapsed milliseconds, capped at durationMs, and reposts itself until that duration has passed.
 */
package com.almetro.football.imgclip;

class ZoomAnimationTask implements Runnable{
    final ImageViewTouchBase view;
    final float durationMs;
    final long startTime;
    final float startZoom;
    final float zoomRate;
    final float centerX;
    final float centerY;

    ZoomAnimationTask(
            ImageViewTouchBase view,
            float durationMs,
            long startTime,
            float startZoom,
            float zoomRate, float centerX, float centerY) {
        this.view = view;
        this.durationMs = durationMs;
        this.startTime = startTime;
        this.startZoom = startZoom;
        this.zoomRate = zoomRate;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Example: startZoom 1, zoomRate 0.002 and durationMs 500 give 1.6 after 300 ms, and
        // exactly 2 once 500 ms or more have elapsed, which also ends the reposting.
        float currentMs = Math.min(durationMs, now - startTime);
        float target = startZoom + zoomRate * currentMs;
        view.zoomTo(target, centerX, centerY);

        if (currentMs < durationMs) {
            view.handler.post(this);
        }
    }
}
