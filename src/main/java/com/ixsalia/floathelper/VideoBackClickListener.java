/*
 * Title-bar back button for the video screen: it steps back in the WebView's history when it can,
 * and otherwise finishes the activity, as the back key does.
 */
package com.ixsalia.floathelper;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {
	final HelperVideoView videoView;

	VideoBackClickListener(HelperVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View v) {
		if(videoView.webView.canGoBack()){   
			videoView.webView.goBack();
		}else{   
			videoView.finish();
		}
	}
}
