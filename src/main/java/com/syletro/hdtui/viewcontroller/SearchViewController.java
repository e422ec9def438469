/*
 * Fragment for the search screen. On start it loads hot tags, from the network through
 * HottagsResponseCallback or from the object cache when offline, then reads the search history on
 * a worker thread that reports back through handler. Typed keywords, history rows and tag buttons
 * each open SearchResultActivity with a keyword, using tag 1 for keywords and history and 2 for
 * tags. Helper listeners in this package read and write its package-private fields directly, so
 * historyList, historyHighlighted and deleteDialog are state shared between them and this class.
 */
package com.syletro.hdtui.viewcontroller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.BaseFragment;
import com.syletro.hdtui.activity.SearchResultActivity;
import com.syletro.hdtui.model.Hottags;
import com.syletro.hdtui.ui.CustomerScrollView;
import com.syletro.hdtui.ui.PredicateLayout;
import com.syletro.hdtui.ui.ScrollingListView;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

public class SearchViewController extends BaseFragment implements
		TextWatcher, View.OnClickListener {
	LayoutInflater inflater;
	private RelativeLayout rootView;

	private EditText searchEdit;
	Button allDeleteButton;
	private PredicateLayout tagLayout;
	ScrollingListView historyListView;
	private ImageButton clearTextButton;

	/**
	 * Text of the last tag button pressed, set by TagClickListener.
	 */
	String selectedTag;
	String keyword;// 搜索的关键词
	/**
	 * Keyword rows read by SearchKeyAdapter; set to null in onDestroy.
	 */
	ArrayList<HashMap<String, String>> keyList;
	SearchKeyAdapter keyAdapter;
	/**
	 * Key under which hot tags are saved to and loaded from ApplicationEx's object cache.
	 */
	String hottagsKey = "hottags";
	SearchHistoryAdapter historyAdapter;
	Hottags hottags;

	private ImageView searchButton;

	private InputMethodManager inputMethod;
	/**
	 * HistoryLoadThread replaces this with the list it reads on a worker thread, so the empty list
	 * made in onCreateView is discarded once that read finishes.
	 */
	ArrayList<HashMap<String, String>> historyList;
	/**
	 * Current delete dialog, or null after either of its buttons has been pressed.
	 */
	Dialog deleteDialog;
	/**
	 * When true, SearchHistoryAdapter paints every history row whitesmoke; DeleteCancelListener
	 * sets it back to false.
	 */
	boolean historyHighlighted;
	CustomerScrollView scrollView;
	LinearLayout failureLayout;
	TextView historyTips;

	/**
	 * Receives the Message that HistoryLoadThread posts with the loaded history.
	 */
	final Handler handler = new SearchResultHandler(this);


	/**
	 * 显示自定义的对话框，处理删除记录的方式
	 * 
	 * @param deleteAll
	 *            (是否删除全部的标志)
	 * @param position
	 *            (要删除记录的position)
	 */
	void showDeleteDialog(final boolean deleteAll, final int position) {
		// Its listeners capture deleteAll and position when it is built, so a dialog that is no
		// longer showing (left with its buttons, Back, an outside tap or a row tap) is built anew
		// with fresh values.
		if (deleteDialog == null || !deleteDialog.isShowing()) {
			deleteDialog = new Dialog(getActivity(), R.style.add_dialog);
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_delete, null);
			// 设置标题和内容
			TextView tvTitle = (TextView) view
					.findViewById(R.id.tv_dg_delete_title);
			TextView tvContent = (TextView) view
					.findViewById(R.id.tv_dg_delete_content);
			// For delete-all, the title and content from the dialog layout are left as they are.
			if (!deleteAll) {
				tvTitle.setText("确定删除?");
				tvContent.setText("确定删除这条记录");
			}
			Button btnOk = (Button) view.findViewById(R.id.btn_sure);
			Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
			btnOk.setOnClickListener(new DeleteConfirmListener(this, deleteAll, position));
			btnCancel.setOnClickListener(new DeleteCancelListener(this, deleteAll));
			// 设置全屏
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			deleteDialog.setContentView(view);
		}
		// show() runs on every call, so a call while the dialog is still showing keeps its
		// existing listeners along with their captured position.
		deleteDialog.show();
	}

	/**
	 * 将热门分类显示在在线分类列表中
	 */
	public final void showHottags(Hottags hottags) {
		// Old buttons are removed first, so repeated calls, such as cached tags followed by
		// network tags, do not stack duplicates.
		tagLayout.removeAllViews();
		for (int i = 0; i < hottags.getTags().size(); i++) {
			Button button = new Button(getActivity());
			button.setText(hottags.getTags().get(i));
			button.setTextColor(getResources().getColor(
					R.color.all_top_btn));
			button.setBackgroundResource(R.drawable.tag_bg);
			button.setTag(hottags.getTags().get(i));
			button.setOnClickListener(new TagClickListener(this));
			// Padding values are in pixels; each button's tag holds its text, which
			// TagClickListener sends as the keyword.
			button.setPadding(25, 5, 25, 5);
			tagLayout.addView(button);
		}
	}

	/**
	 * Online, it requests events/hottags under url and leaves the rest to HottagsResponseCallback.
	 * Offline, it shows the cached tags or the failure layout at once. Either way it then starts a
	 * history load, so a retry from the failure layout reloads the history too.
	 */
	private void loadHottags() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = this.url + "events/hottags";
			AjaxParams params = new AjaxParams();
			HttpUtils.get(context, url, params,
					app.getWithAuth(sslUrl + "events/hottags"), new HottagsResponseCallback(this));
		} else {
			dismissProgress();
			hottags = (Hottags) ApplicationEx.getInstance().loadObject(
					hottagsKey);
			if (hottags == null) {
				scrollView.setVisibility(View.GONE);
				failureLayout.setVisibility(View.VISIBLE);
			} else {
				scrollView.setVisibility(View.VISIBLE);
				failureLayout.setVisibility(View.GONE);
				showHottags(hottags);
			}
		}
		// 在子线程中加载历史记录数据
		new Thread(new HistoryLoadThread(this)).start();
	}

	@Override
	public void afterTextChanged(Editable s) {
		searchEdit.getText().toString().trim().length();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 进行搜索的方法
	 */
	final void search() {
		// Offline, the field is not read at all and a long toast is shown near the bottom of the
		// screen instead.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			keyword = searchEdit.getText().toString().trim();
			// The keyword is trimmed, so input of only spaces counts as empty and brings up the
			// prompt.
			if (!keyword.equals("")) {
				MobclickAgent.onEvent(this.context, "searchKeywordBtn");
				Intent intent = new Intent(this.context,
						SearchResultActivity.class);
				intent.putExtra("keyword",
						searchEdit.getText().toString().trim());
				intent.putExtra("tag", 1);
				startActivity(intent);
				// History is saved after the activity starts, and only for non-empty keywords.
				this.dbUtils.saveSearchHistory(keyword);
			} else {
				this.showToast("请输入关键字搜索!");
			}
		} else {
			Toast toast = Toast.makeText(getActivity(), "无网络,请设置网络",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			toast.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_delete_btn:
			// Position 0 is passed only to fill the parameter; the delete-all path never reads it.
			showDeleteDialog(true, 0);
			break;

		case R.id.btn_search:
			search();
			break;
		case R.id.ib_clear_text:
			// The keyboard is hidden only when there was text to clear.
			if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
				searchEdit.setText("");
				inputMethod.hideSoftInputFromWindow(searchEdit.getWindowToken(),
						0);
			}
			break;

		case R.id.failure_ll:
			// Tapping the failure layout retries the hot-tag load, which also reloads the history.
			this.loadHottags();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.main_search, container, false);

		// Starts empty so adapters and listeners have a list until the background history read
		// replaces it.
		historyList = new ArrayList<HashMap<String, String>>();
		inputMethod = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		scrollView = (CustomerScrollView) rootView
				.findViewById(R.id.scrollView);
		// 初始化各个控件
		Button nav = (Button) rootView.findViewById(R.id.left_button);
		nav.setVisibility(View.GONE);
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		allDeleteButton = (Button) rootView.findViewById(R.id.all_delete_btn);
		searchButton = (ImageView) rootView.findViewById(R.id.btn_search);
		tagLayout = (PredicateLayout) rootView.findViewById(R.id.predicate);
		historyListView = (ScrollingListView) rootView
				.findViewById(R.id.serach_history_listview);
		clearTextButton = (ImageButton) rootView
				.findViewById(R.id.ib_clear_text);
		failureLayout = (LinearLayout) rootView.findViewById(R.id.failure_ll);
		historyTips = (TextView) rootView.findViewById(R.id.history_tips);
		setTitleBackground(rootView);
		hideLeftCut(rootView);
		setRightCutVisibility(rootView, View.GONE);

		failureLayout.setOnClickListener(this);
		allDeleteButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		clearTextButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		// Only the loading state is shown here; hot tags are fetched later, in onStart.
		this.showLoading();

		Log.i("info", "searchFragment");
		return rootView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the keyword and history references, along with the key adapter, when the fragment
		// is destroyed.
		keyList = null;
		keyAdapter = null;
		historyList = null;
	}

	// 重写的方法

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Analytics page timing pairs onPageEnd here with onPageStart in onResume under the same page
	 * name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchViewController");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchViewController");
	}

	/**
	 * Hot tags and history are reloaded every time the fragment starts, not only when it is
	 * created.
	 */
	@Override
	public void onStart() {
		super.onStart();
		this.loadHottags();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button shows only while the trimmed text is non-empty, so spaces alone keep it
		// hidden.
		String key = searchEdit.getText().toString().trim();
		if (key.length() > 0) {
			clearTextButton.setVisibility(View.VISIBLE);
		} else {
			clearTextButton.setVisibility(View.GONE);
		}
	}
}
