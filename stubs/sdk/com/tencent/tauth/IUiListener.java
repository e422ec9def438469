package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's IUiListener: the callbacks of a QQ call; onComplete gets an
 * org.json.JSONObject.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
