/*
 * Activity screen for entering a new product and, optionally, its opening stock. onCreate checks
 * window permission "1200", inflates the layout with a custom title bar, binds views and click
 * listeners, reads shop and user IDs from the "settings" preferences, then reads product and
 * warehouse IDs from the launching intent and resets the form to defaults taken from
 * LocalDatabase. saveProduct validates the form, inserts the product, and adds a stock record when
 * the warehouse is initialized and the quantity is above zero. onActivityResult writes back a
 * scanned barcode (request 0), a chosen product type (1) or a chosen unit (2). The static IDs and
 * barcode are shared by every instance of this screen and keep their values after it closes.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;
import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.textmigration.DefaultWarehouseFinder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Static fields hold the product, unit, type and warehouse IDs, so a value chosen on one visit,
 * such as a unit, is still set when the screen is next opened.
 */
public class Product_Create extends Activity {
	/**
	 * 商品ID
	 */
	private static long productId = 0;
	private static long pendingId = 0;
	/**
	 * 商品单位ID
	 */
	private static long unitId = 400001;
	private static long spareFlag = 0;
	/**
	 * 商品分类ID
	 */
	private static long productTypeId = 0;
	private static long pendingStockId = 0;
	/**
	 * 所在仓库ID
	 */
	private static long warehouseId = 0;
	/**
	 * 条码
	 */
	private static String barcode = "";
	private Button backButton;
	private TextView titleText;
	private Button submitButton;
	private LinearLayout stockStatusLayout;
	TextView stockStatusText;
	private LinearLayout productTypeLayout;
	private TextView productTypeText;
	private EditText amountEdit;
	private Button selectUnitButton;
	private TextView unitText;
	private Button deleteButton;
	private Button scanButton;
	private Spinner productTypeSpinner;
	private Spinner stockStatusSpinner;
	private TextView deleteHintText;
	private ImageView qtyArrow;
	private ImageView stockPriceArrow;
	private ImageView stockPriceHelp;
	private ImageView buyPriceHelp;
	private ImageView salePriceHelp;
	private LinearLayout stockPriceLayout;
	private LinearLayout qtyLayout;
	/**
	 * Reset to 600001 by initNewProductView; saveProduct takes the status from the spinner
	 * instead.
	 */
	private long stockStatusId = 600001;
	private long functionId = 160018;
	private String pendingText = "";
	/**
	 * 店铺ID
	 */
	private String shopId = "";
	/**
	 * 用户ID
	 */
	private String userId = "";
	/**
	 * Built while the instance is constructed, before onCreate, each given this activity;
	 * bindListeners attaches them, and setupTitleBar reuses the back and submit ones for guide
	 * badges.
	 */
	View.OnClickListener stockStatusClickListener = new ProductCreateStatusListener(this);
	View.OnClickListener productTypeClickListener = new ProductCreateTypeListener(this);
	View.OnClickListener selectUnitClickListener = new ProductCreateUnitListener(this);
	View.OnClickListener backClickListener = new ProductCreateReturnListener(this);
	View.OnClickListener submitClickListener = new ProductCreateSaveListener(this);
	View.OnClickListener scanClickListener = new ProductCreateScanListener(this);
	View.OnClickListener stockPriceHelpClickListener = new ProductCreateStockHintListener(this);
	View.OnClickListener buyPriceHelpClickListener = new ProductCreateBuyHintListener(this);
	View.OnClickListener salePriceHelpClickListener = new ProductCreateSalesHintListener(this);

	/**
	 * Tags the back button, submit button and name field with string keys, then adds or refreshes
	 * their guide badges. It runs from initNewProductView and again on every onResume, so on first
	 * display it runs twice.
	 */
	private void setupTitleBar() {
		backButton.setTag("ixsalia_product_create_back");
		GuideBadges.addBadgeWithClick(this, getString(R.string.ui_titlebar_back), R.id.ui_titlebar_back_btn, backClickListener);

		submitButton.setTag("ixsalia_product_create_submit");
		GuideBadges.addBadgeWithClick(this, getString(R.string.po_submitButton), R.id.ui_titlebar_help_btn, submitClickListener);

		findViewById(R.id.po_productValue).setTag("ixsalia_product_create_product_name");
		GuideBadges.updateBadge(this, R.id.po_productValue);
	}

	/**
	 * On a missing permission it shows a toast, releases the manager and calls finish(). finish()
	 * only schedules the close, so the rest of onCreate still runs.
	 */
	private void checkAuthorization() {
		WindowAccessManager mWindowManager = new WindowAccessManager(this);
		if (!mWindowManager.hasWindowPermission("1200")) {
			Toast.makeText(getApplicationContext(), getString(R.string.auth_get_window_fail), 2000).show();
			mWindowManager.release();
			finish();
		}			
	}

	/**
	 * Must run before bindListeners and loadIntentExtras, which dereference these fields.
	 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);

		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		
		submitButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		
		stockStatusLayout = (LinearLayout) findViewById(R.id.po_stockStatus_ll);
		stockStatusText = (TextView) findViewById(R.id.po_stockStatusValue);

		productTypeLayout = (LinearLayout) findViewById(R.id.po_productType_ll);
		productTypeText = (TextView) findViewById(R.id.po_productType);
		
		amountEdit = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.po_amountEdt);
		selectUnitButton = (Button) findViewById(R.id.po_selectUnitBtn);
		unitText = (TextView) findViewById(R.id.po_unitTxw);
		
		deleteButton = (Button) findViewById(R.id.po_deleteButton);
		scanButton = (Button) findViewById(R.id.po_scanBtn);
		productTypeSpinner = (Spinner) findViewById(R.id.po_productTypeValue);
		stockStatusSpinner = (Spinner) findViewById(R.id.po_stockStatus);
		
		deleteHintText = (TextView) findViewById(R.id.deleteProductHint);
		
		qtyArrow = (ImageView) findViewById(R.id.po_qtyArrow);
		stockPriceArrow = (ImageView) findViewById(R.id.po_stockPriceArrow);
		stockPriceHelp = (ImageView) findViewById(R.id.po_stockPricehelp);
		buyPriceHelp = (ImageView) findViewById(R.id.po_BuyPricehelp);
		salePriceHelp = (ImageView) findViewById(R.id.po_salePricehelp);
		
		stockPriceLayout = (LinearLayout) findViewById(R.id.stockPriceLinearLayout);
		qtyLayout = (LinearLayout) findViewById(R.id.qtyLinearLayout);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(submitClickListener);
		stockStatusLayout.setOnClickListener(stockStatusClickListener);
		productTypeLayout.setOnClickListener(productTypeClickListener);
		scanButton.setOnClickListener(scanClickListener);
		stockPriceHelp.setOnClickListener(stockPriceHelpClickListener);
		buyPriceHelp.setOnClickListener(buyPriceHelpClickListener);
		salePriceHelp.setOnClickListener(salePriceHelpClickListener);
		selectUnitButton.setOnClickListener(selectUnitClickListener);
	}

	/**
	 * A missing key gives "1". saveProduct parses both values with Long.parseLong, so a
	 * non-numeric stored value makes saving fail inside its catch block.
	 */
	private void loadSettings() {
		SharedPreferences prfs = getSharedPreferences("settings", MODE_PRIVATE); 
		shopId = prfs.getString("shop_id", "1");
		userId = prfs.getString("user_id", "1");
	}

	/**
	 * Expects the launching intent to carry extras; a missing "_id" or "nWarehouseID" reads as 0,
	 * and a warehouse ID of 0 is resolved later in saveProduct.
	 */
	private void loadIntentExtras() {
		submitButton.setText(R.string.po_submitButton);
		Bundle bundle = getIntent().getExtras();
		productId = bundle.getLong("_id");
		warehouseId = bundle.getLong("nWarehouseID");
		initNewProductView();
	}
	
	/**
	 * Puts the form into create mode: it shows the editable quantity and stock price fields, hides
	 * the delete button, and fills default values. The status defaults to 600001 and the type to
	 * 500000; both are looked up by name.
	 */
	private void initNewProductView(){
		titleText.setText(R.string.po_newproduct);
		TextView amountValue = (TextView) findViewById(R.id.po_amountValue);
		amountValue.setVisibility(View.GONE);
		Button deleteBtn = (Button) findViewById(R.id.po_deleteButton);
		deleteBtn.setVisibility(View.GONE);
		EditText amountEdt = (EditText) findViewById(R.id.po_amountEdt);
		amountEdt.setVisibility(View.VISIBLE);
		
		//期初库存显示
		stockPriceHelp.setVisibility(View.VISIBLE);
		TextView stockPriceText = (TextView) findViewById(R.id.po_stockPriceTxw);
		stockPriceText.setVisibility(View.GONE);
		EditText stockPriceValue = (EditText) findViewById(R.id.po_stockPriceValue);
		stockPriceValue.setVisibility(View.VISIBLE);
		
		LocalDatabase mLocalDatabase = new LocalDatabase(this);
		stockStatusId = 600001;
		productTypeId = 500000;
		String statusName = mLocalDatabase.getStockStatusName(stockStatusId);
		String productTypeName = "";
		Cursor c = mLocalDatabase.queryProductType(productTypeId);
		// The type label stays empty when no row matches 500000.
		if (c.moveToFirst()) {
			productTypeName = c.getString(c.getColumnIndex("sFieldName"));
		}
		c.close();
		
		// saveProduct reads the status from the spinner selection, not from this label.
		stockStatusText.setText(statusName);
		productTypeText.setText(productTypeName);
		loadStockStatusSpinner();

		TextView prdId = (TextView)  findViewById(R.id.po_idValue);
		prdId.setText(getString(R.string.poj_id));
		EditText prdBarcode = (EditText) findViewById(R.id.po_barcodeValue);
		// Prefills the barcode field from the static barcode, while saveProduct reads the field's
		// current text.
		prdBarcode.setText(barcode);
		EditText prdName = (EditText) findViewById(R.id.po_productValue);
		prdName.setText("");
		EditText showPrice = (EditText) findViewById(R.id.po_showPriceValue);
		showPrice.setText("");
		EditText prdQty = (EditText) findViewById(R.id.po_amountEdt);
		prdQty.setText("0");
		EditText stockPrice = (EditText) findViewById(R.id.po_stockPriceValue);
		stockPrice.setText("0.00");
		EditText saleprice = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.po_salePriceValue);
		saleprice.setText("0.00");
		EditText buyPrice = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.po_buyPriceValue);
		buyPrice.setText("0.00");
		EditText description = (EditText) findViewById(R.id.po_descTxt);
		description.setText("");
		setupTitleBar();
    }

	/**
	 * Reads every form field trimmed, saves only when name, type, stock price and status are
	 * non-empty, then finishes the screen. Any parse or database exception is caught and only
	 * printed, so the screen stays open with no message.
	 */
	final void saveProduct() {
		LocalDatabase localDatabase = new LocalDatabase(this);
		TextView titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.po_newproduct);

		EditText qtyEdit = (EditText) findViewById(R.id.po_amountEdt);
		String qty = qtyEdit.getText().toString().trim();
		EditText barcodeEdit = (EditText) findViewById(R.id.po_barcodeValue);
		String barcode = barcodeEdit.getText().toString().trim();
		EditText productNameEdit = (EditText) findViewById(R.id.po_productValue);
		String productName = productNameEdit.getText().toString().trim();
		TextView productTypeText = (TextView) findViewById(R.id.po_productType);
		String productType = productTypeText.getText().toString().trim();
		Spinner stockStatusSpinner = (Spinner) findViewById(R.id.po_stockStatus);
		// With an empty spinner the selected position is -1, getItem throws, and control falls
		// into the catch block.
		String stockStatus = (String) ((ArrayAdapter<String>) stockStatusSpinner.getAdapter()).getItem(stockStatusSpinner.getSelectedItemPosition());
		EditText showPriceEdit = (EditText) findViewById(R.id.po_showPriceValue);
		String showPrice = showPriceEdit.getText().toString().trim();
		EditText salePriceEdit = (EditText) findViewById(R.id.po_salePriceValue);
		String salePrice = salePriceEdit.getText().toString().trim();
		EditText buyPriceEdit = (EditText) findViewById(R.id.po_buyPriceValue);
		String buyPrice = buyPriceEdit.getText().toString().trim();
		EditText stockPriceEdit = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.po_stockPriceValue);
		String stockPrice = stockPriceEdit.getText().toString().trim();
		EditText descriptionEdit = (EditText) findViewById(R.id.po_descTxt);
		String description = descriptionEdit.getText().toString().trim();
		
		boolean valueIsNull;
		try {
			// Despite its name, the flag is true when all four required values are present.
			// Quantity and the other prices are optional.
			valueIsNull = (!"".equals(productName)) && (!"".equals(productType)) && (!"".equals(stockPrice)) && (!"".equals(stockStatus)); 
			
			if (valueIsNull){
				double qtyValue = 0;
				if (!qty.equals("")) {
					// Empty optional numbers stay 0. Text such as "1,5" throws
					// NumberFormatException and nothing is saved.
					qtyValue = Double.parseDouble(qty);
				}
				long nShopId = Long.parseLong(shopId);
				long nUserId = Long.parseLong(userId);

				double showPriceValue = 0;
				double salePriceValue = 0;
				double buyPriceValue = 0;
				if (!showPrice.equals("")) {
					showPriceValue = Double.parseDouble(showPrice);
				}
				if (!salePrice.equals("")) {
					salePriceValue = Double.parseDouble(salePrice);
				}
				if (!buyPrice.equals("")) {
					buyPriceValue = Double.parseDouble(buyPrice);
				}
				double stockPriceValue = Double.parseDouble(stockPrice);
				// The status name picked in the spinner is mapped back to its ID.
				long nStockStatusId = localDatabase.getStockStatusId(stockStatus);
						
				//insert the new product to database
				long nNewProductId = localDatabase.insertProduct(nShopId, productName, description, 
						productTypeId, nStockStatusId,showPriceValue,
								buyPriceValue, stockPriceValue, salePriceValue, barcode, "", unitId, 0, 200001L, 
								nUserId, "");
				Toast.makeText(getApplicationContext(), 
						new StringBuilder(String.valueOf(getString(R.string.poj_product))).append("'")
						.append(productName).append("'").append(getString(R.string.poj_success_create)).toString(), 1000).show();

				// Returns before finish(), so the screen stays open even though the product row
				// has already been written.
				if (!localDatabase.isWarehouseInitialized()) {
					Toast.makeText(getApplicationContext(), getString(R.string.initialWarehouseStockMsg), 1000).show();
					return;
				} else if (qtyValue > 0) {
					// If the intent gave no warehouse, the default one is looked up. Because the
					// field is static, the result also carries over to later visits.
					if (warehouseId == 0) {
						warehouseId = new DefaultWarehouseFinder(this, localDatabase).findDefaultWarehouseId();
					}
					
					// Both totals are stock price times quantity; for example, price 2.50 and
					// quantity 4 give 10.0 for each.
					boolean isOk = localDatabase.insertStockRecord(nShopId, 100004L, nNewProductId, productName, qtyValue,
							unitId, stockPriceValue, stockPriceValue * qtyValue, stockPriceValue * qtyValue,
							Long.parseLong(getString(R.string.default_nPhysicalInventoryID)), nUserId, 0, "", "", warehouseId, System.currentTimeMillis(), "");
					if (isOk) {
						Toast.makeText(getApplicationContext(), getString(R.string.poj_stockUpdate), 1000).show();			
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.sj_newproductFailed), 1000).show();
					}
					localDatabase.close();
				}
			
				// Reached when the warehouse is initialized, both when the quantity is 0 or less
				// and after the stock record attempt.
				finish();
			} else {
				String noInputAlert = getString(R.string.po_noInputAlert);
				Toast.makeText(getApplicationContext(), noInputAlert, 2000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * Fills the status spinner with the sFieldName of each stock status row, in cursor order. An
	 * empty cursor gives an empty list, because the loop runs getCount() times.
	 */
	private void loadStockStatusSpinner() {
		LocalDatabase localDatabase = new LocalDatabase(this);
		ArrayList<String> listAll = new ArrayList<String>();

		Cursor c = localDatabase.queryStockStatuses();
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			listAll.add(c.getString(c.getColumnIndex("sFieldName")));
			c.moveToNext();
		}
		c.close();
		localDatabase.close();

		ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(Product_Create.this, 
				R.layout.spinner, listAll);
		mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stockStatusSpinner.setAdapter(mArrayAdapter);
	}

	/**
	 * Request codes: 0 is a barcode scan, 1 is a product type choice, and 2 is a unit choice.
	 * Other codes and non-OK results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回扫描条码的处理
		if (requestCode == 0) {
			switch (resultCode) {
			case RESULT_OK:
				SharedPreferences prfs = getSharedPreferences("settings", MODE_PRIVATE); 
				// The scanned code comes from the "sBarcode" preference, not from the returned
				// intent; a missing key gives an empty field.
				String barcode = prfs.getString("sBarcode", "");
				EditText barcodeEdt = (EditText) findViewById(R.id.po_barcodeValue);
				barcodeEdt.setText(barcode);
				break;
			default:
				break;
			}
		}

		// 返回选择新商品分类的处理
		if (requestCode == 1) {
			switch (resultCode) {
			case RESULT_OK:
				// On RESULT_OK, data is assumed to carry extras.
				Bundle bundle = data.getExtras();
				// The ID changes even when no row matches, and in that case the label keeps the
				// previous type name.
				productTypeId = bundle.getLong("_id");

				LocalDatabase localDatabase = new LocalDatabase(this);
				Cursor c = localDatabase.queryProductType(productTypeId);

				if (c.getCount() > 0) {
					c.moveToFirst();
					String typeName = c.getString(c.getColumnIndex("sFieldName"));
					productTypeText.setText(typeName);
				}
				c.close();
				localDatabase.close();
				break;
			default:
				break;
			}
		}
		
		//返回选择商品单位的处理
		if (requestCode == 2) {
			switch (resultCode) {
			case RESULT_OK:
				Bundle bundle = data.getExtras();
				// Stored in the static unitId, which is later passed to insertProduct and
				// insertStockRecord.
				unitId = bundle.getLong("unitID");

				LocalDatabase mLocalDatabase = new LocalDatabase(this);
				String unitName = mLocalDatabase.getUnitName(unitId);
				unitText.setText(unitName);
				mLocalDatabase.close();
				break;

			default:
				break;
			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is set, so a denied user still goes through the rest of onCreate
		// before the screen closes.
		checkAuthorization();
		MobclickAgent.onEvent(this, "product");
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
		// for the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.productoperation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		bindViews();
		bindListeners();
		loadSettings();
		// Must come after loadSettings and bindViews, because it sets the submit text and fills
		// the form.
		loadIntentExtras();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume events are reported to both analytics agents in matching pairs.
		ActivityTracker.activityPaused(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.activityResumed(this);
		MobclickAgent.onResume(this);
		// Refreshes the title bar badges each time the screen returns to the foreground.
		setupTitleBar();
	}
}
