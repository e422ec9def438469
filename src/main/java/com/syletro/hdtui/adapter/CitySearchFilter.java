/*
 * Filter behind CitySearchAdapter: it collects every city whose name contains the trimmed query,
 * then hands that list to the adapter and redraws.
 */
package com.syletro.hdtui.adapter;

import android.widget.Filter;

import com.syletro.hdtui.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cities whose name contains the typed text. performFiltering runs on the filter's
 * worker thread; the adapter's list is only replaced in publishResults, on the main thread.
 */
final class CitySearchFilter extends Filter {
	final CitySearchAdapter adapter;

	CitySearchFilter(CitySearchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// A null query becomes "", and every named city contains "", so clearing the box lists all
		// cities again; a query of " bei " is matched as "bei".
		String key = constraint == null ? "" : constraint.toString().trim();
		List<City> list = new ArrayList<City>();
		for (City city : adapter.allCities) {
			// Cities without a name are skipped, and matching is a case-sensitive substring test.
			if (city.getName() != null && city.getName().contains(key)) {
				list.add(city);
			}
		}
		FilterResults filterResults = new FilterResults();
		filterResults.values = list;
		filterResults.count = list.size();
		return filterResults;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults filterResults) {
		adapter.results = (List<City>) filterResults.values;
		adapter.notifyDataSetChanged();
	}
}
