/*
 * Delivers loaded search history to the search screen on the handler's thread. A message with arg1
 * == 1 carries an ArrayList of string maps in obj, which becomes the controller's history list.
 * Other arg1 values are ignored.
 */
package com.syletro.hdtui.viewcontroller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

final class SearchResultHandler extends Handler {
    final SearchViewController controller;

    SearchResultHandler(SearchViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                controller.historyList = (ArrayList<HashMap<String, String>>) msg.obj;
                // The delete-all button and a new adapter are set only for a non-empty list. For
                // an empty list any earlier adapter stays, and the empty view falls back to
                // historyTips.
                if (controller.historyList.size() > 0) {
                    controller.allDeleteButton.setVisibility(View.VISIBLE);
                    controller.historyAdapter = new SearchHistoryAdapter(controller, controller.historyList);
                    controller.historyListView.setAdapter(controller.historyAdapter);
                }
                controller.historyListView.setEmptyView(controller.historyTips);
                break;

            default:
                break;
        }
    }
}
