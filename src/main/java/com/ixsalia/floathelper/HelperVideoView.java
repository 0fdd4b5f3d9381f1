/*
 * Shows a help video page in an embedded WebView. onCreate fills a fixed table of eight page URLs
 * and reads the "id" long extra as an index into it. It sets up the title bar, attaches the web
 * clients and back button, then loads the chosen page with JavaScript on. The back key and the
 * title-bar back button step back through the page history before leaving the activity.
 */
package com.ixsalia.floathelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * 在线帮助视频
 *
 */
@Deprecated
public class HelperVideoView extends Activity {


	/**
	 * Package-visible so that VideoBackClickListener can check and walk its history.
	 */
	WebView webView;
	/**
	 * Replaced each time a page starts loading; VideoWebViewClient dismisses it when the page
	 * finishes.
	 */
	Dialog loadingDialog;
	private TextView titleView;
	private Button helpButton;
	private Button backButton;
	private String[] videoUrls;
	View.OnClickListener backClickListener = new VideoBackClickListener(this);
	WebChromeClient chromeClient = new VideoChromeClient(this);
	WebViewClient webClient = new VideoWebViewClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_video);
		super.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		//填装url
		videoUrls = new String[8];
		videoUrls[0] = "http://v.youku.com/v_show/id_XNTQ1ODMyMjg0.html?f=191848925";
		videoUrls[1] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYxNjky&cid=105";
		videoUrls[2] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYxOTE2&cid=105";
		videoUrls[3] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyMTgw&cid=105";
		videoUrls[4] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyMjQ4&cid=105";
		videoUrls[5] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyNDMy&cid=105";
		videoUrls[6] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyNTg0&cid=105";
		videoUrls[7] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyODg4&cid=105";
		// The starting intent must carry extras with an "id" long. After the cast to int it must
		// lie in 0 to 7 to index videoUrls.
		long id = this.getIntent().getExtras().getLong("id");
		
		//初始化View
		initViews();
		//绑定监听
		bindListeners();

		String url = videoUrls[(int)id];
		// JavaScript is enabled before loadUrl so that the first page already runs with it.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.web_video);
		titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleView.setText("帮助视频");
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
	}
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(chromeClient);
		backButton.setOnClickListener(backClickListener);

	}
	/**
	 * 展示 进度条
	 * @param context
	 * @param layoutId
	 */
	public void showLoadingDialog(Context context, int layoutId) {
		// Each call builds a new dialog and overwrites loadingDialog; the layout is applied after
		// show().
		loadingDialog = new AlertDialog.Builder(context).create();
		loadingDialog.show();
		loadingDialog.setContentView(layoutId);

	}
	/**
	 * 返回键优先在网页内后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while web history remains; otherwise default handling closes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   
        	webView.goBack(); 
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    } 

}
