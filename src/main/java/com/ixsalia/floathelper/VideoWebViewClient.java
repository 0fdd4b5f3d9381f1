/*
 * Ties page loading in the video WebView to a loading dialog. Each page start shows a new dialog
 * through HelperVideoView.showLoadingDialog, and each page finish dismisses the dialog now
 * referenced by loadingDialog. Load errors show a long toast. Every link navigation is loaded into
 * the same WebView, and true is returned to mark the URL as handled.
 */
package com.ixsalia.floathelper;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class VideoWebViewClient extends WebViewClient {
	final HelperVideoView videoView;

	VideoWebViewClient(HelperVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		//destroy
		videoView.loadingDialog.dismiss();
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		//show
		videoView.showLoadingDialog(videoView,R.layout.loading_process_dialog_anim);
		super.onPageStarted(view, url, favicon);
	}
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		//提示加载出错   
		Toast.makeText(videoView.getApplicationContext(), "加载出错！",
				Toast.LENGTH_LONG).show();
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//当有新连接时，使用当前的 WebView，不会使用系统其他浏览器
		view.loadUrl(url);
		//在跳转链接时强制在当前webview中加载
		return true;
	}
}
