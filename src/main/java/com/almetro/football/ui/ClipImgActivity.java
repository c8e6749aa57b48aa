/*
 * Screen that loads the picture named by the path extra, hands it to a ClipHost bound to the clip
 * view, and offers rotate, save and cancel. Decoding first reads only the bounds to pick a
 * power-of-two sample size, then decodes; an unreadable file closes the screen. Save writes the
 * clipped square as a JPEG under AppConfig.dataDir and returns its path in the path extra with
 * RESULT_OK. Cancel finishes without setting a result.
 */
package com.almetro.football.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.almetro.football.R;
import com.almetro.football.config.AppConfig;
import com.almetro.football.imgclip.ClipHost;
import com.almetro.football.imgclip.ClipImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 切图界面: 收 path 的图片, 切好的 JPEG 路径用 path 返回
 */
public class ClipImgActivity extends Activity implements View.OnClickListener {
    /**
     * Bound to this activity on the main thread and given to ClipHost as its UI handler.
     */
    Handler handler = new ClipImgHandler(this);
    View loadingView;
    ClipHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_img);
        loadingView = findViewById(R.id.loading);
        findViewById(R.id.rotate).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        // 大图按 2 的倍数缩小到边长不超过 1024; RGB_565 是找脸要的格式
        String path = getIntent().getStringExtra("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: 4000x3000 gives 4000 > 1024, then 2000 > 1024, then 1000, so the sample size is
        // 4 and the result is about 1000x750; a 400x300 file keeps 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Checked before ClipHost exists, so an unreadable file never reaches the clip view.
        if (bitmap == null) {
            finish();
            return;
        }
        host = new ClipHost((ClipImageView) findViewById(R.id.clipImage), handler);
        host.start(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rotate) {
            // Each tap adds a quarter turn.
            host.rotate(90F);
        } else if (v.getId() == R.id.save) {
            save();
        } else {
            // Any other clicked view, such as cancel, ends the screen without a result.
            finish();
        }
    }

    final void save() {
        Bitmap clip = host.clip();
        // Tapping save before the highlight appears does nothing.
        if (clip == null) {
            return;
        }
        File dir = new File(AppConfig.dataDir);
        // If the directory cannot be made, opening the stream throws an IOException and save
        // returns.
        dir.mkdirs();
        // The millisecond timestamp keeps names distinct between saves.
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // On a write error the screen stays open and no result is set.
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
        finish();
    }
}
