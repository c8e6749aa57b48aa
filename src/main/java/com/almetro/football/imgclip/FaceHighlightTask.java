/*
 * Runs on the handler's thread after face detection. It records whether more than one face was
 * found, adds the centered highlight, redraws the view and gives focus to the first highlight
 * view, if there is one.
 */
package com.almetro.football.imgclip;

class FaceHighlightTask implements Runnable{
    final FaceDetectTask task;

    FaceHighlightTask(FaceDetectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.hasFaces = task.faceCount > 1;
        task.addFaceHighlight();
        task.host.imageView.invalidate();

        if (task.host.imageView.highlightViews.size() > 0){
            task.host.focusedHighlight = task.host.imageView.highlightViews.get(0);
            task.host.focusedHighlight.setFocus(true);
        }

        if (task.faceCount > 1) {
        }
    }
}
