package com.syletro.hdtui.activity;

import android.util.Log;

import com.syletro.hdtui.utils.ResultCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

//结果信息回调
final class DetailInfoCallback implements ResultCallback {
	final LightSyletroDetailsActivity activity;

	DetailInfoCallback(LightSyletroDetailsActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onResult(Object result) {
		// A null result means the request gave nothing back, and only a toast is shown.
		if(result!=null){
			Log.i("result", result+"详情");
	        try {
	        	
	        	Gson gson=new Gson();
	            JSONObject jsonObject = new JSONObject(result.toString());
	            // The event data is a JSON string under the "result" key. If that key is missing,
	            // JSONException skips both showing the event and fetching participants, and a toast
	            // tells of the error.
	            activity.homeInfo = gson.fromJson(jsonObject.getString("result"), new HomeInfoTypeToken(this).getType());
	            activity.showEventInfo(activity.homeInfo);
                // Participants are fetched only after homeInfo has been set and shown.
                activity.loadMembers(activity.page, false);
	        } catch (JSONException e) {
	            e.printStackTrace();
	            activity.showToast("访问错误,请稍后再试");
	        }
		}else{
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
