/*
 * Lets the user pick a city, either from a letter-grouped list with a pinned header and a side
 * letter index, or by typing to filter a flat list. The city list and all section tables come from
 * the ApplicationEx singleton, and the same references are handed to CityListAdapter. Typing swaps
 * the grouped container for the search container, and clearing the text swaps them back. Click
 * listeners on both lists end in finishWithCity, which returns the city under "city" with
 * RESULT_OK.
 */
package com.syletro.hdtui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.CityListAdapter;
import com.syletro.hdtui.adapter.CitySearchAdapter;
import com.syletro.hdtui.model.City;
import com.syletro.hdtui.ui.plistview.BladeView;
import com.syletro.hdtui.ui.plistview.PinnedHeaderListView;

import java.util.List;
import java.util.Map;

public class SelectCtiyActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener {

	// 数据管理
	private ApplicationEx application;
	// 软件盘对象
	InputMethodManager inputMethodManager;
	// 城市数组
	private List<City> cities;
	// 按字母得到城市map
	private Map<String,List<City>> groupedCities;
	// 字母顺序
	private List<String> groupTitles;
	// 按字母得到对于城市ID
	private List<Integer> sectionIndexes;
	// 首字母对应位置
	Map<String, Integer> sectionPositions;
	// 搜索编辑框
	EditText searchEdit;
	// 城市列表
	PinnedHeaderListView cityList;
	// adapter
	CityListAdapter cityAdapter;
	CitySearchAdapter citySearchAdapter;
	// 编辑框清空
	private ImageButton clearButton;
	// 字母索引框
	private BladeView bladeView;
	private ListView searchList;
	private View cityContainer;
	private View searchContainer;

	// 返回选中的城市并关闭页面
	static void finishWithCity(SelectCtiyActivity activity, City city) {
		Intent intent = new Intent();
		intent.putExtra("city", city);
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		
		
		((ImageView) findViewById(R.id.title_img)).setBackgroundResource(R.drawable.city_top_title);
		searchEdit = (EditText) findViewById(R.id.search_edit);		
		searchEdit.addTextChangedListener(this);
		
		clearButton = (ImageButton) findViewById(R.id.ib_clear_text);
		clearButton.setOnClickListener(this);
		cityContainer = findViewById(R.id.city_content_container);
		searchContainer = findViewById(R.id.search_content_container);
		
		cityList = (PinnedHeaderListView) findViewById(R.id.citys_list);
		// 字母提示框
		bladeView = (BladeView) findViewById(R.id.citys_bladeview);
		bladeView.setOnIndexListener(new SelectCityIndexListener(this));
		// The letter index stays hidden until the adapter and header are set at the end of
		// onCreate.
		bladeView.setVisibility(View.GONE);
		
		searchList = (ListView) findViewById(R.id.search_list);
		// When the filter matches nothing, the search_empty view is shown in place of the list.
		searchList.setEmptyView(findViewById(R.id.search_empty));
		searchContainer.setVisibility(View.GONE);
		
		searchList.setOnTouchListener(new SelectCityTouchListener(this));
		
		cityList.setOnItemClickListener(new SelectCityPrimaryClickListener(this));
		searchList.setOnItemClickListener(new SelectCitySecondaryClickListener(this));
	
		application = ApplicationEx.getInstance();
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// These tables must agree with each other, because the adapter uses the titles and section
		// indexes to place headers over cities.
		cities = application.getCities();
		groupTitles = application.getSectionTitles();
		groupedCities = application.getCityMap();
		sectionIndexes = application.getSectionPositions();
		sectionPositions = application.getTitlePositions();
		
		cityAdapter = new CityListAdapter(SelectCtiyActivity.this,
				cities, groupedCities, groupTitles, sectionIndexes);
		
		cityList.setAdapter(cityAdapter);
		// The adapter also listens to scrolling so it can update the pinned header.
		cityList.setOnScrollListener(cityAdapter);
		// Inflating with the list as parent but not attaching it gives the header proper layout
		// params without adding it as a row.
		cityList.setHeaderView(LayoutInflater.from(this).inflate(
				R.layout.list_group_item, cityList, false));
		// 显示字母索引框
		bladeView.setVisibility(View.VISIBLE);
	}
	

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A new adapter over the full city list is built on every keystroke, so each filter starts
		// from all cities rather than from the previous result.
		citySearchAdapter  = new CitySearchAdapter(SelectCtiyActivity.this, cities);
		searchList.setAdapter(citySearchAdapter);
		searchList.setTextFilterEnabled(true);		
		// Typing "b" shows the filtered list. Deleting back to empty, or having no cities,
		// restores the grouped list and hides the clear button.
		if (cities.size() > 0 && !TextUtils.isEmpty(s)){
			clearButton.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the grouped list's layout space while search
			// results are shown.
			cityContainer.setVisibility(View.INVISIBLE);
			searchContainer.setVisibility(View.VISIBLE);
			citySearchAdapter.getFilter().filter(s);
		}else {
			cityContainer.setVisibility(View.VISIBLE);
			searchContainer.setVisibility(View.INVISIBLE);
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_text:
			// 清空搜索框
			String text = searchEdit.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				// Setting empty text fires onTextChanged, which switches back to the grouped list.
				searchEdit.setText("");
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
