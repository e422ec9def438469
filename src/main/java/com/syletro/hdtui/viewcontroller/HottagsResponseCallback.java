/*
 * Turns the hot-tag reply into buttons on the search screen. The reply's result array of strings
 * is copied into a new Hottags, saved under hottagsKey and shown. When the reply is null or cannot
 * be parsed, the last saved Hottags is shown instead; only a null reply with nothing saved
 * switches to the failure layout. Once the fragment is detached nothing happens, not even
 * dismissing progress.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.model.Hottags;
import com.syletro.hdtui.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HottagsResponseCallback implements ResultCallback {
	final SearchViewController controller;
	
	HottagsResponseCallback(SearchViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onResult(Object result) {
		if (controller.getActivity() != null) {
			controller.dismissProgress();
			// A non-null reply switches to the content view before parsing, so a parse failure
			// with no cache leaves the scroll view visible with whatever tags it already held.
			if (result != null) {
				controller.failureLayout.setVisibility(View.GONE);
				controller.scrollView.setVisibility(View.VISIBLE);
				List<String> tags = new ArrayList<String>();
				try {
					JSONObject jsonResult = new JSONObject(result.toString());
					JSONArray jsonArray = jsonResult.getJSONArray("result");
					// getJSONArray throws instead of returning null when "result" is missing, so
					// that case ends in the catch, which shows the cached tags if there are any.
					if (jsonArray != null) {
						// Each element is read as a string, so ["a","b"] gives two tags. An empty
						// array gives an empty Hottags that is still saved, replacing a cached
						// non-empty one.
						for (int i = 0; i < jsonArray.length(); i++) {
							tags.add(jsonArray.getString(i));
						}
						controller.hottags = new Hottags();
						controller.hottags.setTags(tags);
						ApplicationEx.getInstance().saveObject(controller.hottags, controller.hottagsKey);
						controller.showHottags(controller.hottags);
					} else {
						controller.hottags = (Hottags) ApplicationEx.getInstance().loadObject(controller.hottagsKey);
						controller.showHottags(controller.hottags);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					controller.hottags = (Hottags) ApplicationEx.getInstance().loadObject(controller.hottagsKey);
					if (controller.hottags != null) {
						controller.showHottags(controller.hottags);
					}
				}
			} else {
				// With a null reply the cache decides between showing tags and showing the failure
				// layout, matching what loadHottags does when offline.
				controller.hottags = (Hottags) ApplicationEx.getInstance()
						.loadObject(controller.hottagsKey);
				if (controller.hottags == null) {
					controller.scrollView.setVisibility(View.GONE);
					controller.failureLayout.setVisibility(View.VISIBLE);
				} else {
					controller.showHottags(controller.hottags);
				}
			}
		}
	}
}
