/*
 * Wraps a Dialog using R.style.dialog and the my_progress_dialog layout. Show and dismiss check
 * isShowing first, so calling either one twice does nothing extra.
 */
package com.syletro.hdtui.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.syletro.hdtui.R;

/**
 * The loading dialog of the base screens: a spinner with a message. initDialog() and then
 * initView() must run before the other calls.
 */
public class MyProgressDialog {
	private final Context context;
	private Dialog dialog;
	private TextView messageView;

	public MyProgressDialog(Context context) {
		this.context = context;
	}

	public void initDialog() {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.my_progress_dialog);
	}

	public void initView() {
		messageView = (TextView) dialog.findViewById(R.id.progress_message);
		// Touches outside the dialog do not close it, but Back can still cancel it, since
		// setCancelable is left at its default.
		dialog.setCanceledOnTouchOutside(false);
	}

	public void setMessage(String message) {
		// Works only after initView, which looks up the message view.
		messageView.setText(message);
	}

	public void showDialog() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
