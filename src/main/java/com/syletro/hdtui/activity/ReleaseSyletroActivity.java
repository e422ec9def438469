/*
 * Runs the screen where a user fills in and publishes an event of the category passed in the
 * starting intent. onCreate binds the form, pre-fills title and details by category, and wires an
 * emote panel into the details box. Touch and click handlers switch between keyboard, emote panel
 * and a date-time picker dialog; the two time fields share one picker, and isEditingStartTime
 * records which field gets the picked value. The commit button checks the form and posts it with
 * authentication, then a ReleaseResultCallback takes the reply; showResultDialog reads
 * releaseSuccess and its sure button may open the new event by homeId.
 */
package com.syletro.hdtui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.SmileGridAdapter;
import com.syletro.hdtui.model.SmileInfo;
import com.syletro.hdtui.ui.CircleFlowIndicator;
import com.syletro.hdtui.ui.EmoteEditText;
import com.syletro.hdtui.ui.ScrollingGridView;
import com.syletro.hdtui.ui.ViewFlow;
import com.syletro.hdtui.ui.timepicker.DateFormatUtil;
import com.syletro.hdtui.ui.timepicker.TimePickerBuilder;
import com.syletro.hdtui.ui.timepicker.TimePickerView;
import com.syletro.hdtui.utils.CommonUtils;
import com.syletro.hdtui.utils.HttpUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReleaseSyletroActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	private ViewFlow smileViewFlow;
	private CircleFlowIndicator smileIndicator;
	private SmileGridAdapter smileAdapter;
	ScrollingGridView smileGridView;
	private EmoteEditText contentEditText;
	private InputMethodManager inputMethodManager;
	private Button commitButton;
	private Button expressionButton;
	private Button leftButton;

	private EditText titleEditText;
	private EditText memberLimitEditText;
	private EditText addressEditText;
	private TextView startTimeView;
	private TextView endTimeView;

	CheckBox openCheckBox;
	LinearLayout expressionContainer;
	LinearLayout bottomLayout;
	Handler handler = null;
	View releaseLine;

	/**
	 * Built again on each call to showResultDialog; the sure-button branch of onClick dismisses it
	 * and onKeyDown checks whether it is showing.
	 */
	Dialog resultDialog;
	/**
	 * Event id passed as the "homeId" extra to the details screen after a successful release.
	 */
	int homeId;
	/**
	 * Chooses between the success and failure content of the result dialog and whether its sure
	 * button leaves this screen.
	 */
	boolean releaseSuccess;
	Runnable runnable = new ReleaseShowRunnable(this);

	/**
	 * Category name from the starting intent; it selects the prefilled texts in onCreate and is
	 * sent as the "category" parameter.
	 */
	private String category;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		case R.id.btn_expression:
			if (expressionContainer.getVisibility() == View.GONE) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				// The keyboard is hidden before ReleasePostRunnable starts on its own thread; the
				// else branch below is the reverse path, shown when the panel is already visible.
				new Thread(new ReleasePostRunnable(this)).start();
			} else {
				// SHOW_FORCED brings the keyboard back and the emote panel is hidden, so
				// the two never show together.
				inputMethodManager.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
				expressionContainer.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_commit_release:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String title = titleEditText.getText().toString();
			String address = addressEditText.getText().toString();
			String startTime = startTimeView.getText().toString();
			String content = contentEditText.getText().toString();
			String memberLimit = memberLimitEditText.getText().toString();
			String endTime = endTimeView.getText().toString();

			// Checks run in form order and stop at the first blank field with one prompt. Member
			// limit and end time may stay blank; a blank member limit is still sent as an empty
			// value.
			if (CommonUtils.isBlank(title)) {
				showToast("请输入标题");
				return;
			}
			if (CommonUtils.isBlank(address)) {
				showToast("请输入地址");
				return;
			}
			if (CommonUtils.isBlank(startTime)) {
				showToast("请选择时间");
				return;
			}
			if (CommonUtils.isBlank(content)) {
				showToast("请输入活动详情");
				return;
			}
			// 时间判断，开始时间不能大于结束时间
			if (!startTime.equals("") && !endTime.equals("")) {
				// Only the sign of the result is used: 0 means equal times, a positive value means
				// the start is later, and either blocks the post.
				int timeResult = CommonUtils.compareDateStrings(startTime, endTime);
				if (timeResult == 0) {
					showToast("开始时间不能相等结束时间!");
					return;
				}
				if (timeResult > 0) {
					showToast("开始时间不能大于结束时间!");
					return;
				}
			}
			// The loading dialog goes up only after every check passes, so a rejected form never
			// leaves it showing.
			showLoadingDialog();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// An id of "0" is sent with every post from this screen; the city comes from the
			// application object, not the form.
			params.add(new BasicNameValuePair("id", "0"));
			params.add(new BasicNameValuePair("title", title));
			params.add(new BasicNameValuePair("starttime", startTime));
			params.add(new BasicNameValuePair("endtime", endTime));
			params.add(new BasicNameValuePair("content", content));
			params.add(new BasicNameValuePair("member_limmited", memberLimit));
			params.add(new BasicNameValuePair("category", category));
			params.add(new BasicNameValuePair("address", address));
			params.add(new BasicNameValuePair("city", app.getCity()));
			// The form goes to the plain base URL while the auth value is built from the SSL base
			// URL with the same path; the reply goes to ReleaseResultCallback with this activity.
			HttpUtils.post(context, baseUrl + "light/saveevent", params, app.postWithAuth(sslBaseUrl + "light/saveevent"), new ReleaseResultCallback(this));
			break;
		case R.id.dialog_btn_sure:
			resultDialog.dismiss();
			// On failure the dialog just closes and the form keeps its input, so the user can
			// commit again.
			if (releaseSuccess){
				startActivity(new Intent(this, LightSyletroDetailsActivity.class).putExtra("homeId", homeId));
				finish();
			}
			break;
		case R.id.cancel:
			timePickerDialog.dismiss();
			break;
		case R.id.sure:
			// Both time fields share this one picker, so the flag set in onTouch decides which
			// view receives the chosen time.
			if (isEditingStartTime) {
				startTimeView.setText(timePicker.getTime());
			} else {
				endTimeView.setText(timePicker.getTime());
			}
			timePickerDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_release_syletro);
		// The intent must carry a "category" extra, because the branches at the end of onCreate
		// call equals on it; a category not listed there leaves title and details empty.
		category = getIntent().getStringExtra("category");
		// 初始化页面
		setTitle(R.drawable.title_release);
		setRightCutVisibility(View.GONE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		openCheckBox = (CheckBox) findViewById(R.id.release_check_open);
		bottomLayout = (LinearLayout) findViewById(R.id.release_bottom_ll);
		expressionContainer = (LinearLayout) findViewById(R.id.chat_smile_container);
		smileViewFlow = (ViewFlow) findViewById(R.id.common_viewflow);
		smileIndicator = (CircleFlowIndicator) findViewById(R.id.common_indicator);
		contentEditText = (EmoteEditText) findViewById(R.id.release_content);
		expressionButton = (Button) findViewById(R.id.btn_expression);
		leftButton = (Button) findViewById(R.id.left_button);
		titleEditText = (EditText) findViewById(R.id.et_title);
		memberLimitEditText = (EditText) findViewById(R.id.et_number);
		startTimeView = (TextView) findViewById(R.id.add_timer);
		endTimeView = (TextView) findViewById(R.id.add_limit_timer);
		commitButton = (Button) findViewById(R.id.btn_commit_release);
		releaseLine = findViewById(R.id.releas_line);
		addressEditText = (EditText) findViewById(R.id.et_address);

		handler = new Handler();
		// 初始化表情面板
		smileAdapter = new SmileGridAdapter(this.context);
		this.smileViewFlow.setAdapter(smileAdapter);
		this.smileViewFlow.setFlowIndicator(smileIndicator);
		// The first page of the flow is measured and its height given to the whole flow, so the
		// panel is exactly one grid page high.
		smileGridView = (ScrollingGridView) smileViewFlow.getChildAt(0);
		CommonUtils.measureView(smileGridView);
		this.smileViewFlow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				smileGridView.getMeasuredHeight()));
		smileGridView.setOnItemClickListener(this);

		expressionButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		titleEditText.setOnTouchListener(this);
		addressEditText.setOnTouchListener(this);
		startTimeView.setOnTouchListener(this);
		memberLimitEditText.setOnTouchListener(this);
		contentEditText.setOnTouchListener(this);
		endTimeView.setOnTouchListener(this);
		commitButton.setOnClickListener(this);
		openCheckBox.setOnCheckedChangeListener(new ReleaseCheckChangeListener(this));
		// The box and its title are prefilled by category; the user can still edit both before
		// committing.
		smileViewFlow.setViewReadyCallback(new ReleaseGridViewListener(this));

		if (category.equals("私密圈子")) {
			titleEditText.setText("马上加入神秘而又私密的圈子吧");
			contentEditText.setText("处小伙伴可好？处好基友可好？这里无话不说，激情四射，我们的私密地带，就等你...");
		} else if (category.equals("一起吃饭")) {
			titleEditText.setText("一起来吃个饭，以饭会友哦 ~ ~ ~");
			contentEditText.setText("一个人吃的是饲料，有人陪吃才是饭，以吃饭为序认识新朋友，联络旧朋友。一起吃饭，约会聊天不受限。");
		} else if (category.equals("爱心公益")) {
			titleEditText.setText("大家一起来做公益");
			contentEditText.setText("用青春的力量，扬起希望的风帆；用征程的爱心；托起明天的太阳！点滴关怀可以汇聚成一条奔涌的场合，十指相扣定能凝聚更多力量。有意就来参加我们的公益活动吧！");
		} else if (category.equals("运动游玩")) {
			titleEditText.setText("从来不只是说说！");
			contentEditText.setText("拒当宅神，从来就不是说说而已，让我们分分秒秒都正在路上，一起运动一下，出去游玩两三下。");
		} else if (category.equals("约妹子")) {
			titleEditText.setText("萌妹子找你好久啦！");
			contentEditText.setText("hello，妹子，你就别再一个人寂寞无聊啦，看这里看这里，跪求搭理，结交气质相同的你。");
		} else if (category.equals("公司聚会")) {
			titleEditText.setText("公司发福利咯，组织大家欢聚一下！");
			contentEditText.setText("这里没有“低头族”，这里没有“失语症患者”，分享彼此的快乐，享受同事间朋友聚会的乐趣。");
		} else if (category.equals("行业小聚")) {
			titleEditText.setText("请行业内的专家、学者小聚一把！");
			contentEditText.setText("亲爱的朋友们，自从上次峰会很久没见了，大家有时间小聚一把，使大家互通有无，资源得到优化配置。");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A delete cell is told apart from emote cells by its drawable resource; any other cell
		// inserts the emote named by the tag of the clicked view.
		SmileInfo info = (SmileInfo) smileAdapter.getItem(position);
		if (this.smileGridView != null) {
			if (info.getResource() == R.drawable.expression_delete_btn) {
				// 点击了表情上的删除按钮
				int selection = contentEditText.getSelectionStart();
				String text = contentEditText.getText().toString();
				if (selection > 0) {
					// If the character just before the cursor is "]", the text back to the nearest
					// "[" is removed as one emote. Example: "hi[smile]" with the cursor at 9 finds
					// "[" at 2 and deletes 2 to 9, leaving "hi"; otherwise one character goes. At
					// position 0 nothing is deleted.
					String charBeforeCursor = text.substring(selection - 1, selection);
					int start = text.lastIndexOf("[", selection - 1);
					if ("]".equals(charBeforeCursor) && start != -1) {
						contentEditText.getText().delete(start, selection);
						return;
					}
					contentEditText.getText().delete(selection - 1, selection);
				}
			} else {
				contentEditText.insertEmote(view.getTag().toString());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in order: an open emote panel is closed first, then an open result
		// dialog, and only then does the screen finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && expressionContainer.getVisibility() == View.VISIBLE) {
			expressionContainer.setVisibility(View.GONE);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && this.resultDialog != null && resultDialog.isShowing()) {
			// The result dialog closes only with its sure button; back leaves it showing.
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The screen finishes and the keyboard of its window is hidden.
			finish();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
		return false;
	}

	// 显示发布结果对话框，发布失败时替换标题、图标和提示
	void showResultDialog() {
		// The dialog cannot be cancelled by back or an outside touch, so its sure button is the
		// only way to close it and to leave after a success.
		resultDialog = new Dialog(context, R.style.dialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_release_success, null);
		resultDialog = new Dialog(context, R.style.dialog);
		resultDialog.setCancelable(false);
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.setContentView(layout);
		TextView titleView = (TextView) resultDialog.findViewById(R.id.dialog_success_title);
		TextView contentView = (TextView) resultDialog.findViewById(R.id.dialog_success_content);
		// The layout holds the success texts by default; only a failure replaces them. setBounds
		// is needed because setCompoundDrawables draws the drawable only within bounds it is
		// given.
		if (!releaseSuccess) {
			titleView.setText("发布失败");
			Drawable drawable = getResources().getDrawable(R.drawable.dialog_icon_failure);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			titleView.setCompoundDrawables(null, drawable, null, null);
			contentView.setText("请你稍后再试哦~");
		}
		((Button) resultDialog.findViewById(R.id.dialog_btn_sure)).setOnClickListener(this);
		CommonUtils.setDialogLayout(resultDialog, context, 0.9, 0, false, Gravity.CENTER);
		resultDialog.show();
	}

	private boolean isEditingStartTime;
	private Dialog timePickerDialog;
	private TimePickerView timePicker;
	/**
	 * Same pattern that DateFormatUtil checks in showTimePickerDialog, so any start time that
	 * passes that check can be parsed here.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-EE HH:mm");
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();
	private void showTimePickerDialog() {
		// init
		timePickerDialog = new Dialog(context, R.style.dialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_release_time, null);
		timePickerDialog = new Dialog(this.context, R.style.dialog);
		timePickerDialog.setCancelable(true);
		timePickerDialog.setCanceledOnTouchOutside(true);
		timePickerDialog.setContentView(layout);
		TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this);
		timePicker = new TimePickerView(layout);
		this.timePicker.config = timePickerBuilder.build();
		// 以开始时间初始化选择器，未选择时使用当前时间
		String startTime = startTimeView.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (DateFormatUtil.isDateFormat(startTime, "yyyy-MM-dd-EE HH:mm")) {
			try {
				calendar.setTime(dateFormat.parse(startTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Calendar.MONTH is zero-based, so January is passed to setTime as 0.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		this.timePicker.setTime(year, month, date, hour, minute);
		Button sure = (Button) timePickerDialog.findViewById(R.id.sure);
		Button cancel = (Button) timePickerDialog.findViewById(R.id.cancel);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// The sure and cancel buttons report to onClick, which reads timePicker there; closing by
		// an outside touch or back changes no field.
		CommonUtils.setDialogLayout(timePickerDialog, context, 0.95, 0, false, Gravity.CENTER);
		timePickerDialog.show();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching any input hides the emote panel so the keyboard or picker has the space. The
		// two time views also open the picker once per tap, when the finger lifts, after recording
		// which field is being edited.
		switch (v.getId()) {
		case R.id.et_title:
			Log.i("result", "隐藏！");
			expressionContainer.setVisibility(View.GONE);
			break;
		case R.id.et_address:
			expressionContainer.setVisibility(View.GONE);
			break;
		case R.id.add_timer:
			expressionContainer.setVisibility(View.GONE);
			isEditingStartTime = true;
			if (event.getAction() == MotionEvent.ACTION_UP)
				showTimePickerDialog();
			break;
		case R.id.release_content:
			expressionContainer.setVisibility(View.GONE);
			break;
		case R.id.et_number:
			expressionContainer.setVisibility(View.GONE);
			break;
		case R.id.add_limit_timer:
			expressionContainer.setVisibility(View.GONE);
			isEditingStartTime = false;
			if (event.getAction() == MotionEvent.ACTION_UP)
				showTimePickerDialog();
			break;
		}
		// Returning false lets each view go on handling the touch, so edit texts still take focus
		// and bring up the keyboard.
		return false;
	}


}
