/*
 * End-to-end test of the clip screen. It writes a 400x300 PNG of coloured cells, opens
 * ClipImgActivity on it and waits for a highlight. It then checks the starting square, the
 * on-screen dimming, a move stopped at the picture edge, a corner drag that grows the square, and
 * a quarter-turn that re-centres it. Last, it checks that save returns a JPEG whose pixels match
 * the rotated picture. step alternates main-looper idling with short sleeps so background threads
 * and the work they post both advance.
 */
package com.almetro.football.imgclip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.almetro.football.R;
import com.almetro.football.ui.ClipImgActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

// In imgclip (not ui) to read the clip view's highlight; the activity is driven through its views.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImgActivityTest {
    /** 400x300 picture of 50px cells, each its own colour */
    static int colour(int x, int y) {
        // Red rises 36 per 50 px column (0 to 252 over 8), green 50 per row (0 to 250 over 6),
        // blue stays 100; (225, 175) is column 4, row 3, giving (144, 150, 100).
        return Color.rgb(x / 50 * 36, y / 50 * 50, 100);
    }

    static void drag(View v, float x, float y, float dx, float dy) {
        // One MOVE carries the whole delta, since ClipImageView measures each MOVE from the
        // previous event, here the DOWN.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static void assertNear(String at, int want, int got) {
        // A per-channel difference below 14 allows for JPEG and resampling error.
        assertTrue(at, Math.abs(Color.red(want) - Color.red(got)) < 14
                && Math.abs(Color.green(want) - Color.green(got)) < 14
                && Math.abs(Color.blue(want) - Color.blue(got)) < 14);
    }

    static void step() throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        // The sleep gives background threads time to run and post their next step.
        Thread.sleep(10);
    }

    @Test
    public void clipMoveGrowRotateSave() throws Exception {
        Bitmap pic = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                pic.setPixel(x, y, colour(x, y));
            }
        }
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(png);
        pic.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ClipImgActivity a = Robolectric.buildActivity(ClipImgActivity.class,
                new Intent().putExtra("path", png.getPath())).setup().get();
        ClipImageView v = a.findViewById(R.id.clipImage);
        // Stops as soon as a highlight exists, or after 300 steps.
        for (int i = 0; i < 300 && v.highlightViews.isEmpty(); i++) {
            step();
        }
        HighlightView hv = v.highlightViews.get(0);
        // A centred 240 square: (400 - 240) / 2 = 80 and (300 - 240) / 2 = 30.
        assertEquals(new Rect(80, 30, 320, 270), hv.getCropRect());
        // on screen the picture shows inside the highlight and is dimmed outside
        float[] p = {225, 175, 25, 25};
        hv.matrix.mapPoints(p);
        Bitmap screen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(screen));
        assertNear("inside", colour(225, 175), screen.getPixel((int) p[0], (int) p[1]));
        // Cell (0, 0) is (0, 0, 100). The 0x99 black overlay keeps 102/255 = 0.4 of it, giving
        // blue 40.
        assertNear("outside", Color.rgb(0, 0, 40), screen.getPixel((int) p[2], (int) p[3]));

        // drag far right: stops at the picture's edge
        drag(v, hv.drawRect.centerX(), hv.drawRect.centerY(), 300, 0);
        assertEquals(new Rect(160, 30, 400, 270), hv.getCropRect());
        // drag the bottom-left corner out by 20px on screen: grows both ways, pushed back inside
        float scale = hv.drawRect.width() / 240;
        // The corner hit is LEFT | BOTTOM, and the horizontal part wins: d = 20 screen px = 20 /
        // scale picture px per side, so the side grows by 40 / scale. The shift back keeps right
        // at 400, and the vertical centre stays 150.
        drag(v, hv.drawRect.left, hv.drawRect.bottom, -20, 20);
        RectF c = hv.cropRect;
        assertEquals(240 + 40 / scale, c.width(), 0.5);
        assertEquals(c.width(), c.height(), 0.01);
        assertEquals(400, c.right, 0.01);
        assertEquals(150, c.centerY(), 0.01);

        // rotate a quarter clockwise; the highlight is centred again
        View loading = a.findViewById(R.id.loading);
        a.findViewById(R.id.rotate).performClick();
        Bitmap shown = null;
        // Waits until the shown bitmap is 300 wide and the loading view is no longer visible, or
        // until 300 steps pass.
        for (int i = 0; i < 300 && (shown == null || shown.getWidth() != 300 || loading.getVisibility() == View.VISIBLE); i++) {
            step();
            shown = ((BitmapDrawable) v.getDrawable()).getBitmap();
        }
        assertEquals(400, shown.getHeight());
        assertEquals(View.INVISIBLE, loading.getVisibility());
        Rect r = hv.getCropRect();
        // setBitmap centres the kept side in the 300x400 picture, so the centre is (150, 200).
        assertEquals(150, r.centerX(), 1);
        assertEquals(200, r.centerY(), 1);

        // save runs synchronously in the click, so the finishing state and result can be checked
        // right away.
        a.findViewById(R.id.save).performClick();
        ShadowActivity sa = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        byte[] b = Files.readAllBytes(Paths.get(sa.getResultIntent().getStringExtra("path")));
        Bitmap jpeg = BitmapFactory.decodeByteArray(b, 0, b.length);
        assertEquals(r.width(), jpeg.getWidth());
        assertEquals(r.height(), jpeg.getHeight());
        // rotated (px, py) is the picture's (py, 299 - px); sample away from cell borders
        for (int u = 0; u < r.width(); u += 7) {
            for (int w = 0; w < r.height(); w += 7) {
                int x = r.top + w;
                int y = 299 - r.left - u;
                // Skips points within 6 px of a cell border, where JPEG blurs neighbouring
                // colours.
                if (x % 50 > 6 && x % 50 < 44 && y % 50 > 6 && y % 50 < 44) {
                    assertNear(x + "," + y, colour(x, y), jpeg.getPixel(u, w));
                }
            }
        }
    }
}
