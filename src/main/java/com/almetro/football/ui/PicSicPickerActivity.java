/*
 * Lets the user take a picture with the camera or pick one from the gallery, optionally sends it
 * through ClipImgActivity for cropping, then reads the file as base64, posts it as a Picture on
 * the default EventBus and closes. Results come back through onActivityResult under request codes
 * 0 (gallery), 1 (camera) and 2 (crop), so one screen drives the whole chain. The camera writes to
 * the static tempPicPath chosen in onCreate, and onSaveInstanceState keeps that path so the camera
 * result can still find the file. A granted request 123 in onRequestPermissionsResult opens the
 * camera.
 */
package com.almetro.football.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.almetro.football.R;
import com.almetro.football.config.AppConfig;
import com.almetro.football.model.Picture;
import com.almetro.football.util.FileUtil;
import com.almetro.football.util.PermissionUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 大图片选择界面
 */
public class PicSicPickerActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * 图片的base64 内容
     */
    public static String extraBase64Key = "extra_base64string";
    /**
     * 图片的地址
     */
    public static String extraImgUrlKey = "extra_img_url";
    /**
     * 是否剪切
     */
    public static String extraIsCutKey = "extra_is_cut";

    /**
     * Static, so it holds the path from the most recently created instance; the camera writes here
     * and the result branch for request 1 reads it back. A screen rebuilt from saved state keeps
     * the saved path.
     */
    public static String tempPicPath;
    /**
     * Used only to build the default tempPicPath; the number is the current thread's running time
     * in milliseconds, so a value of 123 gives tmp_pic_123.jpg.
     */
    public String tempPicName;

    private String logTag = PicSicPickerActivity.class.getSimpleName();

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Read from extraIsCutKey and true when the extra is absent; when true, every picked or
     * captured image goes to ClipImgActivity (request 2) before being posted.
     */
    private boolean cropEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, so this has to precede
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_pic_res);
        // setFinishOnTouchOutside exists only from Honeycomb on; with it, a tap outside this
        // dialog-styled window closes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setFinishOnTouchOutside(true);
        }

        cropEnabled = getIntent().getBooleanExtra(extraIsCutKey, true);

        // The camera output file is created inside this directory, so it must exist before
        // openCamera runs.
        File f = new File(AppConfig.dataDir);
        if (!f.exists()) {
            f.mkdirs();
        }

        tempPicName = "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg";
        // A fresh screen gets a new file under dataDir; a rebuilt screen reuses the saved path so
        // a camera result arriving after recreation reads the file the camera actually wrote.
        tempPicPath = null == savedInstanceState ? AppConfig.dataDir + "/" + tempPicName : savedInstanceState.getString("tempPicPath");
        findViewById(R.id.fromGallry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery is launched only when the check returns true; otherwise nothing
                // starts from this tap.
                if (PermissionUtil.checkRequestPermission(PicSicPickerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, PermissionUtil.GALLERY_PERMISSION_REQUEST_CODE)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Handled by case 0 of onActivityResult.
                    startActivityForResult(intent, 0);
                }
            }
        });
        findViewById(R.id.fromCam).setOnClickListener(new PicSicPickerCameraListener(this));
        findViewById(R.id.vDismiss).setOnClickListener(new PicSicPickerCloseListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempPicPath", tempPicPath);
    }

    /**
     * Does nothing unless external storage is mounted, and nothing happens either when no app
     * handles the capture intent. The camera writes the full image to tempPicPath and the result
     * comes back as request 1.
     */
    final void openCamera() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(tempPicPath));
                intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {

            }

        }
    }

    /**
     * On success each branch ends by posting a Picture and finishing, unless cropping is on, in
     * which case it starts request 2 and waits for that result.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // On cancel nothing happens and this screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        Uri imageUri = data.getData();
                        if (!TextUtils.isEmpty(imageUri.getAuthority())) {

                            Cursor cursor = this.getContentResolver().query(imageUri,
                                    new String[]{MediaStore.Images.Media.DATA},
                                    null,
                                    null,
                                    null);

                            if (null == cursor) {
                                Toast.makeText(getApplicationContext(), "图片没找到", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only the first row is read; no row or no DATA column gives no path.
                            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                            cursor.close();
                            if (null == path) {
                                Toast.makeText(getApplicationContext(), "图片没找到", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (cropEnabled) {
                                Intent intent = new Intent(this, ClipImgActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                intent.putExtra("path", path);
                                // ClipImgActivity is expected to return the cropped file's path in
                                // the "path" extra, read back in case 2.
                                startActivityForResult(intent, 2);
                            } else {
                                try {
                                    // The whole file is read into memory as base64 before posting.
                                    postPicture(new Picture(path, FileUtil.readFileBase64(path)));
                                    finish();
                                } catch (Exception e) {
                                    // On a read failure the screen still closes, but nothing is
                                    // posted.
                                    finish();
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (cropEnabled) {
                                Intent intent = new Intent(this, ClipImgActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                intent.putExtra(
                                        "path", imageUri.getPath());
                                startActivityForResult(
                                        intent, 2);
                            } else {
                                try {
                                    postPicture(new Picture(imageUri.getPath(), FileUtil.readFileBase64(imageUri.getPath())));
                                    finish();
                                } catch (Exception e) {
                                    finish();
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    break;
                // The image comes from tempPicPath rather than the returned intent, because
                // EXTRA_OUTPUT sent the capture to that file.
                case 1:
                    if (cropEnabled) {
                        Intent intent = new Intent(this, ClipImgActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.putExtra(
                                "path", tempPicPath);
                        startActivityForResult(
                                intent, 2);
                    } else {
                        try {
                            postPicture(new Picture(tempPicPath, FileUtil.readFileBase64(tempPicPath)));
                            finish();
                        } catch (Exception e) {
                            // Unlike the gallery branch, a failure here leaves the screen open so
                            // the user can try again.
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // Without returned data nothing is posted and the screen stays open.
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        try {
                            postPicture(new Picture(path, FileUtil.readFileBase64(path)));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * @see ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int,
     * String[], int[])
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first grant result is checked; an empty array, as from an interrupted request,
        // counts as a denial.
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                    Log.w("PermissionUtil", "同意");
                } else {
                    Toast.makeText(this, "已禁止心灵e站获取拍照,摄影权限\n可以在手机设置内重新设置", Toast.LENGTH_LONG).show();
                    Log.w("PermissionUtil", "拒绝");
                }
                break;
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    /**
     * Subscribers to Picture on the default bus receive the result; this screen returns nothing
     * through setResult.
     */
    private void postPicture(Picture pic) {
        EventBus.getDefault().post(pic);
    }


}
