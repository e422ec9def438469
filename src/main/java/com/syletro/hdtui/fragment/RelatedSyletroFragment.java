/*
 * Shows up to five events related to one event, or the light list when the light flag is set. It
 * requests them in onCreateView and relies on RelatedLoadCallback to fill listView through a
 * RelatedSyletroAdapter. onAttach requires the host activity to implement ScrollCallback, and the
 * callback calls it after each response.
 */
package com.syletro.hdtui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.activity.BaseFragment;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.ui.ScrollingListView;
import com.syletro.hdtui.utils.HttpUtils;
import com.syletro.hdtui.utils.ScrollCallback;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 相关活动
 *
 */
public class RelatedSyletroFragment extends BaseFragment implements ScrollCallback {
    /**
     * 适配器
     */
    RelatedSyletroAdapter adapter;

    /**
     * 列表视图
     */
    ScrollingListView listView;
    /**
     * 列表对象
     */
    List<HomeInfo> relatedList;

    /**
     * 提示视图
     */
    TextView tipsView;

    /**
     * The host activity, cast in onAttach. RelatedLoadCallback calls its scrollToTop.
     */
    ScrollCallback listener;

    private HomeInfo homeInfo;
    private boolean isLight;
    private LinearLayout rootView;

    public static RelatedSyletroFragment newInstance(HomeInfo item, boolean isLight) {
        RelatedSyletroFragment fragment = new RelatedSyletroFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HomeInfo", item);
        bundle.putBoolean("isLight", isLight);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void scrollToTop() {
        // This fragment's own implementation only prints a line; the callback calls the activity's
        // implementation.
        System.out.println("由Activity传输过来的信息");
    }

    /**
     * 定义一个监听器,达到
     * 数据从Fragment向宿主Activity
     */
    @Override
    public void onAttach(Activity activity) {

        try {

            // A host that does not implement ScrollCallback fails here with a ClassCastException
            // naming the activity.
            listener = (ScrollCallback) activity;

        } catch (Exception e) {

            throw new ClassCastException(activity.toString()

                    + "must implement mbtnListener");

        }

        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_related_syletro, container, false);
        homeInfo = (HomeInfo) getArguments().getSerializable("HomeInfo");
        isLight = getArguments().getBoolean("isLight");
        listView = (ScrollingListView) rootView.findViewById(R.id.related_syletro_listview);
        // Making the list unfocusable keeps it from taking focus when its rows load.
        listView.setFocusable(false);
        tipsView = (TextView) rootView.findViewById(R.id.tips);

        AjaxParams params = new AjaxParams();
        // Light mode sends no parameters. Otherwise the request asks for 5 simple recommendations
        // for this event id.
        if (!isLight) {
            params.put("id", homeInfo.getId() + "");
            params.put("simple", "1");
            params.put("size", "5");
        }
        // Only the non-light auth URL includes the query string, which matches the empty params in
        // light mode.
        HttpUtils.get(context, url + (isLight ? "light/prolights" : "events/recommendevents"), params, app.getWithAuth(sslUrl + (isLight ? "light/prolights" : "events/recommendevents?" + params.toString())), new RelatedLoadCallback(this));
        return rootView;
    }

}
