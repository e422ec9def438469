/*
 * Handles the version-check response on the person screen. The JSON is used only when returnCode
 * is 1. In that case its result field becomes the controller's UpdateInfo, and its verCode is
 * compared with the installed version code. A higher server code shows the new-version marker.
 * Otherwise a toast says the app is up to date and the marker is hidden.
 */
package com.syletro.hdtui.viewcontroller;

import android.util.Log;
import android.view.View;

import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonResultCallback implements ResultCallback {
    final PersonViewController controller;

    PersonResultCallback(PersonViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(Object result) {
        if (null != result) {
            Log.i("info", result.toString());
            Gson gson = new Gson();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result.toString());
                if (jsonObject.getInt("returnCode") == 1) {
                    controller.updateInfo = gson.fromJson(jsonObject.getString("result"), (new UpdateInfoType(this)).getType());
                    {
                        // Any exception from the version comparison is printed and leaves the
                        // marker unchanged.
                        try {
                            if (controller.updateInfo.getVerCode() > PersonViewController.getVersionCode(controller.context)) {
                                controller.newVersionImage.setVisibility(View.VISIBLE);
                            } else {
                                controller.app.showToast("当前版本为最新版");
                                controller.newVersionImage.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Progress is dismissed only if a dialog exists. If a JSONException is thrown
                // earlier in the try block, this step is skipped.
                if (null != controller.progressDialog) {
                    controller.dismissProgress();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null (failed) result still dismisses the progress display.
            controller.dismissProgress();
        }

    }
}
