/*
 * Drives an order-entry screen whose title, price column and default warehouse depend on the order
 * type saved in the "settings" preferences: one set of values for the sell-out type and another
 * for any other value. onCreate loads payment preferences and settings, attaches the field
 * listeners to buttons and text fields, shows today's date, and fills the list with products and a
 * name autocomplete from LocalDatabase. loadTransactionList can later swap that same list to
 * transaction rows. onActivityResult acts on results by request code: 0 switches to the
 * manual-entry layout, 1 fills business partner fields, and 2 and 3 set the warehouse. State lives
 * in fields: static userId, shopId and orderType, plus warehouseId, bpartnerId and the current
 * listAdapter.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.ChangablePageListView;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * Extended by sellOutReturn, which runs this onCreate first and then changes some of the views and
 * listeners it set up.
 */
public class sellOut extends Activity {

	EditText contactNameInput, contactPhoneInput;
	Button dateButton, warehouseButton;
	Calendar calendar;
	/**
	 * createdTime is set in onCreate. warehouseId is set by loadDefaultWarehouse only when a row
	 * is found, but by onActivityResult as soon as a warehouse result arrives. bpartnerId is
	 * likewise set from the result before the lookup.
	 */
	long createdTime,bpartnerId, warehouseId, startTime, endTime;
	/**
	 * Static, so every instance of this class and of sellOutReturn sees the values loadSettings
	 * last read; orderType here is what loadDefaultWarehouse tests.
	 */
	static String userId, orderType, shopId;
	/**
	 * Start values only; loadPaymentPreferences replaces both from stored preferences before
	 * applyPaymentState reads them.
	 */
	private static boolean paidByDefault = true;
	private static int  defaultPayWay = 1;
	static String pendingOrderType = "",  savedProductName = "", savedBarcode = "", savedAmount = "";
	protected static int transactionListTab = 0, inventoryTab = 1;
	private Button bpartnerButton; 
	/**
	 * Replaced on each loadInventory or loadTransactionList call, along with the adapter on the
	 * list view.
	 */
	private CursorListAdapter listAdapter; 
	private String searchKeyword = "";
	protected int orderMode = 1;
	protected long  sellOutTypeId=100001, sellInTypeId=100002, defaultWarehouseType =1, noneId =-1;
	
	/**
	 * Built once per instance at construction, each given this activity; onCreate and
	 * applyPaymentState attach them to views.
	 */
	View.OnClickListener  warehouseClickListener = new WarehouseClickListener(sellOut.this),
			bpartnerClickListener = new OpenBusinessPartnerListener(sellOut.this),
			backClickListener = new FinishClickListener(sellOut.this),
			helpClickListener = new  SellOutHelpClickListener(sellOut.this),
			transactionListClickListener = new TransactionListButtonListener(sellOut.this),
			inventoryBtnClickListener = new InventoryButtonListener(sellOut.this),
			scanBtnClickListener = new ScanClickListener(sellOut.this),
			manualBtnClickListener = new ManualClickListener(sellOut.this),
			submitClickListener = new SaveClickListener(sellOut.this),
			deleteClickListener = new MonthOrderListClickListener(sellOut.this),
			dateButtonClickListener = new ShowDialogClickListener(sellOut.this),
			cancelClickListener = new ClearSellOutFormListener(sellOut.this);
			public View.OnClickListener helpDialogListener = new SellOutHelpClickListener(sellOut.this);

	private View.OnLongClickListener productLongClickListener
		= new InventoryLongClickListener(sellOut.this);
	AdapterView.OnItemClickListener inventoryItemClickListener = new InventoryItemClickListener(sellOut.this);
	/**
	 * Added in onCreate to the search, barcode, unit price, total price and amount fields, so any
	 * setText on those fields fires the matching watcher, such as the barcode filled in
	 * onActivityResult.
	 */
	TextWatcher searchWatcher = new SellOutSearchWatcher(sellOut.this),
			barcodeWatcher = new BarcodeTextWatcher(sellOut.this),
			unitPriceWatcher = new UnitPriceTextWatcher(sellOut.this),
			totalPriceWatcher= new TotalPriceTextWatcher(sellOut.this),
			amountWatcher = new AmountTextWatcher(sellOut.this);
	
	/**
	 * Shows a product's unit name in s_unitTxw, taken from the sFieldName column of the first row
	 * getProductUnit returns. With no rows the label is cleared to an empty string, and the cursor
	 * and database are closed on every call.
	 */
	void showUnitName(long productId){
		LocalDatabase db = new LocalDatabase(this);
		Cursor cProductUnit = db.getProductUnit(productId);
		String unitName = "";
		if (cProductUnit.moveToFirst()){
			unitName = cProductUnit.getString(cProductUnit.getColumnIndex("sFieldName"));
		}
		TextView unitTxw = (TextView) findViewById (R.id.s_unitTxw);
		unitTxw.setText(unitName);
		cProductUnit.close();
		db.closeDatabase();
	}
	
	
	
	/**
	 * The parameters shadow the static fields of the same name. Checks the paid or not-paid radio
	 * button, then acts on the pay way: 1 attaches the inventory listener, 2 the scan listener,
	 * and 3 clicks the manual button and then attaches its listener. Any other value touches no
	 * button.
	 */
	private void applyPaymentState(boolean paidByDefault, int  defaultPayWay){
		if (paidByDefault){
			RadioButton paidBt = (RadioButton) findViewById(R.id.s_paidRadioButton);
			paidBt.setChecked(true);
		}else{
			RadioButton notPaidBt = (RadioButton)  findViewById(R.id.s_notPaidRadioButton);
			notPaidBt.setChecked(true);
		}
		switch (defaultPayWay){
		case 1:
			Button inventoryBtn = (Button) findViewById(R.id.s_inventoryBtn);
			inventoryBtn.setOnClickListener(inventoryBtnClickListener);
			break;
		case 2:
			Button scanBtn  =(Button) findViewById(R.id.s_scanBtn);
			scanBtn.setOnClickListener(scanBtnClickListener);
			break;
		case 3:
			Button manualBtn = (Button) findViewById(R.id.s_manualBtn);
			manualBtn.performClick();
			manualBtn.setOnClickListener(manualBtnClickListener);
		}
	}
	/**
	 * Fills the shared list with products matching keyword, using fSalePrice when the saved order
	 * type is the sell-out string and fBuyPrice for any other. Binds the name, price, stock and id
	 * columns, in that order, to the four row views.
	 */
	final void loadInventory(String keyword){
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		String orderType = settings.getString("order_type", getString(R.string.order_type_sell_out));
		String priceField = "fSalePrice";
		if (!orderType.equals(getString(R.string.order_type_sell_out))){
			priceField = "fBuyPrice";
		}
		
		LocalDatabase db = new LocalDatabase(this);
		Cursor c = db.getProducts(keyword, 0);
		listAdapter = new CursorListAdapter(
        		this,
        		R.layout.simpletextview,
        		c,
        		new String[]{"sProductName", priceField, "nStockQty", "_id"},
        		new int[]{R.id.productTextValue, R.id.priceTextValue, R.id.inventoryTextValue, R.id.itemIDTextValue});
		
		ChangablePageListView inventoryListView = (ChangablePageListView) findViewById(R.id.s_inventory_lv);
		inventoryListView.init(this);
		inventoryListView.setAdapter(listAdapter);
		// The autocomplete array holds product names. On an empty cursor moveToFirst fails and the
		// loop never runs, leaving an empty suggestion list.
		int count = c.getCount();
		String [] barcodeArray =new String[c.getCount()];
		c.moveToFirst();
		for(int i = 0; i<c.getCount();i++){
			barcodeArray[i]= c.getString(c.getColumnIndex("sProductName"));
			c.moveToNext();	
		}
		AutoCompleteTextView searchField = (AutoCompleteTextView) findViewById(R.id.inventorySearchValue);
		ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, barcodeArray);
		searchField.setAdapter(searchAdapter);
		// The hint is the row count followed by the hint text; for example, 25 rows give "25" plus
		// the resource string.
		String stringCount = new StringBuilder(String.valueOf(count)).append(getString(R.string.pl_inventorySearchHint)).toString();
		searchField.setHint(stringCount);
	}
	
	/**
	 * Reads the default-preferences file. cf_defaultWay is stored as a string and parsed, so a
	 * non-numeric value throws NumberFormatException. Must run after setContentView, because
	 * applyPaymentState looks up views.
	 */
	private void loadPaymentPreferences(){
		SharedPreferences preferences = getSharedPreferences("com.ixsalia.milestone_preferences", MODE_PRIVATE);
		paidByDefault = preferences.getBoolean("cf_isPaidorNotConf", true);
		defaultPayWay =Integer.parseInt(preferences.getString("cf_defaultWay", "1"));
		applyPaymentState(paidByDefault, defaultPayWay);
	}
	
	/**
	 * shop_id and user_id fall back to "1" when unsaved. Any order type other than the sell-out
	 * string gets the sell-in title.
	 */
	private void loadSettings(){
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		shopId = settings.getString("shop_id", "1");
		userId = settings.getString("user_id", "1");
		orderType = settings.getString("order_type", getString(R.string.order_type_sell_out));
		TextView titleTxt = (TextView) findViewById(R.id.ui_titlebar_txt);
		if (orderType.equals(getString(R.string.order_type_sell_out))){
			
			titleTxt.setText(R.string.mainmenu_sell_out);
		}else 
			titleTxt.setText(R.string.mainmenu_sell_in);
	}
	
	/**
	 * Takes the first warehouse of type 0 for non-sell-out orders and of type 1 for sell-out,
	 * setting warehouseId and the button text. If the query returns no rows, both keep their
	 * previous values. Reads the static orderType, so loadSettings must have run first or the
	 * equals call fails on null.
	 */
	final void loadDefaultWarehouse(){
		LocalDatabase db = new LocalDatabase(this);
		Cursor cWarehouse;
		if (!orderType.equals(getString(R.string.order_type_sell_out))){
			cWarehouse = db.getWarehousesByType(0);
			if (cWarehouse.moveToFirst()){
				String warehouseName = cWarehouse.getString(cWarehouse.getColumnIndex("sName"));
				warehouseId = cWarehouse.getLong(cWarehouse.getColumnIndex("_id"));
				warehouseButton.setText(warehouseName);
			}
		}else{
			cWarehouse = db.getWarehousesByType(1);
			if (cWarehouse.moveToFirst()){
				String warehouseName = cWarehouse.getString(cWarehouse.getColumnIndex("sName"));;
				warehouseId = cWarehouse.getLong(cWarehouse.getColumnIndex("_id"));
				warehouseButton.setText(warehouseName);
			}
		}
		cWarehouse.close();
		db.closeDatabase();
	}
	
	/**
	 * Opens the database only for this one check and closes it before returning the result.
	 */
	final boolean hasPendingRecords(){
		LocalDatabase db = new LocalDatabase(this);
		boolean hasPendingRecords = db.hasPendingRecords();
		db.closeDatabase();
		return hasPendingRecords;
	}
	
	/**
	 * Resets all four tab buttons to their plain backgrounds (left edge, two middles, right edge),
	 * then highlights the one whose id is passed. An id outside these four leaves every tab plain.
	 */
	protected void highlightTab(int buttonId){
		((Button) findViewById(R.id.s_transactionListBtn)).setBackgroundResource(R.drawable.ui_button_bg_left);
		((Button) findViewById(R.id.s_inventoryBtn)).setBackgroundResource(R.drawable.ui_button_bg);
		((Button) findViewById(R.id.s_scanBtn)).setBackgroundResource(R.drawable.ui_button_bg);
		((Button) findViewById(R.id.s_manualBtn)).setBackgroundResource(R.drawable.ui_button_bg_right);
		Button bt = (Button) findViewById(buttonId);
		switch(buttonId){
			case R.id.s_transactionListBtn:
				bt.setBackgroundResource(R.drawable.ui_button_bg_left_highlight);
				break;
			case R.id.s_inventoryBtn:
				bt.setBackgroundResource(R.drawable.ui_button_bg_highlight);
				break;
			case R.id.s_scanBtn:
				bt.setBackgroundResource(R.drawable.ui_button_bg_highlight);
				break;
			case R.id.s_manualBtn:
				bt.setBackgroundResource(R.drawable.ui_button_bg_right_highlight);
		}
	}
	
	/**
	 * Swaps the shared list to transactions for keyword and the given time bounds, binding the id,
	 * product name, quantity, price and date columns. Unlike loadInventory, it refreshes the
	 * autocomplete names but leaves the search hint unchanged.
	 */
	protected void loadTransactionList( String keyword, long startTime, long endTime){
		LocalDatabase db = new LocalDatabase(this);
		Cursor c = db.getTransactions(keyword, startTime, endTime);
		
		listAdapter = new CursorListAdapter(
        		this,
        		R.layout.simpletextview_10,
        		c,
        		new String[]{"_id", "sProductName", "nProductQty", "fPrice","sDateTime"},
        		new int[]{R.id.sellout_itemIDTextValue, R.id.sellout_ProductNameValue, R.id.sellout_QuantityValue, R.id.sellout_priceValue, R.id.sellout_date});
		
		
		ChangablePageListView inventoryListView = (ChangablePageListView) findViewById(R.id.s_inventory_lv);
		inventoryListView.init(this);
		inventoryListView.setAdapter(listAdapter);
		String [] barcodeArray =new String[c.getCount()];
		c.moveToFirst();
		for(int i = 0; i<c.getCount();i++){
			barcodeArray[i]= c.getString(c.getColumnIndex("sProductName"));
			c.moveToNext();	
		}
		AutoCompleteTextView searchField = (AutoCompleteTextView) findViewById(R.id.inventorySearchValue);
		ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, barcodeArray);
		searchField.setAdapter(searchAdapter);
	}
	
	/**
	 * Dispatches on requestCode 0 to 3 and acts only on RESULT_OK; other codes and result codes
	 * are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 0:
			switch (resultCode) {
			case RESULT_OK:
				// Request 0 replaces the inventory layout with the manual-entry layout. It puts
				// the barcode saved under sBarcode (empty if none) into the barcode field and
				// shows the order type in s_bizTypeValue.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				findViewById(R.id.s_manualLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.s_inventoryLayout).setVisibility(View.GONE);
				loadDefaultWarehouse(); // as the manual and stock-list entries do
				SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
				String barcode = settings.getString("sBarcode", "");
				EditText barcodeInput = (EditText) findViewById(R.id.s_barcodeValue);
				barcodeInput.setText(barcode);
				// This local orderType shadows the static field and is re-read from settings, so
				// the static value is not updated here.
				String orderType = settings.getString("order_type", getString(R.string.order_type_sell_out));
				((TextView ) findViewById(R.id.s_bizTypeValue)).setText(orderType);
				// The radio labels change only for sell-out; for other types they keep their
				// current text.
				if (orderType.equals(getString(R.string.order_type_sell_out))){
					((RadioButton)  findViewById(R.id.s_paidRadioButton)).setText(getString(R.string.paidLabel1));
					((RadioButton)  findViewById(R.id.s_notPaidRadioButton)).setText(getString(R.string.notPaidLabel1));
				}
				
				highlightTab(R.id.s_manualBtn);
			// The inner break leaves only the resultCode switch; the outer break that follows ends
			// the request case.
			break;}
			break;
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				// Request 1 expects data with extras holding bpartnerID. bpartnerId is stored even
				// when no partner row is found, and in that case the button and contact fields
				// keep their text.
				Bundle bundle = data.getExtras(); 
				bpartnerId = bundle.getLong("bpartnerID");
				LocalDatabase db = new LocalDatabase(this);
				Cursor cInstance = db.getBusinessPartner(bpartnerId);
				String bpartnerName ="",contactPerson ="", contactMobile ="";
	        	if (cInstance.getCount()>0){
	        		cInstance.moveToFirst();
	        		bpartnerName 	= cInstance.getString(cInstance.getColumnIndex("sName"));
	        		contactPerson 	= cInstance.getString(cInstance.getColumnIndex("sContactPerson"));
	        		contactMobile 	= cInstance.getString(cInstance.getColumnIndex("sContactMobilePhone"));
	        		bpartnerButton.setText(bpartnerName);
	            	contactNameInput.setText(contactPerson);
	            	contactPhoneInput.setText(contactMobile);
	        	}
	        	cInstance.close();
	        	db.closeDatabase();
				break;
			}
			break;
		case 2:
			switch (resultCode) {
			case RESULT_OK:
				// Requests 2 and 3 are handled the same way: warehouseId takes the returned
				// warehouseID at once, and the button shows the name only when getWarehouse finds
				// a row.
				Bundle bundle = data.getExtras(); 
				warehouseId = bundle.getLong("warehouseID");
				LocalDatabase db = new LocalDatabase(this);
				Cursor cWarehouse = db.getWarehouse(warehouseId);
				String warehouseName ="";
	        	if (cWarehouse.getCount()>0){
	        		cWarehouse.moveToFirst();
	        		warehouseName 	= cWarehouse.getString(cWarehouse.getColumnIndex("sName"));
	        		
	            	warehouseButton.setText(warehouseName);
	        	}
	        	cWarehouse.close();
	        	db.closeDatabase();
				break;
			}
			break;
		case 3:
			switch (resultCode) {
			case RESULT_OK:
				Bundle bundle = data.getExtras(); 
				warehouseId = bundle.getLong("warehouseID");
				LocalDatabase db = new LocalDatabase(this);
				Cursor cWarehouse = db.getWarehouse(warehouseId);
				String warehouseName ="";
	        	if (cWarehouse.getCount()>0){
	        		cWarehouse.moveToFirst();
	        		warehouseName 	= cWarehouse.getString(cWarehouse.getColumnIndex("sName"));
	        		
	            	warehouseButton.setText(warehouseName);
	        	}
	        	cWarehouse.close();
	        	db.closeDatabase();
				break;
			}
			break;
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig) { 
			super.onConfigurationChanged(newConfig); 
			if (this.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE) { 
			} else{ 
				int orientation = this.getResources().getConfiguration().orientation;
			} 
	}  
	

	
	/**
	 * requestWindowFeature must come before setContentView and setFeatureInt after it for the
	 * custom title bar to apply.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "sellout");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sellout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		// Both loaders look up views, so they must follow setContentView. loadSettings also fills
		// the static fields that later calls read.
		loadPaymentPreferences();
		loadSettings();
		
        Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backClickListener);
        
        Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setOnClickListener(helpClickListener);
        
		// These reattach the inventory, scan and manual listeners whatever applyPaymentState did,
		// so all three tab buttons end up with listeners whatever the default pay way.
		Button inventoryBtn = (Button) findViewById(R.id.s_inventoryBtn);
		inventoryBtn.setOnClickListener(inventoryBtnClickListener);

		Button snTransactionListBtn = (Button) findViewById(R.id.s_transactionListBtn);
		snTransactionListBtn.setOnClickListener(transactionListClickListener);
		
		Button scanBtn = (Button) findViewById(R.id.s_scanBtn);
		scanBtn.setOnClickListener(scanBtnClickListener);
		
		Button manualBtn = (Button) findViewById(R.id.s_manualBtn);
		manualBtn.setOnClickListener(manualBtnClickListener);
		Button submitBtn = (Button) findViewById(R.id.s_submitBtn);
		submitBtn.setOnClickListener(submitClickListener);
		
		
		Button cancelButton = (Button) findViewById(R.id.s_cancelButton);
		cancelButton.setOnClickListener(cancelClickListener);
		
		TextView deleteTxt = (TextView) findViewById(R.id.s_deleteTxt);
		deleteTxt.setOnClickListener(deleteClickListener);
		EditText productField = (EditText) findViewById(R.id.s_productValue);
		productField.setOnLongClickListener(productLongClickListener);
		
		EditText amountTFW = (EditText) findViewById(R.id.s_amountValue);
		amountTFW.addTextChangedListener(amountWatcher);
		EditText barcodeTFW = (EditText) findViewById(R.id.s_barcodeValue);
		barcodeTFW.addTextChangedListener(barcodeWatcher);
		EditText unitPriceValue = (EditText) findViewById(R.id.s_unitPriceValue);
		unitPriceValue.addTextChangedListener(unitPriceWatcher);
		EditText totalPriceValue = (EditText) findViewById(R.id.s_totalPriceValue);
		totalPriceValue .addTextChangedListener(totalPriceWatcher);
		// bpartnerButton, the contact fields and warehouseButton are kept in fields because
		// onActivityResult and loadDefaultWarehouse write into them later.
		bpartnerButton = (Button) findViewById(R.id.i_bpartnerBtn);
		bpartnerButton.setOnClickListener(bpartnerClickListener);
		
		contactPhoneInput = (EditText) findViewById(R.id.s_contactMobileValue);
		contactNameInput = (EditText) findViewById(R.id.s_contactValue);
		
		warehouseButton = (Button) findViewById(R.id.s_warehouseBtn);
		warehouseButton.setOnClickListener(warehouseClickListener);
		
		// createdTime records when the screen was created. calendar is the same instance that
		// onCreateDialog reads to seed the date picker.
		createdTime = System.currentTimeMillis();
		calendar =Calendar.getInstance();
		dateButton = (Button) findViewById(R.id.s_dateBtn);
        // Calendar.MONTH is zero-based, hence the +1, and the parts are not zero-padded: month
        // index 2 with day 5 shows as year-3-5.
        dateButton.setText(new StringBuilder()
        .append(calendar.get(Calendar.YEAR)).append("-")
		.append(calendar.get(Calendar.MONTH)+1).append("-")
        .append(calendar.get(Calendar.DAY_OF_MONTH)));
        dateButton.setOnClickListener(dateButtonClickListener);
        
        // Loads products with an empty keyword; the search watcher is attached only afterwards.
        loadInventory("");
        
        AutoCompleteTextView search = (AutoCompleteTextView) findViewById(R.id.inventorySearchValue);
        search.addTextChangedListener(searchWatcher);
        ChangablePageListView inventoryListView = (ChangablePageListView) findViewById(R.id.s_inventory_lv);
        inventoryListView.setClickable(true);
        inventoryListView.setOnItemClickListener(inventoryItemClickListener);
	}
	
	/**
	 * Builds the date picker for dialog id 1, seeded from calendar, whose zero-based month matches
	 * what DatePickerDialog expects, and reporting to dateSetListener. Any other id yields null.
	 */
	@Override
	  protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    case 1:
	      dialog = new DatePickerDialog(this, 
	                	dateSetListener, 
	                	calendar.get(Calendar.YEAR), 
	                	calendar.get(Calendar.MONTH),
	                	calendar.get(Calendar.DAY_OF_MONTH));
	      ((DatePickerDialog)dialog).setTitle(getString(R.string.r_pls_time));	
	      break;
	    default:
	      dialog = null;
	    }
	    return dialog;
	  }
	  /**
	   * Initialized at construction, so it is already set when onCreateDialog runs.
	   */
	  DatePickerDialog.OnDateSetListener dateSetListener =
		      new SellOutDatePickerListener(sellOut.this);

	/**
	 * These only defer to Activity; sellOutReturn overrides both to add analytics calls.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
