/*
 * Reads one help entry with a fixed id from the local database and shows it as HTML in a WebView.
 * onCreate installs the custom title bar, binds webView, then calls loadContent and showContent in
 * that order; loadContent leaves content null and shows a toast when no row exists. The back
 * button is wired to ImportDescriptionCloseListener and the help button is hidden.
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
 * 商品数据的帮助说明的类。
 *
 */
public class ImportDescription extends Activity {
	private String content = null;

	/** 
	 * 从数据库中读取要显示的帮助信息
	 */
	private void loadContent() {
		content = null;

		LocalDatabase db = new LocalDatabase(this);
		// Uses a different fixed help id from the master-data description screen.
		Cursor cursor = db.queryHelpById(25L);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			content = cursor.getString(cursor.getColumnIndex("sText"));
			db.closeDatabase();
		} else {
			Toast.makeText(this, getString(R.string.help_no_content),
					Toast.LENGTH_SHORT).show();
		}

	}
	
	private WebView webView;
	/** 
	 * 将帮助信息显示到界面上
	 */
	private void showContent() {
		
		// The encoding is set to match the UTF-8 given with the data below.
		webView.getSettings().setDefaultTextEncodingName("utf-8");  
	      try{
	      webView.loadDataWithBaseURL("",content, "text/html", "utf-8", "");
	   }catch (Exception e){
	     e.printStackTrace();
	   }
	}
	/**
	 * 返回按钮事件,关闭Activity
	 */
	View.OnClickListener backListener = new ImportDescriptionCloseListener(this);

	/**
	 * 生命周期事件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//使用自定义标题栏，必须在setContentView前调用
		setContentView(R.layout.helpdisplay);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		// Must be bound before showContent runs, because showContent uses webView directly.
		webView = (WebView) findViewById(R.id.helpview_contents);
		
		loadContent();
		showContent();
		((Button) this.findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(backListener);
		((Button) this.findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.GONE);
	}

}
