/*
 * Shows a small message dialog with an OK and an optional cancel button, and reports the chosen
 * button to a callback. The constructor stores the texts and callback and then calls show(), so
 * building the dialog is enough to display it; onCreate binds the views from those fields. Each
 * click calls the callback, when present, and then dismisses the dialog.
 */
package com.almetro.football.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.almetro.football.R;

/**
 * 小的提示对话框
 */
public class TipsDialog extends Dialog implements View.OnClickListener {
	/**
	 * Tells the callback which of the two buttons was pressed.
	 */
	public enum BtnWhich {
		cancelBtn,
		okBtn
	}

	public interface Callback {
		void onButtonClick(BtnWhich btn);
	}


	private TextView titleView;
	private TextView tipsView;
	private TextView cancelButton;
	private TextView okButton;

	private String message;
	private String cancelText;
	private String okText;
	private Callback callback;

	public TipsDialog(Context context, @NonNull String message, String cancelText, String okText, Callback callback) {
		super(context, R.style.DialogStyle);
		this.message = message;
		this.cancelText = cancelText;
		this.okText = okText;
		this.callback = callback;
		// show() triggers onCreate, which reads the fields above, so they must be assigned before
		// this call.
		this.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView for the no-title feature to take
		// effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_tips);
		titleView = (TextView) findViewById(R.id.tvTitle);
		tipsView = (TextView) findViewById(R.id.tvTips);
		okButton = (TextView) findViewById(R.id.btnOk);
		cancelButton = (TextView) findViewById(R.id.btnCancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		tipsView.setText(message);

		// An empty okText keeps the label from the layout.
		if (!TextUtils.isEmpty(okText)) {
			okButton.setText(okText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		} else {
			cancelButton.setVisibility(View.GONE);
		}

		// Without a callback only the OK button remains, and it simply closes the dialog.
		if (callback == null) {
			cancelButton.setVisibility(View.GONE);
		}

	}


	@Override
	public void onClick(View v) {
		// the dialog may be shown without a callback
		if (callback != null) {
			switch (v.getId()) {
				case R.id.btnCancel:
					callback.onButtonClick(BtnWhich.cancelBtn);
					break;
				case R.id.btnOk:
					callback.onButtonClick(BtnWhich.okBtn);
					break;
			}
		}

		// Runs after the callback, whichever view was clicked, so every click closes the dialog.
		dismiss();

	}

	@Override
	protected void onStart() {
		super.onStart();
		adjustWindow();
	}

	private void adjustWindow() {
		getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setAttributes(lp);
	}
}
