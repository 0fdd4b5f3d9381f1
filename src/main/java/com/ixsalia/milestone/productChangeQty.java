/*
 * Lets the user edit one product's quantity in a warehouse, and its price when stock is below
 * 0.001, then records the difference as a stock change. onCreate reads shop and user ids from the
 * "settings" preferences and takes the product from the intent extras. It then loads the stock
 * price and quantity of the first warehouse row as the baseline in oldQty and oldPrice. Choosing
 * another warehouse comes back through onActivityResult, which reloads that baseline. The title
 * bar back button, the save button and the back key all run saveChange and then finish, so leaving
 * the screen is how a change is saved.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sales.SalesDocumentDao;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen for adjusting one product's stock quantity and unit price in a chosen warehouse; every
 * exit path records a change of the quantity as a stock movement.
 */
public class productChangeQty extends Activity {


	private TextView productNameTxw;
	private LinearLayout warehouseLayout;
	TextView warehouseText;
	private TextView qtyLabel;
	private EditText qtyEdit;
	private TextView priceLabel;
	private EditText priceEdit;
	private LinearLayout qtyLayout;
	private LinearLayout priceLayout;
	private Button stockListBtn;

	private Button backBtn;
	private Button helpBtn;
	private TextView titleText;

	/**
	 * These fields are static, so their values outlive one instance of the screen; loadSettings,
	 * loadIntentData and saveChange overwrite most of them on each use, and loadWarehouseStock
	 * only overwrites warehouseId when a warehouse row exists.
	 */
	private static long shopId;
	private static long userId;
	private static long changeType;
	private static long productUnit;
	/**
	 * Baseline read from storage for the selected warehouse; saveChange measures the edit against
	 * it, so it must be reloaded whenever the warehouse changes.
	 */
	private double oldQty = 0;
	private double oldPrice = 0;
	private double newQty = 0;
	private double newPrice = 0;
	static long productId = 0;
	private static long warehouseId=0;
	private static long reserveLong=0;
	private static String productName = "";
	private static String reserveText = "";
	private static String reserveText2 = "";
	private ProgressDialog progressDialog = null;
	private NetworkConnector syncTask = null;

    OnClickListener backListener=new OnClickListener(){

		public void onClick(View v) {
			backBtn.setFocusable(true);
			backBtn.setFocusableInTouchMode(true);
			backBtn.requestFocus();
			saveChange();
			finish();
		}

	};

	OnClickListener helpListener=new OnClickListener(){

		public void onClick(View v) {
			helpBtn.setFocusable(true);
			helpBtn.setFocusableInTouchMode(true);
			helpBtn.requestFocus();
			// The save button has no logic of its own; it reuses the back button's click, so
			// saving and leaving are one action.
			backBtn.performClick();
		}

	};

	private void bindViews() {
		backBtn = (Button)findViewById(R.id.ui_titlebar_back_btn);
		helpBtn = (Button)findViewById(R.id.ui_titlebar_help_btn);
		titleText = (TextView)findViewById(R.id.ui_titlebar_txt);		
		productNameTxw = (TextView)findViewById(R.id.pc_sProductNameTxw);
		warehouseLayout = (LinearLayout)findViewById(R.id.pc_warehouseLl);
		warehouseText = (TextView)findViewById(R.id.pc_warehouseTv);
		qtyLabel = (TextView)findViewById(R.id.pc_productQtyTxw);
		priceLabel = (TextView)findViewById(R.id.pc_productPriceTxw);
		qtyEdit = (EditText)findViewById(R.id.pc_productQtyEdt);
		priceEdit = (EditText)findViewById(R.id.pc_productPriceEdt);
		qtyLayout = (LinearLayout)findViewById(R.id.pc_productQtyLl);
		priceLayout = (LinearLayout)findViewById(R.id.pc_productPriceLl);
		stockListBtn = (Button)findViewById(R.id.pc_stockListBtn);
	}

	private void bindListeners() {
		backBtn.setOnClickListener(backListener);
		helpBtn.setOnClickListener(helpListener);
		warehouseLayout.setOnClickListener(warehouseListener);
		stockListBtn.setOnClickListener(stockListListener);
	}

	private void loadSettings() {
		SharedPreferences settings = this.getSharedPreferences("settings",
				MODE_PRIVATE);		
		// Missing keys default to "1"; a stored value that is not a whole number makes
		// Long.parseLong throw during onCreate.
		shopId = Long.parseLong(settings.getString("shop_id", "1")) ;
		userId = Long.parseLong(settings.getString("user_id", "1")) ;
	}
	private void loadIntentData() {
		helpBtn.setText(this.getString(R.string.ordersave));
		titleText.setText(R.string.product_change_qty_title);
		Bundle bundle = this.getIntent().getExtras();
		// The starting intent must carry these extras; a missing long reads as 0, which skips the
		// stock lookup in loadWarehouseStock.
		productId = bundle.getLong("nProductID");
		productName = bundle.getString("sProductName");
		productUnit = bundle.getLong("nProductUnit");
		productNameTxw.setText(productName);
		loadWarehouseStock();
		// Any loaded quantity below 0.001, zero or negative, shows the price row so a price can be
		// entered, which saveChange then uses as the unit price.
		if (oldQty-0 < 0.001 ){
		 priceLayout.setVisibility(View.VISIBLE);
		}
		productNameTxw.setFocusable(true);
		productNameTxw.setFocusableInTouchMode(true);
		productNameTxw.requestFocus();
	}
	private void loadWarehouseStock(){

		SalesDocumentDao saleDocument = new SalesDocumentDao(this);	
		// Only the first row is used as the default warehouse; with no row, the label is left
		// unchanged.
		Cursor warehouseCursor = saleDocument.queryWarehouses(0);
		if (warehouseCursor.moveToFirst()){
			String warehouseTextStr = warehouseCursor.getString(warehouseCursor.getColumnIndex("sName"));
			warehouseId =  warehouseCursor.getLong(warehouseCursor.getColumnIndex("_id"));
			warehouseText.setText(warehouseTextStr);
		}
		if (warehouseId >0 && productId >0){
			oldPrice = saleDocument.getWarehouseStockPrice(productId, warehouseId);
			oldQty = saleDocument.getStockQuantity(productId, warehouseId);
		}
		// The edits are filled from the same doubles saveChange parses, so an untouched quantity
		// parses back to exactly oldQty and compares equal.
		qtyEdit.setText(String.valueOf(oldQty));
		priceEdit.setText(String.valueOf(oldPrice));
		warehouseCursor.close();
		saleDocument.close();
	}


	OnClickListener warehouseListener = new ProductChangeQtyWarehouseListener(this);

	OnClickListener stockListListener = new ProductChangeQtyStockListener(this);

	/**
	 * 确定修改
	 */
	final void saveChange(){

		boolean result=true;
		LocalDatabase localDatabase = new LocalDatabase(this);
		String qtyStr =qtyEdit.getText().toString().trim();
		String priceStr =priceEdit.getText().toString().trim();
		long createDatetime = System.currentTimeMillis() ;

		// If either field fails to parse, an empty field included, the screen closes without
		// recording anything.
		try {
			newQty = Double.parseDouble(qtyStr);
			newPrice =  Double.parseDouble(priceStr);
		} catch (Exception e) {
			finish();
			return;
		}

		double qtyQty =0;// nTradeNumber
		// An unchanged quantity books no movement.
		if (newQty == oldQty) {
			localDatabase.close();
			return;
		}
		// Example: stored 5 and entered 8 give type 100004 and an amount of 3; entered 2 gives
		// type 100005 and 3 as well, so the amount is always positive and the direction is in the
		// type.
		if (newQty > oldQty ){
			changeType = 100004;
			qtyQty = newQty - oldQty  ;
		}
		else{
			changeType = 100005;
			qtyQty = oldQty - newQty ;
		}

		// 原库存为零时使用新输入的价格
		if (oldQty-0 < 0.001 ){
			// Example: stock 0, entered quantity 4 at price 2.5 records price 2.5 and a trade
			// value of 10; with stock 5 the stored price is kept and the edited price is not used.
			oldPrice = newPrice;
		}

		String memo =getString(R.string.pc_product_change_message);
		// The record carries the old quantity as nQty, the moved amount as nTradeNumber, oldPrice
		// times that amount as the trade value and -1 as the document id.
		result = localDatabase.addStockChange(
				shopId,//shopID 
				changeType,//changeType 
				productUnit == 0?productId:productId,//productID
				productName,//productName 
				qtyQty,//nTradeNumber 
				oldQty,//nQty 
				productUnit,//productUnit 
				oldPrice,//fPrice, 
				oldPrice * qtyQty,//fTradePrice, 
				-1,//nTradeDocumentID 
				userId,//createUser 
				reserveLong,//reserveLong 
				"",//reserveText 
				"",//reserveText2 
				warehouseId,
				createDatetime,//createDatetime 
				memo//memo 
				);

		localDatabase.close();
		if (!result) {
			Toast.makeText(getApplicationContext(),
					R.string.auth_update_fail, 1000).show();
			finish();
		}	
	}
	/**
	 * The request code is not checked, so any RESULT_OK result is read as a warehouse choice and
	 * must carry a warehouseID extra; other result codes change nothing.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode) {
		case Activity.RESULT_OK: {
			Bundle bundle = data.getExtras();  
			warehouseId = bundle.getLong("warehouseID");
			LocalDatabase localDatabase = new LocalDatabase(this);
			Cursor warehouseCursor = localDatabase.queryWarehouse(warehouseId);
			if (warehouseCursor.getCount()>0){
				warehouseCursor.moveToFirst();
				String warehouseTextStr = warehouseCursor.getString(warehouseCursor.getColumnIndex("sName"));
				warehouseText.setText(warehouseTextStr);
			}

			warehouseCursor.close();
			localDatabase.close();

			SalesDocumentDao saleDocument = new SalesDocumentDao(this);
			// Unlike loadIntentData, this path also hides the price row again when the new
			// warehouse has stock.
			if (warehouseId >0 && productId >0){
				oldPrice = saleDocument.getWarehouseStockPrice(productId, warehouseId);
				oldQty = saleDocument.getStockQuantity(productId, warehouseId);
			}

			if (oldQty-0 < 0.001 ){
				priceLayout.setVisibility(View.VISIBLE);
			}
			else{
				priceLayout.setVisibility(View.GONE);
			}
			qtyEdit.setText(String.valueOf(oldQty));
			priceLabel.setText(String.valueOf(oldPrice));
			priceEdit.setText(String.valueOf(oldPrice));
			saleDocument.close();
			break;
		}
		default: {
			break;
		}
		}    
	}

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		MobclickAgent.onEvent(this, "product");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.product_change_quantity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		bindViews();
		bindListeners();
		loadSettings();
		loadIntentData();

	}

	/**
	 * Only the first back event is acted on; held-key repeats are ignored, so saveChange runs once
	 * per press.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (keyevent.getRepeatCount() == 0) {
				helpBtn.setFocusable(true);
				helpBtn.setFocusableInTouchMode(true);
				helpBtn.requestFocus();
				backBtn.performClick();
			}
			break;
		}
		return false;
	}

	public void onPause() {
		if (syncTask != null) {
			syncTask.cancel();
			syncTask = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
	}

}
