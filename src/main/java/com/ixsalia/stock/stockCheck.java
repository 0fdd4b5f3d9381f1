/*
 * Activity that lists stock-check records from the local database, with a search box that offers
 * the records' product names as completions. onCreate requests the custom title before setting the
 * layout, then binds views, attaches listeners, reads settings, sets the title and finally fills
 * the list. Views must be bound first, because the listener wiring and the title setup both
 * dereference the button and list fields.
 */
package com.ixsalia.stock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.umeng.analytics.MobclickAgent;

public class stockCheck extends Activity {

	private static String emptyString = "";
	private static long shopId;
	private static long userId;
	private static String orderType;
	private Button backButton, helpButton;
	private AutoCompleteTextView searchView;
	private PageListView listView;
	private String searchText = emptyString;
	private static boolean initialized = false;
	protected long orderId = 1; // order id

	/**
	 * These listener objects are built during field initialisation, before onCreate runs, and are
	 * attached to views only in bindListeners.
	 */
	View.OnClickListener backListener = new StockCheckBackListener(this);
	View.OnClickListener helpListener = new StockCheckHelpListener(this);
	TextWatcher searchWatcher = new StockCheckSearchWatcher(this);
	AdapterView.OnItemClickListener itemClickListener = new StockCheckItemClickListener(
			this);

	private void bindViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		searchView = (AutoCompleteTextView) findViewById(R.id.sc_inventorySearchValue);
		listView = (PageListView) findViewById(R.id.sc_lv);
		listView.setClickable(true);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		searchView.addTextChangedListener(searchWatcher);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void loadSettings() {
		SharedPreferences settings = this.getSharedPreferences("settings",
				android.content.Context.MODE_PRIVATE);
		// Ids are stored as strings; a missing key falls back to "1", but a stored value that is
		// not a decimal long makes parseLong throw NumberFormatException.
		shopId = Long.parseLong(settings.getString("shop_id", "1"));
		userId = Long.parseLong(settings.getString("user_id", "1"));
		orderType = settings.getString("order_type",
				this.getString(R.string.order_type_sell_out));
	}

	private void setupTitle() {
		String sOrder = this.getString(R.string.orderlist);
		TextView titleTxtv = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTxtv.setText(this.getString(R.string.operation_type_stock_check)
				+ sOrder);

		helpButton.setText(R.string.order_create);

		// 使整个页面的输入/点击事件不进入输入框，防止一打开页面输入框就获得焦点
		backButton.setFocusable(true);
		backButton.setFocusableInTouchMode(true);
		backButton.requestFocus();
	}

	// Load products into listview
	protected void loadProducts(String searchText, String beginDate,
			String endDate, long orderType) {
		LocalDatabase lDb = new LocalDatabase(this);

		// Get data from lDb
		Cursor c = lDb.getStockCheckRecords(searchText, beginDate, endDate,
				orderType);

		// Create the list adapter
		String[] from = new String[] { "_id", "sProductTransacType",
				"sProductName", "nProductQty", "sDateTime" };
		// to must match from position by position: cursor column i fills view id i, e.g.
		// nProductQty goes to sc_QuantityValue.
		int[] to = new int[] { R.id.sc_itemIDTextValue, R.id.sc_TransacType,
				R.id.sc_ProductNameValue, R.id.sc_QuantityValue, R.id.sc_date };
		CursorListAdapter adapter = new CursorListAdapter(this,
				R.layout.simpletextview_11, c, from, to);

		PageListView listView = (PageListView) findViewById(R.id.sc_lv);
		listView.setAdapter(adapter);

		// auto-completed textbox
		String[] autoArr = new String[c.getCount()];
		// Adds one suggestion per cursor row, so a repeated product name repeats in the dropdown;
		// with zero rows the array is empty and the loop does not run.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			autoArr[i] = c.getString(c.getColumnIndex("sProductName"));
			c.moveToNext();
		}

		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, autoArr);
		AutoCompleteTextView actv = (AutoCompleteTextView) this
				.findViewById(R.id.sc_inventorySearchValue);
		actv.setAdapter(mAdapter);
		// The hint leads with the row count: 12 records give "12" followed by the sc_docSearchHint
		// text.
		actv.setHint(new StringBuilder().append(c.getCount())
				.append(this.getString(R.string.sc_docSearchHint)).toString());
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "stock_check");
		// requestWindowFeature has to precede setContentView, and setFeatureInt for the custom
		// title has to follow it, or Android rejects the feature request.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.stockcheck);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		bindViews();
		bindListeners();
		loadSettings();
		setupTitle();
		// Initial load uses empty search text, the strings "100004" and "100005" as begin and end
		// date, and orderId (1) as the order type argument.
		loadProducts(emptyString, "100004", "100005", orderId);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Both analytics services are told of the pause; onResume repeats the same pairing for
		// resume.
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Analytics.onResume(this);
	}

}
