/*
 * Backs a sectioned city list where the first row of each group shows the group title and a pinned
 * header follows scrolling. Each flat row position maps to a section by binary search over the
 * section start positions. The row's city is then taken from that section's group list, at the
 * row's offset from the section start. Rows resolve correctly only when titles and starts share an
 * index, starts ascend, and each group's size equals the gap to the next start. onScroll drives
 * PinnedHeaderListView, which reads the header state and title back through getPinnedHeaderState
 * and configurePinnedHeader.
 */
package com.syletro.hdtui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.City;
import com.syletro.hdtui.ui.plistview.PinnedHeaderAdapter;
import com.syletro.hdtui.ui.plistview.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 数据ListView适配器
 */
public final class CityListAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener, PinnedHeaderAdapter {
    /**
     * Keyed by section title; each value holds that section's cities in row order.
     */
    private Map<String, List<City>> cityGroups;
    private List<String> sectionTitles;
    /**
     * Only its size is read, as the row count.
     */
    private List<City> cities;
    /**
     * Start row of each section, in ascending order, at the same index as its title in
     * sectionTitles.
     */
    private List<Integer> sectionPositions;
    private LayoutInflater inflater;
    
    /**
     * 构造函数。
     * @param context:上下文对象
     * @param cities:城市列表
     * @param cityGroups:按分组标题存放的城市列表
     * @param sectionTitles:分组标题列表
     * @param sectionPositions:各分组在列表中的起始位置
     */
    public CityListAdapter(final Context context, List<City> cities, Map<String, List<City>> cityGroups, List<String> sectionTitles, List<Integer> sectionPositions) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
        this.cityGroups = cityGroups;
        this.sectionTitles = sectionTitles;
        this.sectionPositions = sectionPositions;
    }
    
    /**
     * Example with starts [0, 3, 7]: position 5 falls in section 1, which starts at 3, so the city
     * is index 2 of that section's list.
     */
    public City getCityAt(int position) {
        int sectionId = getSectionForPosition(position);
        List<City> sectionList = cityGroups.get(sectionTitles.get(sectionId));
        int sectionPosition = getPositionForSection(sectionId);
        return sectionList.get(position - sectionPosition);
    }
    
    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCityAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sectionPositions.size()) {
            return -1;
        }
        
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        
        // toArray yields Integers, which binarySearch compares by natural order; a miss returns
        // -(insertion point) - 1.
        int index = Arrays.binarySearch(sectionPositions.toArray(), position);
        // A miss maps to the section before the insertion point: with starts [0, 3, 7], position 5
        // gives -3, and 3 - 2 = 1. A hit means the position is the first row of that section.
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionId = getSectionForPosition(position);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.select_city_item, null);
        TextView sectionTitle = (TextView) convertView.findViewById(R.id.group_title);
        TextView cityTitle = (TextView) convertView.findViewById(R.id.column_title);
        // Recycled rows may still show an earlier title, so rows that are not first in their
        // section hide it explicitly.
        if (getPositionForSection(sectionId) == position) {
            sectionTitle.setVisibility(View.VISIBLE);
            sectionTitle.setText(sectionTitles.get(sectionId));
        } else {
            sectionTitle.setVisibility(View.GONE);
        }
        List<City> sectionList = cityGroups.get(sectionTitles.get(sectionId));
        int sectionPosition = getPositionForSection(sectionId);
        cityTitle.setText(sectionList.get(position - sectionPosition).getName());
        return convertView;
    }

    // 返回固定标题状态：0 为越界，2 为分组的最后一项，1 为其他
    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        
        // For the last section, section + 1 is out of range and yields -1, so its final row
        // returns 1 rather than 2.
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        // With starts [0, 3, 7], position 6 is just before the next start 7 and returns 2.
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        
        return 1;
    }
    

    @Override
    public void configurePinnedHeader(View v, int position) {
        final int sectionId = getSectionForPosition(position);
        // The header text is the title of the section that holds the given position.
        final String title = (String) getSections()[sectionId];        
        ((TextView) v.findViewById(R.id.group_title)).setText(title);
    }


    /**
     * Scroll state is not used; the header is refreshed from onScroll alone.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {    
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Has an effect only when this adapter is the scroll listener of a PinnedHeaderListView;
        // other lists are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    
    }
}
