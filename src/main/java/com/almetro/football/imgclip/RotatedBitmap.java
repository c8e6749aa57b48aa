/*
 * Pairs a bitmap with a rotation in degrees and derives the on-screen size and the drawing matrix
 * from the two; rotation starts at 0.
 */
package com.almetro.football.imgclip;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * This encapsulate the rotation of the given bitmap.
 */
public class RotatedBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getRotateMatrix() {
        // By default this is an identity matrix
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            // We want to do the rotation at origin, but since the bounding
            // rectangle will be changed after rotation, so the delta values
            // are based on old & new width/height respectively.
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            // Example: a 400x200 bitmap at 90 degrees has its center 200,100 moved to the origin,
            // is rotated, and is then moved to 100,200, the center of the 200x400 display box.
            matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }
        return matrix;
    }

    public boolean isSideways() {
        // Counts quarter turns: 90 and 270 give odd counts and read as sideways, and 180 gives an
        // even count. A value such as 45 gives 0 quarter turns and reads as upright.
        return rotation / 90 % 2 != 0;
    }

    public int getDisplayHeight() {
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getDisplayWidth() {
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
