/*
 * Handles the logout reply after closing the confirmation and loading dialogs. Only a returnCode
 * of 1 clears the stored user info, hides the logout view and finishes the settings screen.
 */
package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingsLogoutCallback implements ResultCallback {
	final SettingsActivity activity;

	SettingsLogoutCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		activity.logoutDialog.dismiss();
		activity.dismissLoadingDialog();
		// A null reply, any code other than 1 and unparseable JSON all end in the same failure
		// toast, and the user stays signed in.
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result.toString());
				if (json.getInt("returnCode") == 1) {
					activity.app.showToast("成功退出账号");
					activity.app.clearUserInfo();
					activity.logoutView.setVisibility(View.GONE);
					activity.finish();
				} else {
					activity.app.showToast("退出失败,重新试试");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.app.showToast("退出失败,重新试试");
			}
		} else {
			activity.app.showToast("退出失败,重新试试");
		}
	}
}
