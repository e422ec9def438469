/*
 * Receives the related-events response for RelatedSyletroFragment. On returnCode 1 it parses the
 * body with Gson into a Bean of HomeInfo, replaces the fragment's list and installs a new adapter.
 * Whenever the fragment is still attached, it then calls the host's scrollToTop, even after an
 * error code or a parse failure.
 */
package com.syletro.hdtui.fragment;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关活动加载回调
 *
 */
final class RelatedLoadCallback implements ResultCallback {
    final RelatedSyletroFragment relatedFragment;

    /**
     * 初始化回调
     */
    RelatedLoadCallback(RelatedSyletroFragment relatedFragment) {
        this.relatedFragment = relatedFragment;
    }

    @Override
    public final void onResult(Object data) {
        if (data != null) {
            // A detached fragment has no activity, so the response is ignored, including the
            // scrollToTop call.
            if (relatedFragment.getActivity() != null) {
                try {
                    JSONObject obj = new JSONObject(data.toString());
                    int result = obj.getInt("returnCode");
                    if (result == 1) {
                        Gson gson = new Gson();
                        Bean<HomeInfo> bean = gson.fromJson(data.toString(), new RelatedTypeToken(this).getType());
                        // A fresh list is created on each response, so results replace earlier
                        // ones rather than append.
                        relatedFragment.relatedList = new ArrayList<HomeInfo>();
                        // With a null result, the new empty list is assigned but no adapter is
                        // set, so the list view keeps whatever it had.
                        if (bean.getResult() != null) {
                            relatedFragment.relatedList.addAll(bean.getResult());
                            relatedFragment.adapter = new RelatedSyletroAdapter(relatedFragment, relatedFragment.relatedList);
                            relatedFragment.listView.setAdapter(relatedFragment.adapter);
                            relatedFragment.listView.setEmptyView(relatedFragment.tipsView);
                        }
                    } else {
                        relatedFragment.showToast("访问错误,请稍后再试");
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed, and no toast is shown for it.
                    e.printStackTrace();
                }
                relatedFragment.listener.scrollToTop();
            }
        } else {
            relatedFragment.showToast("访问失败,请稍后再试!");
        }
    }
}
