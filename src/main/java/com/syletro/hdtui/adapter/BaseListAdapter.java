package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.syletro.hdtui.ApplicationEx;
import com.syletro.hdtui.R;

import java.util.List;

/**
 * Base for list adapters backed by a List<T>; until a list is set, it behaves as empty.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	/** The context. */
	protected Context context;

	/** The layout inflater. */
	protected LayoutInflater inflater;

	/** The list. */
	protected List<T> items;

	protected ApplicationEx app;

	protected String sslUrl;

	protected String baseUrl;

	/**
	 * Instantiates a new base adapter.
	 * 
	 * @param context
	 *            the context
	 */
	public BaseListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The application context must be an ApplicationEx, or this cast throws
		// ClassCastException.
		app = (ApplicationEx) context.getApplicationContext();
		sslUrl = this.context.getResources().getString(R.string.url_ssl);
		baseUrl = this.context.getResources().getString(R.string.url);
	}

	/**
	 * Clear.
	 */
	public final void clear() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes the item.
	 * 
	 * @param position
	 *            the position
	 */
	public final void removeItem(int position) {
		// position must be a valid index, or List.remove throws.
		if (items != null) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * Sets the items.
	 * 
	 * @param list
	 *            the new items
	 */
	public final void setItems(List<T> list) {
		// The list is kept by reference, so later edits to it change what the adapter shows.
		this.items = list;
		notifyDataSetChanged();
	}

	/**
	 * Adds the items.
	 * 
	 * @param list
	 *            the list
	 */
	public final void addItems(List<T> list) {
		// Ignored until setItems has supplied a list.
		if (items != null) {
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int pos) {
		return this.items == null ? null : this.items.get(pos);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int pos) {
		// The item id is simply the position.
		return this.items == null ? 0 : pos;
	}
}
