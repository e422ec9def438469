/*
 * Receives one page of comments for CommentsFragment. It parses the JSON response once for
 * totalCount and again through Gson into a Bean of Comments. Page 1 clears the existing list
 * first, so later pages append. The adapter and list are created on the first non-empty result and
 * reused after that. The load-more row is then shown or hidden by comparing the list size with
 * totalCount.
 */
package com.syletro.hdtui.fragment;

import android.util.Log;
import android.view.View;

import com.syletro.hdtui.adapter.CommentsAdapter;
import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.Comments;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载评论回调
 *
 */
final class CommentsLoadCallback implements ResultCallback {
    final CommentsFragment commentsFragment;
    /**
     * Remembers whether this request came from the load-more button, so the spinner can be undone.
     */
    private final boolean isRefresh;
    /**
     * The page this response belongs to. Only page 1 clears earlier items.
     */
    private final int pageNumber;

    /**
     * 初始化
     */
    CommentsLoadCallback(CommentsFragment commentsFragment, boolean isRefresh, int pageNumber) {
        this.commentsFragment = commentsFragment;
        this.isRefresh = isRefresh;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            // A null activity means the fragment is detached, so the response is dropped without
            // touching the views.
            if (commentsFragment.getActivity() != null) {
                Log.i("result", result + "  !!");
                if (this.isRefresh) {
                    commentsFragment.loadProgress.setVisibility(View.GONE);
                    commentsFragment.loadMoreButton.setVisibility(View.VISIBLE);
                }
                try {
                    JSONObject obj = new JSONObject(result.toString());
                    // When totalCount is missing, the exception is only printed and the previous
                    // value stays, which is 0 before any success.
                    commentsFragment.totalCount = obj.getInt("totalCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clearing on page 1 lets a reload after posting replace the list instead of
                // duplicating the comments already shown.
                if (pageNumber == 1) {
                    if (commentsFragment.comments != null) {
                        commentsFragment.comments.clear();
                        commentsFragment.adapter.notifyDataSetChanged();
                    }
                }
                Gson gson = new Gson();
                // The type token supplies the generic type Gson needs.
                Bean<Comments> data = gson.fromJson(result.toString(), new CommentsTypeToken(this).getType());
                // A response without a result array reaches the else branch below and shows an
                // error toast instead of changing the list.
                if (data.getResult() != null) {
                    if (commentsFragment.comments != null) {
                        commentsFragment.comments.addAll(data.getResult());
                        commentsFragment.adapter.notifyDataSetChanged();
                    } else {
                        commentsFragment.comments = new ArrayList<Comments>();
                        commentsFragment.comments.addAll(data.getResult());
                        commentsFragment.adapter = new CommentsAdapter(commentsFragment.getActivity(), commentsFragment.comments);
                        commentsFragment.commentsListView.setAdapter(commentsFragment.adapter);
                        commentsFragment.commentsListView.setEmptyView(commentsFragment.tipsView);
                    }
                    // If totalCount stayed 0 after a parse failure, any size is at least 0, so the
                    // row is hidden.
                    if (commentsFragment.comments.size() >= commentsFragment.totalCount) {
                        commentsFragment.loadMoreLayout.setVisibility(View.GONE);
                    } else {
                        commentsFragment.loadMoreLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    commentsFragment.showToast("访问错误,请稍后再试");
                }
            }
        } else {
            commentsFragment.showToast("访问错误,请稍后再试");
        }
    }
}
