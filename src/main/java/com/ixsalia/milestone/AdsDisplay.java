/*
 * Shows a stored HTML advertisement in a web view under a custom title bar. onCreate sets the
 * layout and title bar. loadAd then reads the long "id" extra, fetches that ad's HTML from
 * LocalDatabase and renders it. After that the back and help buttons get their listeners.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.ixsalia.autoprint.R;

/**
 * 广告展示界面
 * 
 */
public class AdsDisplay extends Activity {

	private WebView webView;

	@SuppressWarnings("deprecation")
	private void loadAd() {
		// The intent must carry extras; Bundle.getLong returns 0 when the "id" key is absent.
		long id = getIntent().getExtras().getLong("id");
		LocalDatabase dbLocal = new LocalDatabase(this);
		String ads = dbLocal.getAdHtml(Long.valueOf(id));
		// When no HTML is stored for the id, the web view is left untouched.
		if (ads != null) {
			webView = (WebView) findViewById(R.id.adsview);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			try {
				// Loads with an empty base URL and UTF-8 encoding; any exception is only printed
				// and the activity stays open.
				webView.loadDataWithBaseURL("", ads, "text/html", "utf-8", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			dbLocal.close();
		}
	}

	View.OnClickListener backListener = new AdsBackListener(this);

	View.OnClickListener helpListener = new AdsDisplayHelpClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.adsdisplay);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		// Must follow setContentView, because loadAd looks up the web view in the inflated layout.
		loadAd();

		Button backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backBtn.setOnClickListener(backListener);
		Button helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);

		helpBtn.setOnClickListener(helpListener);
	}
}
