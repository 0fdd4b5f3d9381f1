/*
 * Lists products from the local database, with a search box, barcode scanning and a button that
 * opens the new-product screen. onCreate reads the order type and window id from the "settings"
 * preferences, binds views and listeners, may offer a data download and then loads the list.
 * loadProducts is the one reload path: the window id picks the query mode, the row layout and the
 * guide badges. The search box, a scan result, onResume and onPause all call it with a name
 * filter. Each reload installs a new cursor adapter and closes the cursor it replaced, which
 * leaves the last cursor for onDestroy to close.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.settings.SettingsHelper;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

public class productList extends Activity {	

	AutoCompleteTextView searchInput;
	private Button backButton; //左上角返回
	private Button newButton; //右上角新增
	private PageListView listView;	//商品列表
	private Button scanButton;

	private TextView emptyHint;				// hint view when there is no product

	/**
	 * Used as the name filter when onResume and onPause reload, so the list stays narrowed to the
	 * last scanned product; after a scan with no match it holds the not-found text instead.
	 */
	private String lastScannedName = "";	//最后扫描获取的商品名称

	ProgressDialog progressDialog = null;
	NetworkConnector syncTask = null;

	
	private static String orderType = "";	//订单类型，销售/进货
	static String windowId = "";
	
	/**
	 * 绑定UI控件
	 */
	private void bindViews() {
		backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
		scanButton = (Button)findViewById(R.id.po_scanBtn);
		newButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		searchInput = (AutoCompleteTextView)findViewById(R.id.pl_productSearchValue);
		listView = (PageListView)findViewById(R.id.pl_lv);
		listView.setClickable(true);
		emptyHint = (TextView)findViewById(R.id.webImportHint);
	}
	/**
	 * 绑定UI监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		scanButton.setOnClickListener(scanListener);
		newButton.setOnClickListener(newListener);
		searchInput.addTextChangedListener(searchWatcher);
		listView.setOnItemClickListener(itemClickListener);
		
	}
	
	/**
	 * 读取配置参数
	 */
	private void loadSettings() {
		SharedPreferences settings = this.getSharedPreferences("settings",
		MODE_PRIVATE);
		// With no stored value the window id defaults to "1200", which selects the first branch of
		// loadProducts.
		orderType = settings.getString("order_type", this.getString(R.string.order_type_sell_out));
		windowId = settings.getString("sWindowID", "1200");
	}
	/**
	 * 设置标题和新增键，并加载全部Product
	 */
	private void refreshTitleAndList() {
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_product_management);
		newButton.setText(R.string.po_newButton);
		loadProducts("", searchAll);
	}	


	/**
	 * 加载商品列表
	 * 
	 * @param productName   用于模糊查询的商品名称
	 */
	void loadProducts(String productName, boolean allProducts) {
		LocalDatabase localDatabase = new LocalDatabase(this);
		CursorListAdapter listCursorAdapter = null;
		Cursor c = null;

		// The count ignores productName, so whether the list or the empty hint shows does not
		// depend on the search text.
		int productCount = localDatabase.countProducts("", 0);
		
		if(productCount != 0) {
			emptyHint.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Window ids pick the query mode: "1200", "1209" and "1239" use mode 2, "1205" and
			// "1240" use mode 1, and any other id uses mode 3 with a three-column row that has no
			// price; only the "1209"/"1239" branch skips setupButtons.
			if (windowId.equals("1200")){
				c = localDatabase.queryProducts(productName, 2);
				listCursorAdapter = new CursorListAdapter(this,
						R.layout.simpletextview_5, c, new String[] {
							"sProductName", "sPriceLabel", "fStockPrice", "nStockQty", "_id"}, new int[] {
								R.id.productTextValue, R.id.priceTextLabel, R.id.priceTextValue, R.id.inventoryTextValue, R.id.itemIDTextValue});
				setupButtons(true, false);
			}else if (windowId.equals("1205") || windowId.equals("1240")){
				c = localDatabase.queryProducts(productName, 1);
				listCursorAdapter = new CursorListAdapter(this,
						R.layout.simpletextview_5, c, new String[] {
							"sProductName", "sPriceLabel", "fStockPrice", "nStockQty", "_id"}, new int[] {
								R.id.productTextValue, R.id.priceTextLabel, R.id.priceTextValue, R.id.inventoryTextValue, R.id.itemIDTextValue});
				setupButtons(false, true);
			}else if (windowId.equals("1209") || windowId.equals("1239")){
				c = localDatabase.queryProducts(productName, 2);
				listCursorAdapter = new CursorListAdapter(this,
						R.layout.simpletextview_5, c, new String[] {
							"sProductName", "sPriceLabel", "fStockPrice", "nStockQty", "_id"}, new int[] {
								R.id.productTextValue, R.id.priceTextLabel, R.id.priceTextValue, R.id.inventoryTextValue, R.id.itemIDTextValue});
			}else{
				c = localDatabase.queryProducts(productName, 3);
				listCursorAdapter = new CursorListAdapter(this, R.layout.simpletextview_5_1, c,
						new String[] {"sProductName", "nStockQty", "_id"},
						new int[] {R.id.productTextValue, R.id.inventoryTextValue, R.id.itemIDTextValue});
				setupButtons(true, false);
			}
			// Each reload replaces the adapter and closes the previous adapter's cursor.
			CursorListAdapter oldAdapter = (CursorListAdapter) listView.getAdapter();
			listView.setAdapter(listCursorAdapter);
			if (oldAdapter != null && oldAdapter.getCursor() != null) {
				oldAdapter.getCursor().close();
			}
			// The cursor is walked once to collect names for the autocomplete suggestions; the
			// hint then puts the row count before the hint text, so 12 rows show "12" followed by
			// that string.
			String[] productNames = new String[c.getCount()];
			c.moveToFirst();
			for (int i=0;i<c.getCount();i++){
				productNames[i] = c.getString(c.getColumnIndex("sProductName"));
				c.moveToNext();
			}
			ArrayAdapter<String> aa = new ArrayAdapter<String>(productList.this, android.R.layout.simple_dropdown_item_1line, productNames);
			searchInput.setAdapter(aa);
			searchInput.setHint(c.getCount() + this.getString(R.string.pl_inventorySearchHint));
			localDatabase.close();
		}
		else{
			// With no products at all the list is hidden and the hint cleared, and the adapter
			// from an earlier load stays in place.
			emptyHint.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			searchInput.setHint("");
			setupButtons(true, false);
		}

	}

	/** true表示本页需进行刷新，如在返回到本页时可否刷新，在返回到本页时自行判断 */
	private static boolean needRefresh = false;		
	
	/**设置编辑商品返回时是否刷新*/
	public static void setNeedRefresh(boolean refresh) {
		needRefresh = refresh;
	}	
 	
	/**
	 *  新手引导
	 */
	private void setupButtons(boolean showBack, boolean showSelection) {
		if (showBack) {
			backButton.setTag("ixsalia_product_list_back_after_production_creation");
			GuideBadges.addBadgeWithClick(productList.this, getString(R.string.ui_titlebar_back),  R.id.ui_titlebar_back_btn, backListener);
		}
		newButton.setTag("ixsalia_product_list_create");
		GuideBadges.addBadgeWithClick(productList.this, getString(R.string.po_newButton),  R.id.ui_titlebar_help_btn, newListener);
		if (showSelection) {
			listView.setTag("ixsalia_product_list_listview_in_purchase_selection");
			GuideBadges.updateBadge(productList.this, R.id.pl_lv);
		}
	}

	/**
	 * 返回上一页面
	 */
	OnClickListener backListener = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};	

	/**
	 * scan click listener
	 */
	OnClickListener scanListener = new OnClickListener() {

		public void onClick(View v) {
			Intent scanIntent = new Intent();
			scanIntent.setClass(productList.this, CaptureActivity.class);
			// The result comes back to onActivityResult, which does not check the request code 0.
			startActivityForResult(scanIntent, 0);
		}
	};

	/**
	 * 调用新增页面
	 */
	OnClickListener newListener = new OnClickListener() {

		public void onClick(View v) {
			// Marks the list stale before leaving, so onResume reloads it when the user comes
			// back.
			setNeedRefresh(true);
			Intent productOperationIntent = new Intent();
			productOperationIntent.setClass(productList.this, productOperationActivity.class);
			startActivity(productOperationIntent);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode) {
		case Activity.RESULT_OK: {
			SharedPreferences settings = this.getSharedPreferences("settings",
			MODE_PRIVATE);
			String barcode = settings.getString("sBarcode", "");
			LocalDatabase localDatabase = new LocalDatabase(this);
			Cursor c = localDatabase.queryListedProductByBarcode(barcode);
			if (c.getCount()>0){
				c.moveToFirst();
				lastScannedName = c.getString(c.getColumnIndex("sProductName"));
				// A match reloads the list, filtered by the name of the first product found for
				// the barcode.
				loadProducts(this.lastScannedName, searchAll);
				c.close();
				localDatabase.close();
			}
			else{
				c.close();
				localDatabase.close();
				// When no product matches, the toast shows the not-found text, and the new-product
				// screen opens with the barcode filled in.
				lastScannedName = this.getString(R.string.sc_no_product_found);
				Intent productOperationIntent = new Intent();
				productOperationIntent.setClass(productList.this, productOperationActivity.class);
				Bundle bundle = new Bundle();  
				bundle.putString("sBarcode", barcode);  
				productOperationIntent.putExtras(bundle);
				startActivity(productOperationIntent);
			}
			String productFound = this.getString(R.string.sc_product_found);
			
			// The toast always starts with the found text, followed by the product name or by the
			// not-found text.
			Toast.makeText(this, productFound + " " + lastScannedName, Toast.LENGTH_SHORT).show();
			break;
		}
		default: {
			break;
		}
		}    
	}

	/**
	 * List item click listener
	 */
	OnItemClickListener itemClickListener = new ProductItemClickListener(this); 
	
	TextWatcher searchWatcher = new TextWatcher() {
		
		public void afterTextChanged(Editable s) {
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		// Digits-only text, empty text included, hides the list without reloading, so typing a
		// number or clearing the box leaves the list hidden; any other text reloads with it as the
		// filter and scrolls the container back to the top.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String text = s.toString();
			if(TextUtils.isDigitsOnly(text)){
				listView.setVisibility(android.view.View.GONE);
			}else{
				listView.setVisibility(android.view.View.VISIBLE);
				loadProducts(text, searchAll);
				
				productList.this.findViewById(R.id.pl_ll).scrollTo(0, 0);
			}
		}
	};	
	
	private void showDownloadDialog() {

		new AlertDialog.Builder(this).setTitle(
				this.getString(R.string.download_data_title)).setMessage(
						this.getString(R.string.download_data_message)).setPositiveButton(
								R.string.product_change_download_button,
								new ProductDialogClickListener(this)).setNegativeButton(
										this.getString(R.string.product_change_not_download_button),
										new EmptyDialogClickListener(this)).show();
	}	

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.product_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		loadSettings();
		bindViews();
		bindListeners();
		SettingsHelper settingsHelper = new SettingsHelper(this);
		// The dialog appears only when downloading is allowed and not all data is marked
		// downloaded; the list still loads behind it.
		if (settingsHelper.canDownloadData() && !settingsHelper.isAllDataDownloaded()) 
			showDownloadDialog();
		
		refreshTitleAndList(); 
	}
	
	/**
	 * Closes the cursor of the current adapter; each reload closed the one it replaced.
	 */
	public void onDestroy(){
		super.onDestroy();
		PageListView lv = (PageListView)findViewById(R.id.pl_lv);
		CursorListAdapter cAdapter= (CursorListAdapter) lv.getAdapter();
		if(cAdapter!=null)
		{
			Cursor mCursor = cAdapter.getCursor();
			mCursor.close();
		}
	}
	
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
		MobclickAgent.onPause(this);
		if (syncTask != null) {
			syncTask.cancel();
			syncTask = null;
		}
		// When a progress dialog exists at pause, it is dismissed, all data is marked downloaded
		// and the list reloads with the last scanned name as the filter.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			SettingsHelper sh = new SettingsHelper(this);
			sh.markAllDataDownloaded();
			this.loadProducts(lastScannedName, searchAll);
		}
	}

	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
		// The reload uses the last scanned name as the filter, not the text currently in the
		// search box.
		if (needRefresh)
			this.loadProducts(lastScannedName, searchAll);
		MobclickAgent.onResume(this);
	}	
	
	
	static boolean searchAll = false;

}
