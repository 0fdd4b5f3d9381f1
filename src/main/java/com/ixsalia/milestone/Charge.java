/*
 * Shows the recharge menu for the logged-in user. onCreate loads the shop ID, user ID and language
 * from the "settings" preferences, and the user's channel and name from LocalDatabase. It then
 * picks menu titles by channel and lists them with an arrow icon on each row. This state is held
 * in static fields shared by all instances. onPause cancels any network task and progress dialog,
 * reloads the user data and, when the language is "zh", stores the user's rate through
 * LocalDatabase before the base pause.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值详情界面
 * 
 */
public class Charge extends Activity {

	private static String language = "";
	private static String LANGUAGE_KEY = "language";
	private static double defaultRate = 5;

	static String[] menuTitles = null;
	private List<HashMap<String, Object>> menuItems;
	private SimpleAdapter menuAdapter;

	/**
	 * Static, so the values persist across instances until loadUserInfo overwrites them.
	 */
	private static long shopId = 0;
	private static long userId = 0;
	private static long lastUserId = 0;
	private static String userName = "";
	private static long channelId = 0;
	private static int channelIndex = 0;

	private static int CHANNEL_CODE_1001 = 1001;
	private static int CHANNEL_CODE_1002 = 1002;
	private static int CHANNEL_CODE_1004 = 1004;
	private static int CHANNEL_CODE_1005 = 1005;

	NetworkConnector networkTask = null;
	ProgressDialog progressDialog = null;

	private void loadUserInfo() {
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// Long.parseLong throws NumberFormatException if "shop_id" or "user_id" is missing, since
		// the default is an empty string.
		shopId = Long.parseLong(settings.getString("shop_id", ""));
		userId = Long.parseLong(settings.getString("user_id", ""));
		language = settings.getString(LANGUAGE_KEY, "");
		// An unset or empty language falls back to "en".
		if (language.equals("")) {
			language = "en";
		}
		LocalDatabase dbLocal = new LocalDatabase(this);
		Cursor cur = dbLocal.queryUser(userId);
		// Reads nChannelID and sUserName from the first row of the user query, then closes both
		// the cursor and the database.
		cur.moveToFirst();
		channelId = cur.getLong(cur.getColumnIndex("nChannelID"));
		userName = cur.getString(cur.getColumnIndex("sUserName"));
		cur.close();

		dbLocal.close();
	}

	private void buildMenuTitles() {
		// Channels 1004 and 1005 get four entries without the alipay and card items; 1001, 1002
		// and any other channel get all six.
		if (channelId == CHANNEL_CODE_1001) {
			menuTitles = new String[] { 
					getString(R.string.chj_alipay),
					getString(R.string.chj_card),
					getString(R.string.chj_PayPal),
					getString(R.string.chj_query),
					getString(R.string.chj_synchronize),
					getString(R.string.ch_chargeQuestion) };
		} else if (channelId == CHANNEL_CODE_1002) {
			menuTitles = new String[] { 
					getString(R.string.chj_alipay), 
					getString(R.string.chj_card),
					getString(R.string.chj_PayPal),
					getString(R.string.chj_query),
					getString(R.string.chj_synchronize),
					getString(R.string.ch_chargeQuestion) };
		} else if (channelId == CHANNEL_CODE_1004) {
			menuTitles = new String[] { 
					getString(R.string.chj_PayPal),
					getString(R.string.chj_query),
					getString(R.string.chj_synchronize),
					getString(R.string.ch_chargeQuestion) };
		} else if (channelId == CHANNEL_CODE_1005) {
			menuTitles = new String[] { 
					getString(R.string.chj_PayPal),
					getString(R.string.chj_query),
					getString(R.string.chj_synchronize),
					getString(R.string.ch_chargeQuestion) };
		} else {
			menuTitles = new String[] { 
					getString(R.string.chj_alipay), 
					getString(R.string.chj_card),
					getString(R.string.chj_PayPal),
					getString(R.string.chj_query),
					getString(R.string.chj_synchronize),
					getString(R.string.ch_chargeQuestion) };
		}
	}

	/**
	 * Turns each title into a row map with the keys "title" and "icon", which onCreate binds to
	 * the row views; every icon is right_arrow.
	 */
	private List<HashMap<String, Object>> buildMenuItems() {
		List<HashMap<String, Object>> mItemArray = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuTitles.length; i++) {
			HashMap<String, Object> mItem = new HashMap<String, Object>();
			mItem.put("title", menuTitles[i]);
			mItem.put("icon", R.drawable.right_arrow);
			mItemArray.add(mItem);
		}

		return mItemArray;
	}

	View.OnClickListener backListener = new ChargeCloseListener(this);

	View.OnClickListener helpListener = new ChargeHelpListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ChargeItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "pay_channel");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.charge);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		TextView title = (TextView) findViewById(R.id.ui_titlebar_txt);
		title.setText(R.string.mn_Charge);
		// Load user account
		loadUserInfo();
		// Must run after loadUserInfo, since the titles depend on the loaded channelId.
		buildMenuTitles();
		// Build menu items
		menuItems = buildMenuItems();
		// Build menu adapter
		menuAdapter = new SimpleAdapter(this, menuItems,
				R.layout.simpletextview_4, new String[] { "title", "icon" },
				new int[] { R.id.um_useracount, R.id.um_actionmap });

		ListView menuList = (ListView) findViewById(R.id.ch_ChargeList);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(itemClickListener);
		Button backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);

		backBtn.setOnClickListener(backListener);
		Button helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpBtn.setOnClickListener(helpListener);

	}

	@Override
	public void onPause() {
		// Stop executing background task
		if (networkTask != null) {
			networkTask.cancel();
			networkTask = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// Refreshes userId and language before the rate is read, so the rate and the language
		// check match the current user.
		loadUserInfo();
		LocalDatabase dbLocal = new LocalDatabase(this);
		double rate = dbLocal.getUserRate(userId);
		// The rate is saved only when the language is "zh"; for other languages the database is
		// just closed.
		if (language.equals("zh")) {
			dbLocal.saveRate(rate, 200002, 200001);
		}
		dbLocal.close();
		// super.onPause runs after the database work, and the analytics pause is recorded last.
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
