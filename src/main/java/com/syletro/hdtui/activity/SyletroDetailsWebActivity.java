/*
 * Opens the URL passed as the loadingUrl extra in a WebView with JavaScript and DOM storage turned
 * on. It shows a loading dialog while the page starts and sends downloads and page events to
 * DetailsDownloadListener and DetailsWebViewClient. An empty URL shows a toast instead of loading
 * anything. Back walks back through the WebView history before closing the page, and the WebView
 * is destroyed together with the activity.
 */
package com.syletro.hdtui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.syletro.hdtui.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("SetJavaScriptEnabled")
public class SyletroDetailsWebActivity extends BaseFragmentActivity{

	private WebView webView;
	
	private String loadingUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syletro_details_webview);
		loadingUrl=getIntent().getStringExtra("loadingUrl");
		
		Button rightButton = (Button) findViewById(R.id.right_button);
		rightButton.setVisibility(View.GONE);
		setRightCutVisibility(View.GONE);
		setTitle(R.drawable.title_goto);
		webView = (WebView) findViewById(R.id.details_webView);
		if(!"".equals(loadingUrl)){
			showMessageDialog("正在进入网页");
			webView.getSettings().setJavaScriptEnabled(true);//启用支持javascript  
			webView.getSettings().setBuiltInZoomControls(false);  
			webView.getSettings().setDomStorageEnabled(true); 
			webView.getSettings().setSupportZoom(true);
			webView.setDownloadListener(new DetailsDownloadListener(this));
		
			try {
				webView.loadUrl(loadingUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The client is set only after loadUrl has been called; both the client and the
			// download listener receive this activity.
			webView.setWebViewClient(new DetailsWebViewClient(this));
		}else{
			app.showToast("网站地址为空");
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the WebView and then releases it; the view must not be used after destroy.
		webView.setVisibility(View.GONE);
		webView.destroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back first steps through the WebView's own history. When there is none, back finishes
		// the page; other keys go on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  
            webView.goBack();  
            return true;  
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	this.finish();
        }  
		return false;
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("SyletroDetailsWebActivity");
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart("SyletroDetailsWebActivity");
	}

}
