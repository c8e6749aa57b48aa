/*
 * Sends message code 2000 through the handler held by a ClipHost.HandlerHolder, then counts down
 * the latch. A thread waiting on the latch resumes whether or not the send threw.
 */
package com.almetro.football.imgclip;

import java.util.concurrent.CountDownLatch;

class SendMessageTask implements Runnable{
    final ClipHost.HandlerHolder host;
    final CountDownLatch latch;

    SendMessageTask(ClipHost.HandlerHolder host, CountDownLatch latch) {
        this.host = host;
        this.latch = latch;
    }

    @Override
    public void run() {
        try{
            host.handler.sendMessage(host.handler.obtainMessage(2000));
        }catch (Exception e){
        }
        latch.countDown();
    }
}
