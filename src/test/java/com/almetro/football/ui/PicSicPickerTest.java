/*
 * Checks the picture call (api id 2), which opens PicSicPickerActivity. Its gallery or camera
 * choice ends in an answer carrying the picture's file path and its Base64 bytes. Square requests
 * pass through ClipImgActivity first, and pictures that cannot be found give a toast and no
 * answer. Results from other apps are fed back through the shadow as those apps would send them.
 */
package com.almetro.football.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.test.platform.app.InstrumentationRegistry;

import com.almetro.football.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class PicSicPickerTest {
    private MainActivity main;
    private PageBridge page;
    private File picture;

    @Before
    public void openMainScreen() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new PageBridge(main);
        shadowOf(main.getApplication()).clearNextStartedActivities();
        picture = new File(main.getCacheDir(), "goal.jpg");
        // Five known bytes make the expected Base64 easy to work out.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4, 5});
    }

    private PicSicPickerActivity openPicker(int isSquare) {
        page.call(2, 1, "{\"isSquare\":" + isSquare + "}");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PicSicPickerActivity.class.getName(), intent.getComponent().getClassName());
        // The picker is built from the very intent the call started, so it gets the isSquare value
        // the page sent.
        return Robolectric.buildActivity(PicSicPickerActivity.class, intent).setup().get();
    }

    private Intent pickFromGallery(PicSicPickerActivity picker, Uri uri) {
        // With read permission granted, the gallery button goes straight to the pick intent.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picker.findViewById(R.id.fromGallry).performClick();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the chosen uri as the gallery would.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return pick;
    }

    private void assertAnsweredWith(String path) throws Exception {
        JSONObject data = page.answer().getJSONObject("data");
        assertEquals(path, data.getString("path"));
        // Base64.DEFAULT ends its output with a line break, so for the five bytes 1 to 5 the
        // expected text is AQIDBAU= followed by a newline.
        assertEquals(Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.DEFAULT), data.getString("base64"));
    }

    @Test
    public void galleryPictureIsAnswered() throws Exception {
        PicSicPickerActivity picker = openPicker(0);
        pickFromGallery(picker, Uri.fromFile(picture));
        assertAnsweredWith(picture.getPath());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cameraAsksPermissionThenItsPictureIsAnswered() throws Exception {
        // Sets up the storage state and the media store that the camera path runs against.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PicSicPickerActivity picker = openPicker(0);
        picker.findViewById(R.id.fromCam).performClick();
        // Without the camera permission, the click asks for it with code 123.
        assertEquals(123, shadowOf(picker).getLastRequestedPermission().requestCode);
        // The permission request is itself recorded as an activity started for result with that
        // code; taking it here leaves the camera intent as the next one.
        assertEquals(123, shadowOf(picker).getNextStartedActivityForResult().requestCode);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture's output goes to the picker's tempPicPath; copying the picture there plays
        // the camera writing its photo.
        String output = PicSicPickerActivity.tempPicPath;
        Files.copy(picture.toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);

        // The screen is rebuilt while the camera app is open.
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(picker, state);
        SystemClock.sleep(50);
        // Rebuilt from the saved state, the new picker must still answer with the output path when
        // the camera result arrives.
        PicSicPickerActivity rebuilt = Robolectric.buildActivity(PicSicPickerActivity.class, picker.getIntent()).setup(state).get();
        // Camera result with request code 1 and no data intent, since the photo is already at the
        // output path.
        rebuilt.onActivityResult(1, Activity.RESULT_OK, null);
        assertAnsweredWith(output);
    }

    @Test
    public void squarePictureGoesThroughClipScreen() throws Exception {
        PicSicPickerActivity picker = openPicker(1);
        pickFromGallery(picker, Uri.fromFile(picture));
        Intent clip = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ClipImgActivity.class.getName(), clip.getComponent().getClassName());
        // The clip screen gets the picked file's path as the path extra and hands the clipped file
        // back the same way.
        assertEquals(picture.getPath(), clip.getStringExtra("path"));

        File clipped = new File(main.getCacheDir(), "clipped.jpg");
        Files.write(clipped.toPath(), new byte[]{9, 8, 7});
        shadowOf(picker).receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("path", clipped.getPath()));
        assertAnsweredWith(clipped.getPath());
    }

    @Test
    public void dismissOrUnknownContentAnswersNothing() throws Exception {
        PicSicPickerActivity picker = openPicker(0);
        pickFromGallery(picker, Uri.parse("content://com.example.gallery/images/7"));
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
        // The first uri had no provider to resolve it. With the empty media store registered, the
        // media uri resolves but finds no row, so both picks toast.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        pickFromGallery(picker, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
        assertEquals(2, ShadowToast.shownToastCount());
        // Neither failed pick answers the page.
        assertNull(page.answer());

        // The dismiss view closes the picker.
        picker.findViewById(R.id.vDismiss).performClick();
        assertTrue(picker.isFinishing());
    }

    /** The device's media store, empty: a camera intent with a file output asks it to scan the file. */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        /**
         * An empty cursor with the asked columns, so every media lookup finds nothing.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
