/*
 * Opens search results for a tapped history entry. The entry's text, which SearchHistoryAdapter
 * stores in the view's tag, becomes the controller's keyword and is sent with tag 1, the same
 * value search() sends for typed keywords.
 */
package com.syletro.hdtui.viewcontroller;

import android.content.Intent;
import android.view.View;

import com.syletro.hdtui.activity.SearchResultActivity;
import com.umeng.analytics.MobclickAgent;

final class HistoryItemClickListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;

	HistoryItemClickListener(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(adapter.controller.context, "searchhistoryBtn");
		// An open delete dialog is dismissed; showDeleteDialog builds a new one for the next row.
		if (adapter.controller.deleteDialog != null) {
			adapter.controller.deleteDialog.dismiss();
		}
		adapter.controller.keyword = (String) v.getTag();
		Intent intent = new Intent(adapter.controller.context, SearchResultActivity.class);
		intent.putExtra("keyword", adapter.controller.keyword);
		intent.putExtra("tag", 1);
		adapter.controller.startActivity(intent);
	}
}
