/*
 * Handles one page of participants for the event details screen. It reads the total registration
 * count, clears the shown list when page 1 arrives, appends the parsed entries, creating the list
 * and adapter on the first load, and shows the load-more row only while fewer entries are held
 * than the total. It then schedules a scroll to the top and sets the empty view.
 */
package com.syletro.hdtui.activity;

import android.util.Log;
import android.view.View;

import com.syletro.hdtui.model.Bean;
import com.syletro.hdtui.model.RollInfo;
import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//参与人结果信息回调
final class ParticipantListCallback implements ResultCallback {
	
	final LightSyletroDetailsActivity activity;
	/**
	 * When true, the load-more spinner is hidden and its button shown again on reply.
	 */
	private final boolean showProgress ;
    private final int page ;
	
    ParticipantListCallback(LightSyletroDetailsActivity activity, boolean showProgress, int pageNo) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.page = pageNo;
    }
	
	@Override
	public final void onResult(Object result) {
		if(result!=null){
			if (this.activity != null) {
                Log.i("result", result + "报名列表");
                if (this.showProgress) {
                    this.activity.loadProgressBar.setVisibility(View.GONE);
                    this.activity.loadMoreCommentButton.setVisibility(View.VISIBLE);
                }
				try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // If totalCount is missing, the previous count is kept and processing
                    // continues.
                    this.activity.registeredCount = jsonObject.getInt("totalCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
				
                // Page 1 replaces the list, so a refresh does not append to old entries.
                if (this.page == 1 && this.activity.rollInfos != null) {
                    this.activity.rollInfos.clear();
                    this.activity.participantAdapter.notifyDataSetChanged();
                }
				
                Gson gson = new Gson();
                Bean<RollInfo> bean = gson.fromJson(result.toString(), new ParticipantBeanTypeToken(this).getType());
                if (bean.getResult() != null) {
                    if (this.activity.rollInfos != null) {
                        this.activity.rollInfos.addAll(bean.getResult());
                        this.activity.participantAdapter.notifyDataSetChanged();
                    } else {
                        // On the first page ever received, the list and adapter are created
                        // together and attached to the list view.
                        this.activity.rollInfos = new ArrayList<RollInfo>();
                        this.activity.rollInfos.addAll(bean.getResult());
                        this.activity.participantAdapter = new ParticipantsAdapter(this.activity, this.activity.rollInfos);
                        this.activity.participantsList.setAdapter(this.activity.participantAdapter);
                    }
                    // E.g. 20 loaded of 35 registered keeps load-more visible; 35 of 35 hides it.
                    if (this.activity.rollInfos.size() >= this.activity.registeredCount){
                        this.activity.commentLoadMoreLayout.setVisibility(View.GONE);
                    } else {
                        this.activity.commentLoadMoreLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    this.activity.showToast("访问错误,请稍后再试");
                }
				//延迟将scrollView置为顶部
                this.activity.scrollView.postDelayed(new ParticipantScrollTopRunnable(this), 100);

                // The tips view takes over when the adapter has no entries.
                this.activity.participantsList.setEmptyView(this.activity.memberTipsView);
            }
		}else{
			this.activity.showToast("访问错误,请稍后再试");
		}
	}
}
