/*
 * Chrome client for the video WebView. Its progress callback only passes on to the default
 * WebChromeClient behaviour, and the stored activity is not read.
 */
package com.ixsalia.floathelper;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoChromeClient extends WebChromeClient {
	final HelperVideoView videoView;
	VideoChromeClient(HelperVideoView videoView) {
		this.videoView = videoView;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
	
}
