/*
 * Hosts the main WebViewFragment in the frame container and routes events to it. New intents with
 * an extra_url load that page with extra_param, activity results are forwarded, and the back key
 * goes to the fragment first. onCreate also stores the activity in the static instance field,
 * requests a set of runtime permissions, and marks the app as used through PreferenceUtil.
 */
package com.almetro.football.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.almetro.football.R;
import com.almetro.football.util.PreferenceUtil;

public class MainActivity extends FragmentActivity {

    private FrameLayout container;

    private WebViewFragment webFragment;

    public static MainActivity instance;

    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView and, here, also ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        instance = this;

        requestPermissions();

        container = (FrameLayout)findViewById(R.id.frame);
        webFragment = new WebViewFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(container.getId(), webFragment)
                .commitAllowingStateLoss();

        PreferenceUtil.markUsed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("MainActivity", "onNewIntent");

        if (webFragment != null) {
            String extraUrl = intent.getStringExtra("extra_url");
            String extraParams = intent.getStringExtra("extra_param");

            if (!TextUtils.isEmpty(extraUrl)) {
                webFragment.loadPage(extraUrl, extraParams);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webFragment.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (!webFragment.handleBack()){
                // When the fragment does not consume back, a press within 2000 ms of the last one
                // finishes. Example: a press at t shows the toast and stores t; a press at t+1500
                // finishes, while one at t+2500 shows the toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this, "再按一次退出软件", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    lastBackPressTime = 0L;
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestPermissions() {
        String[] permissions = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.GET_ACCOUNTS};
        // The results arrive asynchronously under request code 100, and onCreate continues without
        // waiting for them.
        ActivityCompat.requestPermissions(this, permissions, 100);
    }

}
