/*
 * Reads one help entry with a fixed id from the local database and renders it as HTML in a
 * WebView, under a custom title bar. onCreate must bind webView before loadContent and showContent
 * run, because showContent uses it. loadContent takes the sText column of the first matching row,
 * or leaves content null and shows a toast when there is no row. The back button is wired to a
 * close listener and the help button is hidden.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/** 
 * 清空初始数据时候调用的类。 显示清空数据的提示信息
 */
public class DeleteMasterDataDescription extends Activity {

	// 返回按钮事件
	View.OnClickListener backListener = new DeleteMasterDataCloseListener(this);
	private WebView webView;
	private String content = null;

	/**
	 * 从数据库读取提示的内容
	 */
	private void loadContent() {
		// Reset first so that a missing row never leaves older text to be displayed.
		content = null;

		LocalDatabase db = new LocalDatabase(this);
		Cursor cursor = db.queryHelpById(26L);

		// Only the first row is read, and the database is closed in this branch alone.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			content = cursor.getString(cursor.getColumnIndex("sText"));
			db.closeDatabase();
		} else {
			Toast.makeText(this, getString(R.string.help_no_content),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 将帮助显示在界面上
	 */
	private void showContent() {

		// The default encoding is set before loading, to match the UTF-8 passed with the data.
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		try {
			// Empty base and history URLs; the text is treated as UTF-8 HTML.
			webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生命周期调用的方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.helpdisplay);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		// Must be bound before showContent is called two lines below.
		webView = (WebView) findViewById(R.id.helpview_contents);
		loadContent();
		showContent();
		((Button) this.findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(
				backListener);
		((Button) this.findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.GONE);
	}

}
