/*
 * Handles a pick in one of the All screen's filter popups by resetting the controller's paging and
 * reloading page one. The popup is dismissed and loading shown first; then filterType 0 takes the
 * tag of the picked row's child with id 1 as the city, and any other value takes it as the date
 * range, with the text put on the matching button. Both branches pass the current city and date
 * range to loadPage.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.View;
import android.widget.AdapterView;

final class AllFilterItemClickListener implements AdapterView.OnItemClickListener {
    final AllViewController controller;

    AllFilterItemClickListener(AllViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        controller.popupWindow.dismiss();
        controller.showLoading();
        controller.listView.setSelection(0);
        controller.page = 1;
        // Emptying the list first makes page one replace the old rows instead of following them.
        if (null != controller.homeInfos) {
            controller.homeInfos.clear();
        }
        if (controller.filterType == 0) {
            controller.city = ((String) view.findViewById(1).getTag());
            controller.cityButton.setText(controller.city + "");
            // An empty city tag also empties the date range, so that pick clears both filters.
            if (controller.city.equals("")) {
                controller.city = "";
                controller.dateRange = "";
            }
            controller.loadPage(controller.page, controller.city, controller.dateRange);
        } else {
            controller.dateRange = ((String) view.findViewById(1).getTag());
            controller.timeButton.setText(controller.dateRange + "");
            if (controller.dateRange.equals("")) {
                controller.dateRange = "";
            } else if (controller.dateRange.equals("")) {
                controller.dateRange = "";
            } else if (controller.dateRange.equals("")) {
                controller.dateRange = "";
            } else if (controller.dateRange.equals("")) {
                controller.dateRange = "";
            } else {
                controller.dateRange = "";
            }
            controller.loadPage(controller.page, controller.city, controller.dateRange);
        }
    }
}
