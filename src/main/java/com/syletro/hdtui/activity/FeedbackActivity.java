/*
 * Feedback form. onClick for the submit button posts the trimmed content, with empty email and
 * phone fields, to user/adduservoice and hands the reply to FeedbackResultCallback. Empty content
 * only shows a toast. Touching the outer layout hides the soft keyboard.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syletro.hdtui.R;
import com.syletro.hdtui.utils.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener,View.OnTouchListener{

	EditText contentEdit;
	EditText titleEdit;
	Button submitButton;
	LinearLayout feedbackLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitle(R.drawable.feedback_top_bg);
		setRightCutVisibility(View.GONE);
		feedbackLayout=(LinearLayout) findViewById(R.id.ly_feedback);
		contentEdit=(EditText) findViewById(R.id.et_content);
		titleEdit=(EditText) findViewById(R.id.et_title);
		submitButton=(Button) findViewById(R.id.feedbackBtn);
		
		feedbackLayout.setOnTouchListener(this);
		submitButton.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {

		case R.id.feedbackBtn:
			String content=contentEdit.getText().toString().trim();
			// Whitespace-only content is rejected, and break leaves the switch before any request
			// is built.
			if("".equals(content)){
				app.showToast("请输入反馈内容");
				break;
			}
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Email and phone are always sent as empty strings; only the content comes from the
			// form.
			params.add(new BasicNameValuePair("email",""));
			params.add(new BasicNameValuePair("phone",""));
			params.add(new BasicNameValuePair("comment",content));
			// As elsewhere, the request URL uses baseUrl, and the auth helper receives the same
			// path on sslBaseUrl.
			HttpUtils.post(
					context,
					baseUrl+"user/adduservoice",
					params,
					app.postWithAuth(sslBaseUrl+"user/adduservoice"),
					new FeedbackResultCallback(this));
			break;
		default:
			break;
		}
	}

	/**
	 *  空白处按下该收键盘
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (v.getId())
		{
		case R.id.ly_feedback:
			//点空白关闭键盘
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the layout's normal touch handling still
		// runs.
		return false;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Ends the page span started in onResume; the base class separately reports the activity
		// pause.
		MobclickAgent.onPageEnd("FeedbackActivity");
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("FeedbackActivity");
	}
	
}
