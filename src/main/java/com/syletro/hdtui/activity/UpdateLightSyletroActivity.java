/*
 * Edit screen for an existing light event. It fills the release form from the HomeInfo passed in
 * the intent and lets the user change the text fields, pick start and end times in a dialog and
 * insert emotes. It then checks the form and posts the changes to light/saveevent, with
 * UpdateLightResultCallback receiving the reply. A single onClick serves the form and the buttons
 * inside the time picker and result dialogs, and startTimePicking records which time view the
 * picker writes back to. showResultDialog and the result dialog's button read editSucceeded to
 * choose the failure or success text and whether to open the light details screen.
 */
package com.syletro.hdtui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.syletro.hdtui.model.HomeInfo;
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

public class UpdateLightSyletroActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * True when the picker was opened from the start-time view and false for the end-time view;
	 * the sure button reads it to pick its target.
	 */
	private boolean startTimePicking;
	View releaseLine;
	// 是否编辑成功
	boolean editSucceeded;
	/**
	 * 活动对象
	 */
	private HomeInfo homeInfo;
	/**
	 * 是否公开
	 */
	CheckBox openCheckBox;
	/**
	 * 底部布局
	 */
	LinearLayout bottomLayout;
	/**
	 * 表情父容器
	 */
	LinearLayout smileContainer;
	/**
	 * 表情容纳器
	 */
	private ViewFlow smileViewFlow;
	/**
	 * 表情索引标识
	 */
	private CircleFlowIndicator smileIndicator;
	/**
	 * 表情适配器
	 */
	private SmileGridAdapter smileAdapter;
	/**
	 * 表情视图
	 */
	ScrollingGridView smileGridView;
	/**
	 * 输入活动内容
	 */
	private EmoteEditText contentEditText;
	/**
	 * 输入法管理
	 */
	private InputMethodManager inputMethodManager;
	/**
	 * 表情切换按钮
	 */
	private Button expressionButton;

	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 输入活动标题
	 */
	private EditText titleEditText;
	/**
	 * 活动人数限制
	 */
	private EditText memberLimitEditText;
	/**
	 * 活动地址
	 */
	private EditText addressEditText;
	/**
	 * 活动开始时间
	 */
	private TextView startTimeView;
	/**
	 * 活动结束时间
	 */
	private TextView endTimeView;
	/**
	 * 提交发布
	 */
	private Button commitButton;

	// 时间选择弹出框
	private Dialog timePickerDialog;
	// 时间设置
	private TimePickerView timePickerView;
	/**
	 * 提交结果提示框
	 */
	Dialog successDialog;
	/**
	 * Created in onCreate, which runs on the UI thread, so anything posted through it runs on that
	 * thread.
	 */
	Handler handler = null;
	/**
	 * 带星期的时间输出
	 */
	private DateFormat weekDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-EE HH:mm");
	/**
	 * 带日期的时间输出
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * 活动开始日期类
	 */
	private Calendar startCalendar = Calendar.getInstance();
	/**
	 * 活动结束日期类
	 */
	private Calendar endCalendar = Calendar.getInstance();

	Runnable refreshRunnable = new UpdateLightShowRunnable(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_syletro);
		// The intent must carry homeInfo, because every setText at the end of onCreate reads it.
		homeInfo = (HomeInfo) getIntent().getSerializableExtra("homeInfo");
		setTitle(R.drawable.title_update_syletro);
		setRightCutVisibility(View.GONE);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		openCheckBox = (CheckBox) findViewById(R.id.release_check_open);
		bottomLayout = (LinearLayout) findViewById(R.id.release_bottom_ll);
		smileContainer = (LinearLayout) findViewById(R.id.chat_smile_container);
		smileViewFlow = (ViewFlow) findViewById(R.id.common_viewflow);
		smileIndicator = (CircleFlowIndicator) findViewById(R.id.common_indicator);
		contentEditText = (EmoteEditText) findViewById(R.id.release_content);

		expressionButton = (Button) findViewById(R.id.btn_expression);
		backButton = (Button) findViewById(R.id.left_button);
		titleEditText = (EditText) findViewById(R.id.et_title);
		memberLimitEditText = (EditText) findViewById(R.id.et_number);
		startTimeView = (TextView) findViewById(R.id.add_timer);
		endTimeView = (TextView) findViewById(R.id.add_limit_timer);
		commitButton = (Button) findViewById(R.id.btn_commit_release);
		releaseLine = findViewById(R.id.releas_line);
		addressEditText = (EditText) findViewById(R.id.et_address);

		handler = new Handler();
		smileAdapter = new SmileGridAdapter(context);
		smileViewFlow.setAdapter(smileAdapter);
		smileViewFlow.setFlowIndicator(smileIndicator);
		// The first child page of the emote flow is taken as the grid that receives item clicks
		// and that sets the panel's height.
		smileGridView = (ScrollingGridView) smileViewFlow.getChildAt(0);

		commitButton.setText("确定修改");

		// The grid is measured before layout so the flow can be given exactly that grid's height.
		CommonUtils.measureView(smileGridView);
		smileViewFlow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, smileGridView.getMeasuredHeight()));

		// listener
		smileGridView.setOnItemClickListener(this);
		contentEditText.setOnClickListener(this);
		expressionButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleEditText.setOnClickListener(this);
		addressEditText.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		memberLimitEditText.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		openCheckBox.setOnCheckedChangeListener(new UpdateLightCheckChangeListener(
				this));
		smileViewFlow.setViewReadyCallback(new UpdateLightGridViewListener(this));

		// Concatenating with "" turns each value into text; a null value becomes the word null.
		titleEditText.setText(homeInfo.getTitle() + "");
		// The limit is shown with a 人 suffix that the commit strips again, e.g. 20 is shown as
		// "20人" here and sent as "20".
		memberLimitEditText.setText(homeInfo.getMaxInstance() + "人");
		addressEditText.setText(homeInfo.getAddress() + "");
		contentEditText.setText(homeInfo.getSummary() + "");

		Log.i("result", homeInfo.getSummary() + " 详情呢");

		startTimeView.setText(homeInfo.getStartTime() + "");
		endTimeView.setText(homeInfo.getEndTime() + "");
	}

	/**
	 * 显示时间选择框
	 */
	private void showTimePickerDialog() {
		// 弹出框视图加载
		timePickerDialog = new Dialog(context, R.style.dialog);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_release_time, null);
		timePickerDialog = new Dialog(context, R.style.dialog);
		timePickerDialog.setCancelable(true);
		timePickerDialog.setCanceledOnTouchOutside(true);
		timePickerDialog.setContentView(layout);

		// 时间选择器设置
		TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this);
		timePickerView = new TimePickerView(layout);
		timePickerView.config = timePickerBuilder.build();
		// The picker starts from the start-time text whenever it matches yyyy-MM-dd-EE HH:mm, also
		// when the end time is being picked; any other text leaves the picker at the current time.
		String date = startTimeView.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// 将日期解析成日期类，格式为：yyyy-MM-dd-EE HH:mm
		if (DateFormatUtil.isDateFormat(date, "yyyy-MM-dd-EE HH:mm")) {
			try {
				calendar.setTime(weekDateFormat.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, e.g. March is 2, and is passed to setTime unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		timePickerView.setTime(year, month, day, hour, minute);
		// 初始化监听器
		Button btnSure = (Button) timePickerDialog.findViewById(R.id.sure);
		Button btnCancel = (Button) timePickerDialog.findViewById(R.id.cancel);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		CommonUtils.setDialogLayout(timePickerDialog, context, 0.95, 0, false,
				Gravity.CENTER);
		timePickerDialog.show();
	}

	/**
	 * 显示编辑结果提示框
	 */
	static void showResultDialog(UpdateLightSyletroActivity activity) {
		activity.successDialog = new Dialog(activity.context, R.style.dialog);
		View layout = LayoutInflater.from(activity.context).inflate(
				R.layout.dialog_release_success, null);
		activity.successDialog = new Dialog(activity.context, R.style.dialog);
		// Not cancelable, so the dialog closes only through its sure button, and onKeyDown leaves
		// Back alone while it shows.
		activity.successDialog.setCancelable(false);
		activity.successDialog.setCanceledOnTouchOutside(false);
		activity.successDialog.setContentView(layout);
		TextView titleView = (TextView) activity.successDialog
				.findViewById(R.id.dialog_success_title);
		TextView contentView = (TextView) activity.successDialog
				.findViewById(R.id.dialog_success_content);
		// editSucceeded must be set before this is called; false gives the failure title, icon and
		// text.
		if (!activity.editSucceeded) {
			titleView.setText("编辑失败");
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.dialog_icon_failure);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			titleView.setCompoundDrawables(null, drawable, null, null);
			contentView.setText("请你稍后再试哦~");
		} else {
			titleView.setText("编辑成功");
			contentView.setText("活动编辑成功，可以分享给你的小伙伴哦~");
		}
		((Button) activity.successDialog.findViewById(R.id.dialog_btn_sure))
				.setOnClickListener(activity);
		CommonUtils.setDialogLayout(activity.successDialog, activity.context,
				0.9, 0, false, Gravity.CENTER);
		activity.successDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Form views and the buttons inside both dialogs share this switch, so every id must be
		// unique across the layout and the two dialog layouts.
		switch (v.getId()) {
		// 返回按钮
		case R.id.left_button:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
			finish();
			break;
		// 输入标题
		case R.id.et_title:
			// Tapping an input field hides the emote panel, and the following field cases do the
			// same.
			smileContainer.setVisibility(View.GONE);
			break;
		// 输入地址
		case R.id.et_address:
			smileContainer.setVisibility(View.GONE);
			break;
		// 时间选择
		case R.id.add_timer:
			smileContainer.setVisibility(View.GONE);
			// Set before the dialog opens, so the sure button writes into the start-time view.
			startTimePicking = true;
			showTimePickerDialog();
			break;
		// 人数限制
		case R.id.et_number:
			smileContainer.setVisibility(View.GONE);
			break;
		// 截止时间
		case R.id.add_limit_timer:
			smileContainer.setVisibility(View.GONE);
			startTimePicking = false;
			showTimePickerDialog();
			break;
		// 活动内容
		case R.id.release_content:
			smileContainer.setVisibility(View.GONE);
			break;
		// 表情控制
		case R.id.btn_expression:
			if (smileContainer.getVisibility() == View.GONE) {
				inputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(), 0);
				// After the keyboard hide is requested, this branch continues in
				// UpdateLightPostRunnable on a new thread.
				new Thread(new UpdateLightPostRunnable(this)).start();
			} else {
				// With the panel open, the same button brings the keyboard back for the content
				// field and hides the panel.
				inputMethodManager.showSoftInput(contentEditText,
						InputMethodManager.SHOW_FORCED);
				smileContainer.setVisibility(View.GONE);
			}
			break;
		// 发布
		case R.id.btn_commit_release:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String title = titleEditText.getText().toString();
			String address = addressEditText.getText().toString();
			String startTime = startTimeView.getText().toString();

			String content = contentEditText.getText().toString();

			String memberLimit = memberLimitEditText.getText().toString();

			String endTime = endTimeView.getText().toString();

			// 标题检查
			if (CommonUtils.isBlank(title)) {
				showToast("请输入标题");
				return;
			}
			// 地址检查
			if (CommonUtils.isBlank(address)) {
				showToast("请输入地址");
				return;
			}
			// 活动时间检查
			if (CommonUtils.isBlank(startTime)) {
				showToast("请选择时间");
				return;
			}
			// 内容为空的检查
			if (CommonUtils.isBlank(content)) {
				showToast("请输入活动详情");
				return;
			}
			// 活动截止时间检查
			if (!startTime.equals("") && !endTime.equals("")) {
				// The times are compared only when both texts are non-empty, and both are parsed
				// as yyyy-MM-dd HH:mm; a text in another form stops the commit.
				int result;
				try {
					startCalendar.setTime(dateFormat.parse(startTime));
					endCalendar.setTime(dateFormat.parse(endTime));
				} catch (ParseException e) {
					showToast("时间格式不正确");
					return;
				}
				// compareTo gives 0 for the same minute and a positive value when start is later,
				// e.g. start 10:00 and end 09:30 on one day gives a positive value and the commit
				// stops.
				result = startCalendar.compareTo(endCalendar);
				if (result == 0) {
					showToast("开始时间不能相等结束时间!");
					return;
				} else if (result > 0) {
					showToast("开始时间不能大于结束时间!");
					return;
				}
			}
			// 显示加载框
			showLoadingDialog();
			// 构建请求的参数集合
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The request carries the edited event's own id, taken from homeInfo.
			params.add(new BasicNameValuePair("id", String.valueOf(homeInfo
					.getId())));
			params.add(new BasicNameValuePair("title", title));
			params.add(new BasicNameValuePair("starttime", startTime));
			params.add(new BasicNameValuePair("endtime", endTime));
			params.add(new BasicNameValuePair("content", content));
			// Every 人 is removed, e.g. "20人" is sent as "20"; a value typed without the suffix is
			// sent as it is.
			params.add(new BasicNameValuePair("member_limmited", memberLimit
					.replaceAll("人", "")));
			params.add(new BasicNameValuePair("address", address));
			// 发送请求
			HttpUtils.post(context, baseUrl + "light/saveevent", params,
					app.postWithAuth(sslBaseUrl
							+ "light/saveevent"),
					new UpdateLightResultCallback(this));
			break;

		// 结果提示框确定按钮
		case R.id.dialog_btn_sure:
			// The dialog closes in both cases; only a successful edit opens the light details
			// screen for this id and finishes the editor, while a failed one leaves the form open.
			successDialog.dismiss();
			if (editSucceeded) {
				startActivity(new Intent(this,
						LightSyletroDetailsActivity.class).putExtra(
						"homeId", homeInfo.getId()));
				finish();
			}
			break;
		// 取消时间选择按钮
		case R.id.cancel:
			timePickerDialog.dismiss();
			break;
		// 确定时间选择按钮
		case R.id.sure:
			// The picker's text goes to whichever time view opened the dialog, as recorded in
			// startTimePicking.
			if (startTimePicking)
				startTimeView.setText(timePickerView.getTime());
			else
				endTimeView.setText(timePickerView.getTime());
			timePickerDialog.dismiss();
			break;
		default:
			break;
		}
	}

	// 监听表情选择结果
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The delete item removes one character before the cursor. When that character is "]"
		// and a "[" stands before it, it instead removes everything from the last such "[" up to
		// the cursor. Any other item inserts the emote tag stored on the
		// clicked view.
		SmileInfo item = (SmileInfo) smileAdapter.getItem(position);
		// smileGridView is set in onCreate from the flow's first page.
		if (smileGridView != null) {
			if (item.getResource() == R.drawable.expression_delete_btn) {

				// start is the cursor position, or the start of the selection when text is
				// selected.
				int start = contentEditText.getSelectionStart();
				String content = contentEditText.getText().toString();
				// 删除"]"
				if (start > 0) {
					// "]"
					// 向左删除，找到第一个"[" 的位置
					int bracketStart = content.lastIndexOf("[", start - 1);
					// Example: for the text "hi[smile]" with the cursor at 9, the character before
					// is "]" and the last "[" is at 2, so delete(2, 9) removes "[smile]". With the
					// cursor at 0 nothing is deleted.
					if ("]".equals(content.substring(start - 1, start)) && bracketStart != -1) {
						// 删除两个字符之间的所有字符
						contentEditText.getText().delete(bracketStart, start);
					} else { // 单个字符
						contentEditText.getText().delete(start - 1, start);
					}
				}
			} else {
				// The emote text comes from the clicked cell's view tag, which the cell must
				// carry.
				contentEditText.insertEmote(view.getTag().toString());
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open smile panel first. While a result dialog shows, this method does
		// nothing else with the key. Otherwise it finishes and hides the keyboard, the only branch
		// that returns true.
		boolean result = false;
		/* 关闭表情界面 */
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& smileContainer.getVisibility() == View.VISIBLE) {
			// Only the panel closes and the method returns false, so the screen stays open.
			smileContainer.setVisibility(View.GONE);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && successDialog != null && successDialog.isShowing()) {
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish runs before the keyboard hide, and both happen in this one call.
			finish();
			result = true;
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
		}
		return result;
	}
}
