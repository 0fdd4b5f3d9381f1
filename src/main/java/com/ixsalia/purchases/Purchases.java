/*
 * Lists purchase orders as an expandable list: each group shows an order's number, partner, time
 * and id, and its children show the product lines. `onCreate` sets up a custom title bar, finds
 * the views, binds the listeners, reads settings and loads all orders; `onResume` loads them
 * again. `loadOrders` builds a new `PurchaseDao` and a `PagedCursorTreeAdapter` from the dao's
 * group cursor, search SQL and child SQL, then expands every group when the preference asks for
 * it. Each listener is a field built from its own class around this activity.
 */
package com.ixsalia.purchases;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.PagedCursorTreeAdapter;
import com.ixsalia.ui.listview.ReloadableExpandableListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 采购单列表
 * 
 */
public class Purchases extends Activity {
	/**
	 * Static, so the values are shared by all instances and overwritten by each `loadSettings`.
	 */
	private static long userId;
	private static long shopId;
	static String orderType;
	/**
	 * Replaced with a new dao on every `loadOrders`.
	 */
	public PurchaseDao helper = null;
	private String searchText = "";

	private Button newButton;
	AutoCompleteTextView searchInput;
	ReloadableExpandableListView listView;
	private Button listButton;

	private PagedCursorTreeAdapter listAdapter;

	/**
	 * Read from preferences, defaulting to true; it decides whether groups open expanded.
	 */
	private boolean expandItems;
	private Button titleBackButton;
	private Button titleHelpButton;

	private void findViews() {
		titleBackButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		titleHelpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

		searchInput = (AutoCompleteTextView) findViewById(R.id.purchases_ListSearchValue);
		listView = (ReloadableExpandableListView) findViewById(R.id.purchases_lv);
		listView.setClickable(true);
		listButton = (Button) findViewById(R.id.purchases_ListBtn);
		newButton = (Button) findViewById(R.id.purchases_NewBtn);
	}

	/** 为View绑定监听器 */
	private void bindListeners() {
		titleBackButton.setOnClickListener(backListener);
		titleHelpButton.setOnClickListener(helpListener);
		listButton.setOnClickListener(listButtonListener);

		listView.setOnGroupClickListener(groupClickListener);
		listView.setOnChildClickListener(childClickListener);
		searchInput.addTextChangedListener(searchWatcher);

		newButton.setOnClickListener(newButtonListener);
	}

	/** 载入设置信息 */
	private void loadSettings() {
		SharedPreferences settings = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Ids are stored as strings with default "1"; a non-numeric value makes `parseLong` throw.
		shopId = Long.parseLong(settings.getString("shop_id", "1"));
		userId = Long.parseLong(settings.getString("user_id", "1"));
		orderType = settings.getString("order_type",
				getString(R.string.order_type_sell_out));

		/** 判断列表项是否展开 */
		SharedPreferences spf = getSharedPreferences(
				"com.ixsalia.milestone_preferences", Context.MODE_PRIVATE);
		expandItems = spf.getBoolean("cf_isItemExpandedConf", true);
	}

	private void initHook() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MobclickAgent.onEvent(Purchases.this, "purchase");

        // The window feature must be requested before `setContentView`, and the title layout can
        // only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
        setContentView(R.layout.purchases);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_purchases);

		// Views are found before listeners are bound to them, and settings are loaded before
		// `loadOrders` reads `expandItems`.
		findViews();
		bindListeners();

		loadSettings();
		initHook();

		loadOrders("");
		
		
	}

	/**
	 * Field initializers run at construction, before `onCreate`, so these listeners exist before
	 * any view does.
	 */
	View.OnClickListener helpListener = new PurchasesHelpListener(
			Purchases.this);
	// 创建采购订单
	View.OnClickListener newButtonListener = new PurchasesNewClickListener(
			Purchases.this);


	protected void loadOrders(String keyword) {
		// An empty keyword gives the child pattern "%%", which matches every line.
		final String searchValue = keyword.trim();

		try {
			helper = new PurchaseDao(Purchases.this);
			// The same business type 100002 goes to the count, the SQL and the query, so
			// `groupCount` matches the group cursor.
			int groupCount = helper.countOrders(searchValue, 100002);
			String orderSearchSql = helper.buildSearchSql(searchValue, 100002);
			final Cursor groupCursor = helper.queryDocSearch(searchValue, 100002);				
			String childSql = helper.buildProductDocQuery();

			final String[] childParams = { "%" + searchValue + "%" };
			
			if (listAdapter != null)
				listAdapter.changeCursor(null); // the last list's cursors are closed
			// `getColumnIndexOrThrow` throws if the group cursor has no `sOrderNo` column, and the
			// catch below takes it.
			listAdapter = new PagedCursorTreeAdapter(
					groupCursor,
					Purchases.this,
					R.layout.simpletextview_purchasesheaderlist,
					R.layout.simpletextview_purchasesitemlist,
					new String[] { "sOrderNo", "sBPartnerName", "sDateTime", "_id" },
					new int[] { R.id.purchases_smt_orderNoValue,
							R.id.purchases_smt_CustomerValue,
							R.id.purchases_smt_TimeValue,
							R.id.purchases_smt_IDTextValue },
					new String[] { "_id", "sProductName", "nProductQty",
							"fPrice" },
					new int[] { R.id.purchases_smt_itemIDTextValue,
							R.id.purchases_smt_ProductNameValue,
							R.id.purchases_smt_QuantityValue,
							R.id.purchases_smt_priceValue },
					helper.db, orderSearchSql, null, childSql, childParams,
					groupCount, groupCursor.getColumnIndexOrThrow("sOrderNo"));
			listView.setAdapter(listAdapter);
				// 清除groupindicator所占的空间
			listView.setGroupIndicator(null);

			// 完成列表项的自动展开
			if (expandItems) {
				// Expands `groupCount` groups, as counted by `countOrders`.
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
			}
		} catch (Exception e) {
			// Any failure while loading is only printed.
			e.printStackTrace();
		}
	}

	TextWatcher searchWatcher = new PurchasesSearchWatcher(
			Purchases.this);

	ExpandableListView.OnChildClickListener childClickListener = new PurchasesChildClickListener(
			Purchases.this);
	View.OnClickListener listButtonListener = new PurchasesSearchClickListener(
			Purchases.this);
	View.OnClickListener extraClickListener = new PurchasesCloseClickListener(
			Purchases.this);

	ExpandableListView.OnGroupClickListener groupClickListener = new PurchasesGroupClickListener(
			Purchases.this);
	// 回退键
	View.OnClickListener backListener = new FinishClickListener(
			Purchases.this);

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Also reloads after returning from another screen, so the list shows orders made there.
		loadOrders("");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
