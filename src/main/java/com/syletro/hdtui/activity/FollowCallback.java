/*
 * Applies the server's answer to a follow or unfollow request on the event details screen. On
 * returnCode 1 it updates the event's follow flag and count, saves or deletes the local follow
 * record, then rewrites both count labels and sets the follow check box from the flag; any other
 * code or a parse failure leaves the screen unchanged.
 */
package com.syletro.hdtui.activity;

import com.syletro.hdtui.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

//关注信息回调
final class FollowCallback implements ResultCallback {
	
	final LightSyletroDetailsActivity activity;
	/**
	 * 1 means follow; any other value is handled as unfollow.
	 */
	private final int followAction;
	
	FollowCallback(LightSyletroDetailsActivity activity, int followAction) {
        this.activity = activity;
        this.followAction = followAction;
    }
	
	@Override
	public final void onResult(Object result) {
		// The loading dialog closes first, whatever the outcome.
		activity.dismissLoadingDialog();
        if (result != null) {
			try {
                JSONObject object = new JSONObject(result.toString());
                int code = object.getInt("returnCode");
                if (code == 1) {
                    if (this.followAction == 1) {
                        activity.homeInfo.setIsFollow(1);
                        // The count is raised locally instead of being read back from the
                        // response.
                        activity.homeInfo.setFollowCount(activity.homeInfo.getFollowCount() + 1);
                        activity.dbUtils.saveFollow(activity.homeInfo);
                    } else {
                        activity.homeInfo.setIsFollow(0);
                        activity.dbUtils.deleteFollow(activity.homeInfo);
                        // The count is lowered only when above 0; the labels and the check state
                        // are then updated below, as for a follow.
                        if (activity.homeInfo.getFollowCount() != 0) {
                            activity.homeInfo.setFollowCount(activity.homeInfo.getFollowCount() - 1);
                        }
                    }
                    activity.interestCheckBox.setText(activity.homeInfo.getFollowCount() + "");
                    // The second count label may be absent, so it is updated only when present.
                    if (activity.applyInterestCheckBox != null) {
                        activity.applyInterestCheckBox.setText(activity.homeInfo.getFollowCount() + "");
                    }
                    if (activity.homeInfo.getIsFollow() == 1) {
                        activity.interestCheckBox.setChecked(true);
                    } else {
                        activity.interestCheckBox.setChecked(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
		}else{
			activity.showToast("访问错误,请稍后再试");
		}
	}
}
