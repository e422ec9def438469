/*
 * Backs a city search list. It holds the full city list and the current results, which start out
 * as the full list, and hands out a CitySearchFilter that swaps in the matching subset and
 * refreshes the rows. Rows reuse the city list item layout.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.City;

import java.util.List;

/**
 * 城市搜索结果适配器: shows the cities whose name contains the typed text.
 */
public final class CitySearchAdapter extends BaseAdapter implements Filterable {
	List<City> allCities;
	List<City> results;
	private LayoutInflater inflater;

	public CitySearchAdapter(Context context, List<City> cities) {
		this.inflater = LayoutInflater.from(context);
		this.allCities = cities;
		this.results = cities;
	}

	/**
	 * The city at this position of the current search results.
	 */
	public City getCity(int position) {
		return results.get(position);
	}

	@Override
	public int getCount() {
		// Null results count as zero rows instead of throwing.
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.select_city_item, null);
		// Hidden on every bind, since search results are shown without letter headers.
		convertView.findViewById(R.id.group_title).setVisibility(View.GONE);
		((TextView) convertView.findViewById(R.id.column_title)).setText(getCity(position).getName());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// A new filter each call; each one reads allCities and writes results on this adapter.
		return new CitySearchFilter(this);
	}
}
