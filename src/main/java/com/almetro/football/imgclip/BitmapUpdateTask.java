/*
 * Posts a SetBitmapOnUiTask carrying the host's current bitmap to the host handler. It then blocks
 * on a one-count latch until that task counts down, and only then runs host.afterUpdate.
 */
package com.almetro.football.imgclip;

import java.util.concurrent.CountDownLatch;

/**
 * 更新切图界面使用的图片
 * */
class BitmapUpdateTask implements Runnable{
    final ClipHost host;

    BitmapUpdateTask(ClipHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        host.handler.post(new SetBitmapOnUiTask(this, host.bitmap, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        host.afterUpdate.run();
    }
}
