/*
 * Runs the sync error screen. onCreate binds the title bar and check buttons, then reloads the
 * static table list from the ts_table_profile table. Each time the screen pauses it reads the
 * stored SERVICE_RETURN value. "1" means the upload succeeded and is shown as a message; any other
 * value is treated as product keys split on "*****" and looked up in the local database.
 */
package com.ixsalia.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class SyncErrorHandler extends Activity {

	/**
	 * Stays at -1 and is never changed by the code shown here.
	 */
	private long lastSyncTime = -1;
	private long startTime = System.currentTimeMillis();
	TextView messageView;
	ProgressDialog progressDialog = null;
	NetworkConnector connectionTask = null;
	private Button networkButton;
	private Button helpButton;
	private Button networkCheckButton;
	private Button serverCheckButton;
	private Button dataCheckButton;
	private Button submitIssueButton;
	View.OnClickListener backClickListener = new ErrorHandlerReturnListener(this);
	View.OnClickListener networkClickListener = new NetworkStatusClickListener(this);
	View.OnClickListener dataCheckClickListener = new RetryClickListener(this);

	private void bindViews() {
		networkButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		messageView = (TextView) findViewById(R.id.sync_MessageTv);

		networkCheckButton = (Button) findViewById(R.id.sync_networkCheckBtn);
		serverCheckButton = (Button) findViewById(R.id.sync_serverCheckBtn);
		dataCheckButton = (Button) findViewById(R.id.sync_dataCheckBtn);
		submitIssueButton = (Button) findViewById(R.id.sync_submitIssueBtn);
	}

	private void printProducts(String data) {
		// Pattern.quote is needed because * is a regex metacharacter; "a*****b" splits into "a"
		// and "b", and a value with no separator, such as the default "0", gives one element.
		String[] arrays = data.split(Pattern.quote("*****"));
		LocalDatabase db = new LocalDatabase(this);
		for (int i = 0; i < arrays.length; i++) {
			Cursor c = db.queryProduct(arrays[i]);
			// A product name is read only when the query returns a row; the cursor is still closed
			// for each key, match or not.
			if (c.moveToFirst()) {
				c.getString(c.getColumnIndex("sProductName"));
			}
			c.close();
		}
		db.close();
	}

	private void bindListeners() {
		// Only three buttons get listeners here; helpButton, serverCheckButton and
		// submitIssueButton are found but left unbound.
		networkButton.setOnClickListener(backClickListener);
		networkCheckButton.setOnClickListener(networkClickListener);
		dataCheckButton.setOnClickListener(dataCheckClickListener);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(getString(R.string.mainmenu_synchronize));
		// Overwrites the static default list with the table names stored in the local database.
		syncTables = loadTableNames();
	}

	private String loadTableNames() {
		LocalDatabase db = new LocalDatabase(this);
		String tables = "";
		// Leaves out the profile table itself and orders tables by type, so the list comes out in
		// n_table_type order.
		String sql = "select * from ts_table_profile where s_table_name<>'ts_table_profile' order by n_table_type asc";
		Cursor c = db.database.rawQuery(sql, null);

		while (c.moveToNext()) {
			String name = c.getString(c.getColumnIndex("s_table_name"));
			tables += name + ",";
		}
		// Strips the trailing comma the loop leaves behind: rows t_a and t_b give "t_a,t_b". With
		// no rows the result is the empty string.
		if (tables.endsWith(",")) {
			tables = tables.substring(0, tables.length() - 1);
		}
		c.close();
		db.close();
		return tables;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "sync");
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sync_error);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		bindViews();
		bindListeners();
		initTitle();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.pause(this);
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// A missing key reads as "0", which is not "1", so it goes through the product lookup as a
		// single key.
		String msg = settings.getString("SERVICE_RETURN", "0");
		if (msg.equals("1")) {
			// messageView is set in bindViews from onCreate, so this relies on onCreate having run
			// first.
			messageView.setText(R.string.sync_uploadSuccess);
		} else {
			printProducts(msg);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.resume(this);
	}

	public static String syncTables = "t_ads,t_help,t_helpdoc,t_product,t_productdoc,t_shop,"
			+ "t_string,t_user,t_userchargedoc,t_bpartner,t_warehouse,t_stock,t_window,"
			+ "t_window_access,t_role,t_charge_template,t_charge_item,t_charge_item_doc,t_lang";
}
