/*
 * Handles a tap on the apply button of the event details screen: a user whose uid is an empty
 * string is sent to the login screen, while any other user has an analytics event recorded and the
 * three form fields read as plain strings and passed to the activity's submitApply.
 */
package com.syletro.hdtui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

//报名按钮点击监听
final class ApplyClickListener implements android.view.View.OnClickListener {
	final LightSyletroDetailsActivity activity;
	private final EditText nameInput ;
    private final EditText remarkInput ;
    private final EditText phoneInput ;
    
    ApplyClickListener(LightSyletroDetailsActivity activity, EditText nameInput, EditText remarkInput, EditText phoneInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.remarkInput = remarkInput;
        this.phoneInput = phoneInput;
    }
    @Override
    public final void onClick(View view) {
    	// Comparing from the literal side means a null uid takes the else branch rather than
    	// throwing.
    	if(("").equals(activity.app.getUserInfo().getUid())){
        	Intent intent = new Intent(activity, ThreeLoginActivity.class);
            activity.startActivity(intent);
        }else{
        	/*
             * 友盟统计
             */
            MobclickAgent.onEvent(activity.context, "applySyletroBtn");
            String nameInputValue = nameInput.getText().toString();
            String remarkInputValue = remarkInput.getText().toString();
            String phoneInputValue = phoneInput.getText().toString();
            activity.submitApply(nameInputValue, remarkInputValue, phoneInputValue);
        }
    }
}
