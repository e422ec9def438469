/*
 * Shows the comments for one event and lets the user post a new one. onCreateView reads the event
 * from the arguments, wires a LoadMoreListener and a CommentEditorListener, then requests page 1.
 * CommentsLoadCallback fills the shared comments list and adapter and sets totalCount.
 * LoadMoreListener advances page, and PostCommentCallback resets page to 1 after a successful
 * post. The package-private fields are the state those helper classes read and write directly.
 */
package com.syletro.hdtui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.BaseFragment;
import com.syletro.hdtui.adapter.CommentsAdapter;
import com.syletro.hdtui.model.Comments;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.ScrollingListView;
import com.syletro.hdtui.utils.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 评论页面
 *
 */
public class CommentsFragment extends BaseFragment {

    /**
     * 评论输入框
     */
    EditText commentInput;
    /**
     * InputMethodManager收起
     */
    InputMethodManager inputMethodManager;
    /**
     * 当前页码
     */
    int page = 1;
    /**
     * Total number of comments the server reports. CommentsLoadCallback sets it and compares it
     * with the list size to decide whether the load-more row stays visible.
     */
    int totalCount = 0;

    /**
     * 评论列表
     */
    ScrollingListView commentsListView;
    /**
     * 底部评论栏
     */
    LinearLayout bottomCommentsLayout;
    /**
     * 载入更多
     */
    LinearLayout loadMoreLayout;
    /**
     * 评论列表
     */
    List<Comments> comments;
    /**
     * 载入按钮
     */
    Button loadMoreButton;
    /**
     * 适配器
     */
    CommentsAdapter adapter;
    /**
     * 载入进步条
     */
    ProgressBar loadProgress;
    /**
     * 提示
     */
    TextView tipsView;
    private HomeInfo homeInfo;
    private LinearLayout rootView;

    /**
     * The event is stored under the key "HomeInfo", and onCreateView reads it back under that same
     * key. Creating the fragment without this method leaves getArguments null.
     */
    public static CommentsFragment newInstance(HomeInfo item) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HomeInfo", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_comments, container, false);
        homeInfo = (HomeInfo) getArguments().getSerializable("HomeInfo");
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        commentInput = (EditText) rootView.findViewById(R.id.comments_content);
        commentsListView = (ScrollingListView) rootView.findViewById(R.id.comments_listview);
        bottomCommentsLayout = (LinearLayout) rootView.findViewById(R.id.bottom_comments_lv);
        loadMoreLayout = (LinearLayout) rootView.findViewById(R.id.comment_load_more);
        loadMoreButton = (Button) rootView.findViewById(R.id.load_more_comment_btn);
        loadProgress = (ProgressBar) rootView.findViewById(R.id.load_progressbar);
        tipsView = (TextView) rootView.findViewById(R.id.tips);
        // Both listeners are attached before the first request, so the user can page or post as
        // soon as the view exists.
        loadMoreButton.setOnClickListener(new LoadMoreListener(this));
        commentInput.setOnEditorActionListener(new CommentEditorListener(this));
        // The first load passes isRefresh false, so the spinner and load-more button are not
        // toggled for it.
        loadComments(page, false);
        return rootView;
    }

    /**
     * 发表评论
     */
    public final void postComment() {

        final String comment = commentInput.getText().toString().trim();
        // Trimming first means input made only of whitespace is rejected as empty and never sent.
        if (comment.equals("")) {
            showToast("内容不能为空!");
            return;
        }
        // PostCommentCallback dismisses this progress indicator on every path that has a response
        // object.
        showLoading();
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("eid", homeInfo.getId() + ""));
        paramsList.add(new BasicNameValuePair("comment", comment));
        paramsList.add(new BasicNameValuePair("nick", app.getUserInfo().getNickName()));
        paramsList.add(new BasicNameValuePair("logourl", app.getUserInfo().getAvatar()));

        // The request goes to url, while the auth header is computed from the sslUrl form of the
        // same path.
        HttpUtils.post(context, url + "events/addcomment", paramsList, app.postWithAuth(sslUrl + "events/addcomment"), new PostCommentCallback(this));
    }

    /**
     * 载入评论列表
     */
    public final void loadComments(final int pageIndex, final boolean isRefresh) {

        AjaxParams params = new AjaxParams();
        params.put("id", homeInfo.getId() + "");
        params.put("pi", String.valueOf(pageIndex));
        // Pages hold 5 comments. For example, with totalCount 12, pages 1, 2 and 3 bring the list
        // to 5, 10 and 12, and the third load hides the load-more row.
        params.put("ps", "5");

        // Only the load-more path swaps the button for the spinner, and CommentsLoadCallback swaps
        // them back when a response arrives.
        if (isRefresh) {
            loadProgress.setVisibility(View.VISIBLE);
            loadMoreButton.setVisibility(View.GONE);
        }

        // The auth value is built from the full query string, so it has to be computed after all
        // params are put.
        HttpUtils.get(context, url + "events/comments", params, app.getWithAuth(sslUrl + "events/comments?" + params.toString()), new CommentsLoadCallback(this, isRefresh, pageIndex));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the analytics pair
        // up.
        MobclickAgent.onPageEnd("CommentsActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentsActivity");
    }

}
