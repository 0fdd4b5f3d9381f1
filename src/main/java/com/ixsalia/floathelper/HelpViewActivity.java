/*
 * Help screen with two tabs: an online list of video titles and an offline list of questions read
 * from the local database. onCreate sets a custom title bar, builds both data sources, picks the
 * starting tab by Wi-Fi state and then binds the listeners. The adapters, cursor, buttons and URL
 * table are package-visible so that HelpViewClickListener can switch tabs and
 * HelpItemClickListener can act on a tapped row. Each adapter is created at most once and reused
 * on later switches.
 */
package com.ixsalia.floathelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HelpViewActivity extends Activity {
	private TextView titleView;
	private Button helpButton;
	private Button backButton;
	ListView listView;
	Button onlineButton;
	Button offlineButton;
	/**
	 * Null until the online tab is first shown.
	 */
	SimpleAdapter simpleAdapter;
	/**
	 * Null until the offline tab is first shown; it reads rows from cursor.
	 */
	SimpleCursorAdapter cursorAdapter;
	/**
	 * Opened once in initViews and shared by the offline adapter and the item listener, which
	 * moves its position.
	 */
	Cursor cursor;
	ArrayList<Map<String, String>> helpItems;
	
	View.OnClickListener clickListener = new HelpViewClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new HelpItemClickListener(this);
	/**
	 * Video page for each online list position: index i belongs to the i-th videoNames entry.
	 */
	String[] videoUrls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature is requested before onCreate and setContentView; the title
		// layout is set only after the content view exists.
		super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_view);
		super.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		
		// initViews must run first, because bindListeners uses the buttons and the list that it
		// looks up.
		initViews();
		bindListeners();
		
	}
	/**
	 * 初始化
	 */
	private void initViews() {
		//url数组赋值
		videoUrls = new String[8];
		videoUrls[0] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjM4NjAw&cid=105";
		videoUrls[1] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYxNjky&cid=105";
		videoUrls[2] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYxOTE2&cid=105";
		videoUrls[3] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyMTgw&cid=105";
		videoUrls[4] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyMjQ4&cid=105";
		videoUrls[5] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyNDMy&cid=105";
		videoUrls[6] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyNTg0&cid=105";
		videoUrls[7] = "http://m.youku.com/smartphone/detail?vid=XNDg5NjYyODg4&cid=105";
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleView.setText(getString(R.string.service_platform_help_ui_titlebar));
		listView = (ListView) findViewById(R.id.lv_help);
		onlineButton = (Button) findViewById(R.id.bt_online);
		offlineButton = (Button) findViewById(R.id.bt_offline);
		
		//在线帮助数据初始化
		String[] helps = this.getResources().getStringArray(R.array.videoNames);
		helpItems = new ArrayList<Map<String, String>>();
		// Each row map holds id (the position as text) and name, the two keys the online
		// SimpleAdapter binds to help_id and help_title.
		for (int i = 0; i < helps.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", i+"");
			map.put("name", helps[i]);
			helpItems.add(map);
		}
		//离线帮助数据初始化
		LocalDatabase localDatabase = new LocalDatabase(this);
		cursor = localDatabase.getHelpQuestions();
		// An empty table only shows a toast, and the offline tab still opens with an empty list.
		if (cursor.getCount() == 0) {
			Toast.makeText(this, getString(R.string.help_no_content), 2000).show();
		}

		// The screen starts on the online tab when Wi-Fi is connected or connecting, and on the
		// offline tab otherwise.
		if(isNetworkConnected()){
			onlineButton.setBackgroundResource(R.drawable.main_tab_bottom_selected);
			offlineButton.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
			simpleAdapter = new SimpleAdapter(
					this,
					helpItems,
					R.layout.help_global_item,
					new String[]{"id", "name"},
					new int[]{R.id.help_id, R.id.help_title});
			listView.setAdapter(simpleAdapter);
		}else{
			onlineButton.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
			offlineButton.setBackgroundResource(R.drawable.main_tab_bottom_selected);
			cursorAdapter = new SimpleCursorAdapter(this,R.layout.help_global_item,cursor,
					new String[]{"_id","sQuestionTitle"},
					new int[]{R.id.help_id, R.id.help_title});
			listView.setAdapter(cursorAdapter);
		}
	}


	/**
	 * 是否连接wifi
	 * @return true连接
	 */
	final boolean isNetworkConnected() {
	    // Only the Wi-Fi network's state is read, so a device on mobile data alone gets false and
	    // cannot open videos from the list.
	    ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo.State wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	    if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
	        return true;
	    } else {
	        return false;
	    }
	}
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// One listener serves all three buttons and tells them apart by view id.
		backButton.setOnClickListener(clickListener);
		onlineButton.setOnClickListener(clickListener);
		offlineButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);

	}
	/**
	 * 自定义 Alert
	 * @param message
	 */
	final void showMessage(String message) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(this.getString(R.string.service_platform_dialog_tip));
		dialog.setMessage(message);
		// The OK button's listener dismisses this same dialog.
		dialog.setButton(this.getString(R.string.service_platform_dialog_bt_ok), new AlertDismissListener(this, dialog));
		dialog.show();
	}

}
