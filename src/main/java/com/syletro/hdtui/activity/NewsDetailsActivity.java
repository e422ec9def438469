/*
 * Shows one news item, passed in the intent as a serializable InformationInfo under "info", and
 * lets the user share it. onCreate fills the title, summary, source, date and image from that
 * object. The top-right button, wired to onClick, builds the share panel's content from the same
 * object. The item is read once in onCreate and kept in info for later clicks.
 */
package com.syletro.hdtui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletro.hdtui.R;
import com.syletro.hdtui.model.InformationInfo;
import com.syletro.hdtui.utils.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.SinaSsoHandler;

public class NewsDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView titleView;
	private InformationInfo info;
	private TextView contentView;
	private TextView timeView;
	private ImageView imageView;
	private TextView sourceView;
	private UMSocialService socialService;
	private WeiXinShareContent weixinContent;
	private Button shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_details);
		setTitle(R.drawable.information_title_bg);
		setRightCutVisibility(View.VISIBLE);
		// info is not null-checked, so the activity needs the "info" extra to be present.
		info = (InformationInfo) getIntent().getSerializableExtra("info");
		 titleView = (TextView) findViewById(R.id.tvTitle);
		 contentView = (TextView) findViewById(R.id.tvContent);
		 timeView = (TextView) findViewById(R.id.tvTime);
		 imageView = (ImageView) findViewById(R.id.ivImage);
		 sourceView = (TextView) findViewById(R.id.tvSource);
		 shareButton = (Button) findViewById(R.id.right_button);
		 shareButton.setOnClickListener(this);
		 shareButton.setVisibility(View.VISIBLE);
		 shareButton.setBackgroundResource(R.drawable.selector_top_right_btn_share);
		 titleView.setText(info.getTitle());
		 contentView.setText(info.getSummary());		
		 // A null or empty source shows as blank text.
		 if(info.getSource() != null && !"".equals(info.getSource())){
			 sourceView.setText(info.getSource());
		 }else{
			 sourceView.setText("");
		 }
		 // Only the part before the first T is shown, so a value such as "aTb" displays "a". If
		 // there is no T, the time view keeps its layout text.
		 if(info.getUpdateTime().indexOf("T") != -1){
			 String updateTime = info.getUpdateTime();
			 String[] words = updateTime.split("T");
			 updateTime = words[0];
		     timeView.setText(updateTime);
		 }
		 DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);		 
		 LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
         // The image is sized to one third of the screen height; a display 1920 pixels tall gives
         // 640 pixels.
         lp.height = dm.heightPixels/3;
		 imageView.setLayoutParams(lp);
		 ImageLoader.display(info.getImageUrl(), imageView, true);
	}

	//设置分享信息
	@Override
	public void onClick(View view) {
		// Only the share button is handled; any other id falls through with no effect.
		switch (view.getId()) {
		case R.id.right_button:
			String shareUrl = info.getShareUrl();
			// The share content is set again on every click from the current info.
			socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

			// 微信设置
			weixinContent = new WeiXinShareContent(
					new UMImage(this, info.getImageUrl()));
			weixinContent.setShareContent(info.getSummary() + "");
			socialService.setShareMedia(weixinContent);
			
			// These four platforms are dropped from the share panel.
			socialService.getConfig().removePlatform(SHARE_MEDIA.TENCENT, SHARE_MEDIA.DOUBAN,
					SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);

			// 分享
			socialService.setShareContent(info.getTitle() + "," + shareUrl);
			socialService.setShareMedia(new UMImage(this, info.getImageUrl()));
			socialService.setAppWebSite(SHARE_MEDIA.RENREN, shareUrl);
			CircleShareContent circleMedia = new CircleShareContent(
					new UMImage(this, info.getImageUrl()));
			circleMedia.setShareContent(info.getSummary() + "");
			socialService.setShareMedia(circleMedia);
			socialService.getConfig().supportWXPlatform(this,
					"YOUR_WECHAT_APP_ID", shareUrl).setWXTitle(
					info.getTitle());
			socialService.getConfig()
					.supportWXCirclePlatform(this,
							"YOUR_WECHAT_APP_ID", shareUrl)
					.setCircleTitle(info.getTitle());
			// QQ空间分享设置
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(info.getSummary() + "");
			qzone.setTargetUrl(shareUrl);
			qzone.setTitle(info.getTitle());
			qzone.setShareImage(new UMImage(this, info.getImageUrl()));
			socialService.setShareMedia(qzone);
			// 添加新浪SSO授权
			socialService.getConfig().setSsoHandler(new SinaSsoHandler());
			socialService.openShare(this, false);
			// The "shareBtn" event is logged each time the panel is opened.
			MobclickAgent.onEvent(this, "shareBtn");
			break;
		}
	}
}
