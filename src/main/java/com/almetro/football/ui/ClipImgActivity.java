package com.almetro.football.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

// SKELETON: to be replaced.
public class ClipImgActivity extends Activity {
    Handler handler = new ClipImgHandler(this);
    View loadingView;
}
