/*
 * Hosts a WebViewFragment in the frame of the main layout and routes the back key to it. The
 * fragment decides whether back is consumed (handleBack); when it is not, the activity finishes.
 */
package com.almetro.football.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;

import com.almetro.football.R;

public class WebActivity extends FragmentActivity {
	private FrameLayout container;
	private WebViewFragment webFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		container = (FrameLayout)findViewById(R.id.frame);

		// A new fragment is created on every onCreate, and replace leaves only this one in the
		// frame, even after recreation.
		webFragment = new WebViewFragment();

		// commitAllowingStateLoss lets the commit go through even if state has already been saved.
		getSupportFragmentManager().beginTransaction().replace(container.getId(), webFragment).commitAllowingStateLoss();
		Log.e("WebActivity", "onCreate");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!webFragment.handleBack()) {
				finish();
			}
			// Returning true stops the default back handling, which would otherwise also finish
			// the activity.
			return true;
		}
		// Other keys, such as volume, get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
