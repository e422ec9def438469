/*
 * Comment screen for one event, passed in as the "homeInfo" extra. It shows the event's title and
 * start time, loads comments page by page, and lets the user post new ones with an emote picker.
 * loadComments sends the event id, the page and a fixed page size of 5 to events/comments and
 * hands the reply to CommentsLoadCallback. submitComment posts the trimmed text with the user's
 * nickname and avatar to events/addcomment through CommentSubmitCallback. The emote grid is the
 * first page of a ViewFlow; its items either insert an emote into the EmoteEditText or delete
 * backwards from the cursor.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.adapter.CommentsAdapter;
import com.syletro.hdtui.adapter.SmileGridAdapter;
import com.syletro.hdtui.model.Comments;
import com.syletro.hdtui.model.HomeInfo;
import com.syletro.hdtui.model.SmileInfo;
import com.syletro.hdtui.ui.CircleFlowIndicator;
import com.syletro.hdtui.ui.EmoteEditText;
import com.syletro.hdtui.ui.ScrollingGridView;
import com.syletro.hdtui.ui.ScrollingListView;
import com.syletro.hdtui.ui.ViewFlow;
import com.syletro.hdtui.utils.CommonUtils;
import com.syletro.hdtui.utils.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.message.BasicNameValuePair;

/**
 * 评论界面
 */
public class CommentsActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener{

	private LinearLayout smileHiddenLayout;
	LinearLayout smileContainer;// 表情布局文件容器
	private ViewFlow smileViewFlow;
	private CircleFlowIndicator smileIndicator;
	private SmileGridAdapter smileAdapter;
	ScrollingGridView smileGridView;
	EmoteEditText commentsContent;
	private Button commitButton;
	private Button leftButton;
	private TextView titleText;
	private TextView timeText;

	View commentsLine;
	LinearLayout bottomCommentsLayout;
	private CheckBox expressionCheckBox;

	private HomeInfo homeInfo;

	
	List<Comments> commentsList;
	CommentsAdapter commentsAdapter;
	ScrollingListView commentsListView;
	InputMethodManager inputMethodManager;
	
	
	LinearLayout loadMoreLayout;
	Button loadMoreButton;
	ProgressBar loadProgressBar;
	
	/**
	 * Pages are counted from 1; onCreate requests this first page.
	 */
	int currentPage=1;
	int totalCount=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		// Required extra: onCreate reads its title and start time right away, so a missing
		// homeInfo throws a NullPointerException.
		homeInfo=(HomeInfo) getIntent().getSerializableExtra("homeInfo");
		inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setRightCutVisibility(View.GONE);
		commentsContent=(EmoteEditText) findViewById(R.id.comments_content);
		commitButton=(Button) findViewById(R.id.commit_comments);
		commentsListView=(ScrollingListView) findViewById(R.id.comments_listview);
		smileHiddenLayout=(LinearLayout) findViewById(R.id.ly_gone_smile);
		titleText=(TextView) findViewById(R.id.tv_title);
		timeText=(TextView) findViewById(R.id.tv_time);
		leftButton=(Button) findViewById(R.id.left_button);
		bottomCommentsLayout=(LinearLayout) findViewById(R.id.bottom_comments_lv);
		expressionCheckBox=(CheckBox) findViewById(R.id.cb_expression);
		commentsLine=findViewById(R.id.comments_line);
		leftButton.setOnClickListener(new CommentsBackClickListener(this));
		loadMoreLayout=(LinearLayout) findViewById(R.id.comment_load_more);
		loadMoreButton=(Button) findViewById(R.id.load_more_comment_btn);
		loadProgressBar=(ProgressBar) findViewById(R.id.load_progressbar);
		smileViewFlow=(ViewFlow) findViewById(R.id.common_viewflow);
		smileIndicator=(CircleFlowIndicator) findViewById(R.id.common_indicator);
		smileContainer=(LinearLayout) findViewById(R.id.chat_smile_container);

		smileAdapter=new SmileGridAdapter(context);

		smileViewFlow.setAdapter(smileAdapter);
		smileViewFlow.setFlowIndicator(smileIndicator);

		// Only the ViewFlow's first grid page is taken here; it gets the item listener and is
		// measured so its height can size the flow.
		smileGridView=((ScrollingGridView) smileViewFlow.getChildAt(0));
		smileGridView.setOnItemClickListener(this);
		CommonUtils.measureView(smileGridView);

		// The whole ViewFlow takes the first grid's measured height, so every emote page shares
		// that height.
		smileViewFlow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, smileGridView.getMeasuredHeight()));
		smileViewFlow.setViewReadyCallback(new GridViewReadyCallback(this));

		smileHiddenLayout.setOnTouchListener(new CommentsTouchListener(this));
		commentsContent.setOnClickListener(new HideCommentsPanelClickListener(this));
		handler =new Handler();
		setTitle(R.drawable.title_comments);
		// Result code 8 is set up front, so the caller receives it whenever this screen finishes,
		// unless it is set again later.
		setResult(8);
		//发表评论
		commitButton.setOnClickListener(new SendCommentClickListener(this));
		//表情按钮展开收起
		expressionCheckBox.setOnClickListener(new ToggleInputClickListener(this));
		//点击输入展开表情键盘
		commentsContent.setOnClickListener(new ShowInputClickListener(this));
		//下一页评论
		loadMoreButton.setOnClickListener(new CommentsNextPageListener(this));
		// An empty title falls back to the edited title.
		if("".equals(homeInfo.getTitle())){
			titleText.setText(homeInfo.getEditedTitle()+"");
		}else{
			titleText.setText(homeInfo.getTitle()+"");
		}

		//存在空格修改样式
		if( homeInfo.getStartTime().indexOf( " ")!=-1){
			String time= homeInfo.getStartTime().replace(" "," ("+homeInfo.getDayOfWeekCN()+") ");
			timeText.setText(time);
		}else{
			timeText.setText(homeInfo.getStartTime() + " (" + homeInfo.getDayOfWeekCN()+") ");
		}

		// 加载第一页评论
		loadComments(currentPage, false);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		SmileInfo info=(SmileInfo) smileAdapter.getItem(position);
		if(smileGridView!=null){
			// The delete key is recognised by its drawable resource rather than by its position in
			// the grid.
			if(info.getResource()==R.drawable.expression_delete_btn){
				int selection = commentsContent.getSelectionStart();
				String text = commentsContent.getText().toString();
				// At the start of the text there is nothing to delete, so nothing happens.
				if (selection > 0) {
					// The character before the cursor; a "]" there closes an emote that starts at
					// the last "[" before the cursor.
					String charBeforeCursor = text.substring(selection - 1, selection);
					// Example: in "ab[x]" with the cursor at 5, the character before the cursor is
					// "]" and lastIndexOf finds "[" at 2. Deleting 2..5 leaves "ab", removing the
					// whole emote at once. Otherwise only one character is removed.
					int start = text.lastIndexOf("[", selection - 1);
					if ("]".equals(charBeforeCursor) && start != -1) {
						commentsContent.getText().delete(start, selection);
						return;
					}
					commentsContent.getText().delete(selection - 1, selection);
				}
			}else{
				// The emote text is read from the tapped grid cell's tag, not from the adapter
				// item.
				String emote=v.getTag().toString();
				commentsContent.insertEmote(emote);
			}
		}
	}

	/**
	 * 提交评论代码
	 */
	public final void submitComment(){
		String comment = commentsContent.getText().toString().trim();
		// Because the text is trimmed first, whitespace-only input also counts as empty and sends
		// nothing.
		if (comment.equals("")) {
			showToast("内容不能为空!");
		}else {
			// The dialog is shown before the request is sent.
			showLoadingDialog();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("eid",homeInfo.getId()+""));
			params.add(new BasicNameValuePair("comment",comment));
			params.add(new BasicNameValuePair("nick",app.getUserInfo().getNickName()));
			params.add(new BasicNameValuePair("logourl",app.getUserInfo().getAvatar()));
			// The request goes to the baseUrl path, while postWithAuth receives the same path on
			// sslBaseUrl; its result is passed as the fourth argument.
			HttpUtils.post(
					context,
					baseUrl+"events/addcomment",
					params,
					app.postWithAuth(sslBaseUrl+"events/addcomment"),
					new CommentSubmitCallback(this));
		}
	}


	Handler handler =null;
	/**
	 * Built at field initialisation with this activity; handler is only assigned in onCreate.
	 */
	Runnable pendingRunnable =new ShowCommentsPanelRunnable(this);


	/**
	 * 加载评论代码
	 * @param page
	 * @param isLoadNextPage
	 */
	public final void loadComments(int page, boolean isLoadNextPage){
		// 加载评论
		AjaxParams params = new AjaxParams();
		// 活动id
		params.put("id", homeInfo.getId() + "");
		// The page number goes as pi and the fixed size 5 as ps. For example, page 2 requests the
		// next block of five after page 1.
		params.put("pi",page+"");
		//每页显示的数据量
		params.put("ps", "5");
		// Only next-page loads swap the button for the progress bar; the first load in onCreate
		// shows neither.
		if (isLoadNextPage) {
			loadProgressBar.setVisibility(View.VISIBLE);
			loadMoreButton.setVisibility(View.GONE);
		}
		HttpUtils.get(
				context,
				baseUrl+"events/comments",
				params,
				app.getWithAuth(sslBaseUrl+"events/comments?"+params.toString()),
				new CommentsLoadCallback(this, isLoadNextPage,page));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the bottom panel is visible only hides the panel. A second back finishes the
		// screen and hides the keyboard. False is returned in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && bottomCommentsLayout.getVisibility() == View.VISIBLE) {
			bottomCommentsLayout.setVisibility(View.GONE);
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("CommentsActivity");
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("CommentsActivity");
	}
}
