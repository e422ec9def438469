/*
 * Runs an event search against the server and shows the results 15 at a time in a pull-to-refresh
 * list that also loads more pages. The intent's "keyword" is sent either as the keyword parameter
 * (when "tag" is 1) or as the tag parameter with an empty keyword (otherwise). searchTag keeps
 * that choice, so refresh, load-more and the failure-retry tap all repeat the same kind of
 * request. A new search from the button or the keyboard switches to keyword mode and restarts at
 * page 1. searchEvents posts through HttpUtils with a SearchResultCallback that is given the page
 * number. results and totalCount are only read in this class, by onLoadMore and onItemClick.
 */
package com.syletro.hdtui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.HomeInfoAdapter;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.XListView;
import com.syletro.hdtui.ui.XListViewListener;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索界面
 */
public class SearchResultActivity extends BaseFragmentActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener, XListViewListener {
	// 搜索编辑框
	private EditText searchEdit;
	// 输入关键字
	private String keyword;
	// 标签内容
	private int searchTag;
	// 搜索结果列表
	XListView resultList;
	// 未查询到内容布局
	LinearLayout noDataLayout;
	// 列表加载失败布局
	LinearLayout failureLayout;
	// 列表布局
	LinearLayout searchListLayout;
	// adapter
	HomeInfoAdapter resultAdapter;
	// 数据集合
	List<HomeInfo> results;
	// 搜索结果总数
	int totalCount = 0;
	// 清除搜索关键字
	private ImageButton clearButton;
	// 清除按钮
	private ImageButton clearTextButton;
	// 为空的标题
	private TextView emptyTitleView;
	// 为空的内容
	private TextView emptyContentView;
	// 当前页码
	private int pageIndex = 1;
	// 软件盘
	private InputMethodManager inputMethodManager;
	// 搜索按钮
	private ImageView searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setTitle(R.drawable.main_search_top_title);
		// The result code is set before any user action, so the caller gets 8 however this screen
		// is closed.
		setResult(8);

		resultList = (XListView) findViewById(R.id.syletro_listview);
		failureLayout = (LinearLayout) findViewById(R.id.failure_ll);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		clearButton = (ImageButton) findViewById(R.id.ib_clear_text);
		searchButton = (ImageView) findViewById(R.id.btn_search);
		searchListLayout = (LinearLayout) findViewById(R.id.search_list_ll);
		noDataLayout = (LinearLayout) findViewById(R.id.ly_no_data);
		clearTextButton = (ImageButton) findViewById(R.id.ib_clear_text);
		emptyTitleView = (TextView) findViewById(R.id.empty_title_tv);
		emptyContentView = (TextView) findViewById(R.id.empty_content_tv);

		clearTextButton.setVisibility(View.VISIBLE);
		emptyTitleView.setText("很遗憾,没有找到此项活动");
		emptyContentView.setText("换个关键词试试吧");

		keyword = getIntent().getStringExtra("keyword");
		// A missing "tag" extra reads as 0, which selects the tag-parameter search below.
		searchTag = getIntent().getIntExtra("tag", 0);
		showLoadingDialog();
		// Tag 1 means a typed keyword; any other value sends the received string as the tag with
		// an empty keyword.
		if (searchTag == 1) {
			searchEvents(keyword, 1, "");
		} else {
			searchEvents("", 1, keyword);
		}
		// The text is filled in before the TextWatcher is added, so onTextChanged does not run
		// here; the clear button was forced visible above for that reason.
		searchEdit.setText(keyword);

		resultList.setXListViewListener(SearchResultActivity.this);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.addTextChangedListener(this);
		resultList.setOnItemClickListener(this);

		failureLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	/**
	 * 搜索网络请求
	 * 
	 * @param keyword
	 * @param pageIndex
	 * @param tag
	 */
	private void searchEvents(String keyword, int pageIndex,
			String tag) {
		// 隐藏键盘
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				0);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			// Only the keyword is URL-encoded before it is handed to HttpUtils; the tag is sent
			// raw. If UTF-8 were unsupported, the keyword pair would be left out entirely.
			params.add(new BasicNameValuePair("keyword", URLEncoder.encode(
					keyword, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.add(new BasicNameValuePair("tag", tag));
		params.add(new BasicNameValuePair("simple", "1"));
		// 分页索引
		params.add(new BasicNameValuePair("pi", String.valueOf(pageIndex)));
		// 每页条目
		params.add(new BasicNameValuePair("ps", "15"));

		String url = baseUrl + "events/search";
		String sslUrl = sslBaseUrl + "events/search";

		// The callback receives the page this request was made for, since pageIndex may change
		// before the response arrives.
		HttpUtils.post(context, url, params, app.postWithAuth(sslUrl),
				new SearchResultCallback(this, pageIndex));
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh() {
		// A refresh always restarts from the first page and keeps the current search mode.
		pageIndex = 1;

		if (searchTag == 1) {
			searchEvents(keyword, pageIndex, "");
		} else {
			searchEvents("", pageIndex, keyword);
		}

	}

	/**
	 * 上拉加载
	 */
	@Override
	public final void onLoadMore() {
		// With 30 results loaded and totalCount 30, the user gets a toast and the footer stops
		// loading. With 15 of 30 loaded, pageIndex moves to 2 before the request is sent.
		if (results.size() >= totalCount) {
			showToast("没有更多数据了!");
			resultList.stopLoadMore();
		} else {
			pageIndex++;
			if (searchTag == 1) {
				searchEvents(keyword, pageIndex, "");
			} else {
				searchEvents("", pageIndex, keyword);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.failure_ll:
			// 更新索引
			showLoadingDialog();
			// Retrying after a failure shows the dialog again and starts over at page 1.
			pageIndex = 1;
			if (searchTag == 1) {
				searchEvents(keyword, pageIndex, "");
			} else {
				searchEvents("", pageIndex, keyword);
			}
			break;
		case R.id.ib_clear_text:
			// 清空编辑框
			String text = searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				// Clearing the text fires onTextChanged, which hides the clear button.
				searchEdit.setText("");
				// 隐藏键盘
				inputMethodManager.hideSoftInputFromWindow(
						searchEdit.getWindowToken(), 0);
			}
			break;
		case R.id.btn_search:
			// 关键字查询
			keyword = searchEdit.getText().toString().trim();
			if (!keyword.equals("")) {
				pageIndex = 1;
				// A manual search always switches to keyword mode, so later paging sends the typed
				// text as the keyword.
				searchTag = 1;
				searchEvents(keyword, pageIndex, "");
				dbUtils.saveSearchHistory(keyword);
			} else {
				showToast("请输入关键字搜索!");
			}
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			keyword = searchEdit.getText().toString().trim();
			if (!keyword.equals("")) {
				pageIndex = 1;
				searchTag = 1;
				searchEvents(keyword, pageIndex, "");
				dbUtils.saveSearchHistory(keyword);
			} else {
				showToast("请输入关键字搜索!");
			}
			break;
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// List positions are offset by one. With 15 results, only positions 1–15 open a detail,
		// and 0 and 16 are ignored.
		if (results == null || position == 0
				|| position - 1 == results.size()) {
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(context)) {
			showToast("请检查网络连接");
			return;
		}

		// 保存详情
		View titleView = view.findViewById(R.id.tv_title);
		// The item comes from the tag the adapter put on the title view, not from the results
		// list.
		HomeInfo homeInfo = (HomeInfo) titleView.getTag();
		// Stamped with today's date as yyyy-MM-dd before it is written to the browsing history.
		homeInfo.setCreateTime(new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date()));
		dbUtils.saveHistory(homeInfo);

		Intent intent = new Intent();

		// light 0 opens SyletroDetailsActivity; any other value opens the light detail screen.
		if (homeInfo.getLight() == 0) {
			intent.setClass(context, SyletroDetailsActivity.class);
		} else {
			intent.setClass(context, LightSyletroDetailsActivity.class);
		}

		intent.putExtra("tag", "SEARCH_CONTENT");
		intent.putExtra("homeId", homeInfo.getId());
		startActivity(intent);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchResultActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchResultActivity");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace-only text counts as empty and hides the clear button.
		if (searchEdit.getText().toString().trim().length() > 0) {
			clearTextButton.setVisibility(View.VISIBLE);
		} else {
			clearTextButton.setVisibility(View.GONE);
		}
	}

}
