/*
 * Searches for a tapped hot tag. The button's tag text, set in showHottags, is stored as
 * selectedTag and sent to SearchResultActivity as the keyword with tag 2, which sets it apart from
 * typed and history searches that send 1.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.SearchResultActivity;
import com.umeng.analytics.MobclickAgent;

final class TagClickListener implements View.OnClickListener {
	final SearchViewController controller;

	TagClickListener(SearchViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.selectedTag = (String) v.getTag();
		MobclickAgent.onEvent(controller.context, "searchResultTagBtn");
		Intent intent = new Intent(controller.context,
				SearchResultActivity.class);
		intent.putExtra("keyword", controller.selectedTag);
		intent.putExtra("tag", 2);
		controller.startActivity(intent);
	}
}
