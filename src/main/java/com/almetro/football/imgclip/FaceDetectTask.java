/*
 * Finds faces on a downscaled copy of the host bitmap, then posts a FaceHighlightTask so that the
 * crop highlight is added on the handler's thread. run captures the view's image matrix first,
 * because addFaceHighlight later passes imageMatrix to the highlight. It scales the bitmap to at
 * most 256 pixels wide and runs Android's FaceDetector for up to three faces. It then recycles the
 * scaled copy and hands itself, with faceCount and faces filled in, to the handler. scale starts
 * at 1 and is inverted after scaling, so it ends as the factor from the small copy back to full
 * size.
 */
package com.almetro.football.imgclip;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

/**
 * 脸部(人脸)识别线程
 * */
class FaceDetectTask implements Runnable{
    final ClipHost host;
    int faceCount;
    FaceDetector.Face[] faces;
    Matrix imageMatrix;
    float scale;

    FaceDetectTask(ClipHost host) {
        this.host = host;
        this.scale = 1.0F;
        this.faces = new FaceDetector.Face[3];
    }

    final void addFaceHighlight() {
        HighlightView highlightView = new HighlightView(this.host.imageView);
        int imageWidth = this.host.bitmap.getWidth();
        int imageHeight = this.host.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
        // centered square, 4/5 of the shorter side
        int faceSize = Math.min(imageWidth, imageHeight) * 4 / 5;
        // Example: a 1000x600 bitmap gives faceSize 480, faceLeft 260 and faceTop 60, so the
        // rectangle runs from 260,60 to 740,540.
        int faceLeft = (int) (imageWidth - faceSize * 1.0F) / 2;
        int faceTop = (int) ((imageHeight - 1.0F * faceSize) / 2.0F);
        RectF faceRect = new RectF(faceLeft, faceTop, faceLeft + faceSize, faceSize + faceTop);
        highlightView.initialize(this.imageMatrix, imageRect, faceRect, false, true);
        this.host.imageView.addHighlightView(highlightView);
    }

    private Bitmap scaleBitmap() {
        Bitmap tmp;
        if (host.bitmap == null) {
            tmp = null;
        } else {
            int IMAGE_MAX_SIZE = 256;
            if (host.bitmap.getWidth() > IMAGE_MAX_SIZE) {
                // Only widths over 256 shrink the image: a 1024-wide bitmap gets scale 0.25, while
                // a 200-wide one keeps 1.
                scale = (float) IMAGE_MAX_SIZE / host.bitmap.getWidth();
            }

            Matrix matrix = new Matrix();
            matrix.setScale(this.scale, this.scale);
            tmp = Bitmap.createBitmap(
                    host.bitmap, 0, 0, host.bitmap.getWidth(), host.bitmap.getHeight(), matrix, true);
        }
        return tmp;
    }

    @Override
    public void run() {
        this.imageMatrix = host.imageView.getImageMatrix();
        Bitmap faceBitmap = scaleBitmap();

        // From here on scale maps small-copy coordinates back to full size, so 0.25 becomes 4.
        this.scale = 1.0F / this.scale;
        if (faceBitmap != null) {
            FaceDetector detector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(),
                    this.faces.length);
            this.faceCount = detector.findFaces(faceBitmap, this.faces);
        }

        // Recycles only a distinct scaled copy, because the source bitmap is still shown by the
        // view.
        if (faceBitmap != null && faceBitmap != host.bitmap) {
            faceBitmap.recycle();
        }

        host.handler.post(new FaceHighlightTask(this));
    }
}
