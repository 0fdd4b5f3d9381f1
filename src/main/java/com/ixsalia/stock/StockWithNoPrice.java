/*
 * Lists the stock of one warehouse, taken from the launching Intent, with a product name search
 * box whose suggestions come from the same rows. loadList builds both the list and the suggestions
 * from one inventory query. onCreate loads it once and onResume reloads it each time the screen
 * returns.
 */
package com.ixsalia.stock;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.textmigration.StockTextUpdater;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.umeng.analytics.MobclickAgent;

/*
 * 库存信息列表(不显示价格), 仓库ID从Intent中取得
 */
public class StockWithNoPrice extends Activity {
	/**
	 * These statics are shared by every instance, subclasses included; windowId is overwritten
	 * from each launching Intent.
	 */
	static protected String windowId = "";
	static protected String searchKeyword = "";
	static protected boolean showAllStock = false;

	protected long warehouseId;
	protected String searchText = "";
	/**
	 * Read from preferences in onCreate before the first load and passed to every inventory query.
	 */
	protected boolean containZeroStock = false;
	/** The row layout of the list: without prices here, with them in Stock. */
	protected int rowLayout = R.layout.simpletextview_14_no_price;

	// header
	View.OnClickListener backListener = new StockWithNoPriceReturnListener(this);
	/**
	 * The right title button is reused as a New button with this listener.
	 */
	View.OnClickListener helpListener = new StockWithNoPriceCreateProductListener(this);
	// searchbox
	TextWatcher searchWatcher = new SearchTextWatcher(this);
	// list
	AdapterView.OnItemClickListener itemClickListener = new StockWithNoPriceItemClickListener(this);
	
	/**
	 * Called from onPause: tags the list view and refreshes its guide badge.
	 */
	private void registerListView() {
		View listView = findViewById(R.id.stock_lv);
		listView.setTag("ixsalia_stock_listview");
		GuideBadges.updateBadge(this, R.id.stock_lv);
	}
	
	final void loadList(String productName, long warehouseId) 
	{
		// The query takes the name filter, the warehouse, 0 and the zero-stock flag; its row count
		// becomes the search hint, e.g. 12 rows give a hint starting with 12.
		LocalDatabase db = new LocalDatabase(StockWithNoPrice.this);
		Cursor inventoryCursor = db.getInventory(productName, warehouseId, 0, containZeroStock);
		int cursorNumber = inventoryCursor.getCount();
		CursorListAdapter listAdapter = null;
		
		// Column and view arrays pair by index, so both must keep the same six entries in the same
		// order.
		listAdapter = new CursorListAdapter(this, rowLayout, inventoryCursor, 
				new String[] { "sProductName","sProductType","sWarehouseName","nQuantity","fStockPrice","nProductID" },
				new int[] { R.id.stock_productTextValue,R.id.stock_productTypeValue,
						R.id.stock_warehouseValue, R.id.stock_inventoryTextValue, R.id.stock_priceTextValue, R.id.stockIDTextValue });
		
		PageListView listView = (PageListView) findViewById(R.id.stock_lv);
		if (listView.getAdapter() != null)
			((CursorListAdapter) listView.getAdapter()).changeCursor(null); // the last list's cursor is closed
		listView.setAdapter(listAdapter);

		//search suggest
		String[] sproductnames = new String[inventoryCursor.getCount()];
		// An empty result leaves the suggestion array empty: moveToFirst fails and the loop runs
		// zero times.
		inventoryCursor.moveToFirst();
		for(int i = 0; i < inventoryCursor.getCount(); i++){
			sproductnames[i] = inventoryCursor.getString(inventoryCursor.getColumnIndex("sProductName"));
			inventoryCursor.moveToNext();
		}
		db.close(); // the cursor keeps its rows
		ArrayAdapter<?> searchsuggestadapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, sproductnames);
		AutoCompleteTextView productNameTextCompleteView = (AutoCompleteTextView)findViewById(R.id.stock_SearchValue);
		productNameTextCompleteView.setAdapter(searchsuggestadapter);
		productNameTextCompleteView.setHint(cursorNumber+getString(R.string.pl_inventorySearchHint));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// titlebar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom title must be requested before setContentView.
		setContentView(R.layout.stock);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.mainmenu_stock_management);

		// header
		// left
		Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setOnClickListener(backListener);

		// right
		Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setOnClickListener(helpListener);
		helpButton.setText(R.string.po_newButton);

		// settings
		SharedPreferences loginPreferences = getSharedPreferences(
				"com.ixsalia.milestone_preferences", Context.MODE_PRIVATE);
		// Read before loadList so the first query already honours the preference.
		containZeroStock = loginPreferences.getBoolean(
				"cf_containZeroStockConf", false);

		// searchbox
		AutoCompleteTextView searchText = (AutoCompleteTextView) findViewById(R.id.stock_SearchValue);
		searchText.addTextChangedListener(searchWatcher);

		// warehouse and window id from the intent
		Bundle extra = getIntent().getExtras();
		// A missing key gives 0, which skips the warehouse warning below.
		warehouseId = extra.getLong("nWarehouseID");

		windowId = extra.getString("sWindowID");
		
		loadList("",warehouseId);

		//warehouse info about the warning
		String warehouseName = "";
		LocalDatabase wh = new LocalDatabase(StockWithNoPrice.this);
		// The warning appears only for a positive id; the name stays empty if no row matches.
		if (warehouseId > 0) {
			Cursor cwh = wh.getWarehouse(warehouseId);
			
			if (cwh.moveToFirst()) {
				warehouseName = cwh.getString(cwh.getColumnIndex("sName"));
			}
			cwh.close();
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.stock_warehouse_warning_message1) + " " + warehouseName + getString(R.string.stock_warehouse_warning_message2), 1000).show();
		}
		
		//更新text及searchkey
		StockTextUpdater updater = new StockTextUpdater(this, wh);
		updater.updateAllStockTexts();
				
		wh.close();
		
		//listview
		PageListView listView = (PageListView)findViewById(R.id.stock_lv);
		listView.setClickable(true);
		listView.setOnItemClickListener(itemClickListener);
		
		//request keyboard focus
		listView.requestFocus();

	}

	

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);

		registerListView();
	}

	@Override
	public void onResume() {
		super.onResume();

		ActivityTracker.onResume(this);

		// onResume also follows onCreate, so the list is loaded twice on first start and refreshed
		// on every return from another screen.
		loadList("",warehouseId);
	}
}
