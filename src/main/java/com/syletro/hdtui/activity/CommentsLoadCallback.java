/*
 * Merges one page of server comments into the CommentsActivity's shared list and adapter.
 * totalCount is read with org.json, then the same text is parsed by Gson into Bean<Comments>; page
 * 1 empties the list first and later pages append to it.
 */
package com.syletro.hdtui.activity;

import android.view.View;

import com.syletro.hdtui.adapter.CommentsAdapter;
import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.Comments;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentsLoadCallback implements ResultCallback {
	final CommentsActivity activity;
	private final int page;
	private final boolean showLoading;

	CommentsLoadCallback(CommentsActivity activity, boolean showLoading,
			int page) {
		this.activity = activity;
		this.showLoading = showLoading;
		this.page = page;
	}

	@Override
	public final void onResult(Object object) {
		if (object != null) {
			if (activity == null) {
				return;
			}

			// Only loads that were started with the progress bar showing swap it back for the
			// load-more button.
			if (showLoading) {
				activity.loadProgressBar.setVisibility(View.GONE);
				activity.loadMoreButton.setVisibility(View.VISIBLE);
			}

			try {
				JSONObject jObject = new JSONObject(object.toString());
				// On a parse error, totalCount keeps its previous value.
				activity.totalCount = jObject.getInt("totalCount");
			} catch (JSONException err) {
				err.printStackTrace();
			}

			// 加载第一页时清空已有评论
			if (page == 1 && activity.commentsList != null) {
				// Clearing happens before the Gson parse, so a first page whose result is null
				// leaves the list empty and only shows a toast.
				activity.commentsList.clear();
				activity.commentsAdapter.notifyDataSetChanged();
			}

			Bean<Comments> bean = new Gson().fromJson(object.toString(),
					new CommentsTypeToken(this).getType());

			if (bean.getResult() != null) {
				activity.commentsLine.setVisibility(View.VISIBLE);

				if (activity.commentsList != null) {
					activity.commentsList.addAll(bean.getResult());
					activity.commentsAdapter.notifyDataSetChanged();
				} else {
					// The first successful load creates the list and adapter and attaches the
					// adapter to the list view; later loads only add to them.
					activity.commentsList = new ArrayList<Comments>();

					activity.commentsList.addAll(bean.getResult());

					activity.commentsAdapter = new CommentsAdapter(
							activity, activity.commentsList);
					activity.commentsListView
							.setAdapter(activity.commentsAdapter);
				}

				// Example: with totalCount 25 and 20 comments held, load-more stays visible; once
				// the next page brings the count to 25 it is hidden.
				if (activity.commentsList.size() >= activity.totalCount) {
					activity.loadMoreLayout.setVisibility(View.GONE);
				} else {
					activity.loadMoreLayout.setVisibility(View.VISIBLE);
				}
			} else {
				activity.showToast("访问错误,请稍后再试");
			}
		} else {
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
