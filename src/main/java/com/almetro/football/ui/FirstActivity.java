/*
 * Splash screen: hides the title bar, shows the layout and, 2000 ms later, runs a
 * FirstActivityLauncher posted through a FirstActivityHandler bound to this activity.
 */
package com.almetro.football.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.almetro.football.R;

/**
 * 启动页
 */
public class FirstActivity extends Activity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        handler = new FirstActivityHandler(this);
        handler.postDelayed(new FirstActivityLauncher(this), 2000);
    }
}
