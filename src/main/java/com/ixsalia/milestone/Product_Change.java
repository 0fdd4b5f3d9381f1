package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.unit.UnitList;
import com.ixsalia.unit.manage.UnitDao;
import com.ixsalia.util.SettingsStore;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Product_Change extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This runs on every creation, so re-creating the activity (for example after a
		// configuration change) counts the event again.
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "product");
		// The custom title must be requested before setContentView and filled after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.productoperation);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		// bindListeners and initFromIntent both use the view fields set by bindViews, so bindViews
		// has to run first.
		bindViews();
		bindListeners();
		initFromIntent();

	}

	/**
	 * These ids are static, so they outlive the activity and are shared by all instances. Each
	 * open overwrites productId, warehouseId, unitId and selectedId (the product's type, until the
	 * type picker returns another).
	 */
	static long productId = 0;
	/**
	 * This holds the unit stored in the row at load time. saveProduct compares it with unitId to
	 * decide whether updateProductUnit runs.
	 */
	private static long originalUnitId = 0;
	/**
	 * The current unit: loadProduct replaces this with the row's unit, and the unit picker
	 * (request code 2) replaces it again.
	 */
	static long unitId = 400001;

	/**
	 * Set from the loaded row's _id column.
	 */
	static long productRowId = 0;
	// product type id chosen in the type picker (request code 1)
	private static long selectedId = 500000;
	private static long defaultStock = 0;
	private static long warehouseId = 0;
	private long defaultUnitId = 600001;
	private long defaultStockId = 160018;

	private static String unusedString = "";

	private Button selectUnitButton;
	private TextView unitText;

	private Button backButton;
	private TextView titleText;
	private Button submitButton;
	private Button deleteButton;
	private EditText amountEdit;
	private Button scanButton;
	private LinearLayout stockStatusLayout;
	private LinearLayout stockPriceLayout;
	private LinearLayout qtyLayout;
	TextView stockStatusText;
	private LinearLayout productTypeLayout;
	
	private Spinner productTypeSpinner;
	private Spinner stockStatusSpinner;
	private TextView deleteHintText;

	private TextView productTypeText;
	private ImageView qtyArrow;
	private ImageView stockPriceArrow;
	private ImageView stockPriceHelp;
	private ImageView buyPriceHelp;
	private ImageView salePriceHelp;

	
	/**
	 * This holds the stored name from the row, not the text currently in the name field.
	 */
	String productName = "";

	private void bindViews() {

		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		// In touch mode only views marked focusable in touch mode can hold focus, and this makes
		// the back button one of them.
		backButton.setFocusableInTouchMode(true);
		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		// The help button on the title bar acts as the save button, and initFromIntent sets its
		// label.
		submitButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

		stockStatusLayout = (LinearLayout) findViewById(R.id.po_stockStatus_ll);
		stockStatusText = (TextView) findViewById(R.id.po_stockStatusValue);
		
		productTypeLayout = (LinearLayout) findViewById(R.id.po_productType_ll);
		productTypeText = (TextView) findViewById(R.id.po_productType);

		amountEdit = (EditText) findViewById(R.id.po_amountEdt);
		selectUnitButton = (Button) findViewById(R.id.po_selectUnitBtn);
		unitText = (TextView) findViewById(R.id.po_unitTxw);

		deleteButton = (Button) findViewById(R.id.po_deleteButton);

		scanButton = (Button) findViewById(R.id.po_scanBtn);

		productTypeSpinner = (Spinner) findViewById(R.id.po_productTypeValue);

		stockStatusSpinner = (Spinner) findViewById(R.id.po_stockStatus);
		deleteHintText = (TextView) findViewById(R.id.deleteProductHint);

	
		qtyArrow= (ImageView) findViewById(R.id.po_qtyArrow);
		stockPriceArrow= (ImageView) findViewById(R.id.po_stockPriceArrow);
		stockPriceHelp= (ImageView) findViewById(R.id.po_stockPricehelp);
		buyPriceHelp= (ImageView) findViewById(R.id.po_BuyPricehelp);
		salePriceHelp= (ImageView) findViewById(R.id.po_salePricehelp);
	
		 stockPriceLayout= (LinearLayout) findViewById(R.id.stockPriceLinearLayout);
		 qtyLayout= (LinearLayout) findViewById(R.id.qtyLinearLayout);
		// Rows of the shared layout that this screen neither fills nor reads.
		LinearLayout llMemberPrice = (LinearLayout) findViewById(R.id.llMemberPrice);
		LinearLayout warehouseLayout = (LinearLayout) findViewById(R.id.po_warehouseLayout);
		LinearLayout llVendor = (LinearLayout) findViewById(R.id.llVendor);
		CheckBox synchronousCheck = (CheckBox) findViewById(R.id.po_synchronousTxt);
		llMemberPrice.setVisibility(View.GONE);
		warehouseLayout.setVisibility(View.GONE);
		llVendor.setVisibility(View.GONE);
		synchronousCheck.setVisibility(View.GONE);
	}

	/**
	 * The quantity and stock-price rows get their listeners in loadProduct instead of here.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(titleBackClickListener);
		submitButton.setOnClickListener(submitClickListener);
		stockStatusLayout.setOnClickListener(stockStatusClickListener);
		productTypeLayout.setOnClickListener(productTypeClickListener);
		scanButton.setOnClickListener(scanClickListener);
		stockPriceHelp.setOnClickListener(stockPriceHelpClickListener);
		buyPriceHelp.setOnClickListener(buyPriceHelpClickListener);
		salePriceHelp.setOnClickListener(salePriceHelpClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
		selectUnitButton.setOnClickListener(selectUnitClickListener);
	}

	/**
	 * The launching Intent must carry extras, and getLong returns 0 for a key that is absent.
	 */
	private void initFromIntent() {
		submitButton.setText(R.string.po_submitButton);
		Bundle extras = getIntent().getExtras();
		Product_Change.productId = extras.getLong("_id");
		Product_Change.warehouseId = extras.getLong("nWarehouseID");
		loadProduct();
	}

	private void loadProduct() {
		titleText.setText(R.string.po_changeproduct);
		qtyArrow.setVisibility(View.VISIBLE);
		stockPriceArrow.setVisibility(View.VISIBLE);
		// The quantity and stock-price rows become tappable, and show their arrows, only in this
		// edit flow.
		stockPriceLayout.setOnClickListener(stockPriceClickListener);
		qtyLayout.setOnClickListener(qtyClickListener);
		LocalDatabase db = new LocalDatabase(this);

		Cursor product_cursor = db
				.getProductById(String
						.valueOf(Product_Change.productId));
		// When no row matches the id, the screen finishes without filling the form.
		if (product_cursor.getCount() > 0) {
			product_cursor.moveToFirst();
			originalUnitId = product_cursor.getLong(product_cursor
					.getColumnIndex("nProductUnit"));
			// unitId starts equal to originalUnitId, so saving without touching the unit picker
			// skips updateProductUnit.
			unitId = originalUnitId;
			Product_Change.productRowId = product_cursor.getLong(product_cursor
					.getColumnIndex("_id"));
			productName = product_cursor.getString(product_cursor
					.getColumnIndex("sProductName"));
			((TextView) findViewById(R.id.po_idValue))
					.setText(product_cursor.getString(product_cursor
							.getColumnIndex("_id")));
			((TextView) findViewById(R.id.po_amountValue))
					.setText(product_cursor
							.getString(product_cursor
									.getColumnIndex("nStockQty")));
			((EditText) findViewById(R.id.po_barcodeValue))
					.setText(product_cursor
							.getString(product_cursor
									.getColumnIndex("sBarcode")));
			((EditText) findViewById(R.id.po_productValue))
					.setText(product_cursor
							.getString(product_cursor
									.getColumnIndex("sProductName")));
			((EditText) findViewById(R.id.po_showPriceValue))
					.setText(product_cursor
							.getString(product_cursor
									.getColumnIndex("fShowPrice")));
			((EditText) findViewById(R.id.po_salePriceValue))
					.setText(product_cursor
							.getString(product_cursor
									.getColumnIndex("fSalePrice")));
			((EditText) findViewById(R.id.po_buyPriceValue))
					.setText(product_cursor
							.getString(product_cursor
									.getColumnIndex("fBuyPrice")));
			((TextView) findViewById(R.id.po_stockPriceTxw))
					.setText(product_cursor
							.getString(product_cursor
									.getColumnIndex("fStockPrice")));
			((EditText) findViewById(R.id.po_descTxt))
					.setText(product_cursor
							.getString(product_cursor
									.getColumnIndex("sProductDescription")));

			// Seeding selectedId with the stored type means a save without using the type picker
			// keeps the product's type.
			selectedId = product_cursor.getLong(product_cursor
							.getColumnIndex("nProductType"));
			String producttype = db.getProductTypeName(selectedId);
			productTypeText.setText(producttype);

			long stockstatus = product_cursor.getLong(product_cursor
					.getColumnIndex("nProductStatus"));
			loadStockStatus(stockstatus);

			String unitname = db.getUnitName(unitId);
			unitText.setText(unitname);
			product_cursor.close();
			db.closeDatabase();
		} else {
			finish();
		}
	}

	OnClickListener qtyClickListener = new ProductChangeQtyListener(
			this);

	OnClickListener stockPriceClickListener = new ProductChangePriceListener(this);

	/**
	 * Walks every stock status row and reads sFieldName from each, then shows the name for the
	 * given status id in stockStatusText. On an empty cursor moveToFirst fails, and the loop body
	 * never runs because the count is 0.
	 */
	private void loadStockStatus(long stockstatus) {
		LocalDatabase db = new LocalDatabase(this);
		ArrayList<String> stockStatusNames = new ArrayList<String>();
		Cursor stockStatus = db.getAllStockStatuses();
		stockStatus.moveToFirst();
		for (int i = 0; i < stockStatus.getCount(); i++) {
			stockStatusNames.add(stockStatus.getString(stockStatus
					.getColumnIndex("sFieldName")));
			stockStatus.moveToNext();
		}
		String status = db.getStockStatusName(stockstatus);

		stockStatusText.setText(status);

		stockStatus.close();
		db.closeDatabase();
	}

	/**
	 * Reads every field trimmed. The name, type label, stock price and status label are required.
	 * Show, sale and buy prices are optional and default to 0.
	 */
	final void saveProduct() {
		LocalDatabase db = new LocalDatabase(this);

		EditText barcode = (EditText) findViewById(R.id.po_barcodeValue);
		String barcodevalue = barcode.getText().toString().trim();
		EditText productname = (EditText) findViewById(R.id.po_productValue);
		String productname1 = productname.getText().toString().trim();

		String producttypeSpin = productTypeText.getText().toString()
				.trim();

		String stockstatusSpin = stockStatusText.getText().toString()
				.trim();

		EditText showprice = (EditText) findViewById(R.id.po_showPriceValue);
		String showP = showprice.getText().toString().trim();
		EditText buyprice = (EditText) findViewById(R.id.po_buyPriceValue);
		String buyP = buyprice.getText().toString().trim();
		TextView stockprice = (TextView) findViewById(R.id.po_stockPriceTxw);
		String stockP = stockprice.getText().toString().trim();
		EditText saleprice = (EditText) findViewById(R.id.po_salePriceValue);
		String saleP = saleprice.getText().toString().trim();
		EditText productdescrip = (EditText) findViewById(R.id.po_descTxt);
		String productdes = productdescrip.getText().toString().trim();

		// flag becomes true only when all four required values are non-empty after trimming; a
		// name of "  " trims to length 0 and is rejected.
		boolean flag = false;
		if ((productname1 == "" || productname1.equals(null) || productname1
				.length() <= 0)
				|| (producttypeSpin == ""
						|| producttypeSpin.equals(null) || producttypeSpin
						.length() <= 0)
				|| (stockP == "" || stockP.equals(null) || stockP.length() <= 0)
				|| (stockstatusSpin == ""
						|| stockstatusSpin.equals(null) || stockstatusSpin
						.length() <= 0)) {

		} else {
			flag = true;
		}

		try {
			if (flag) {
				// update the product in the database
				double ShowPrice = 0;
				double SalePrice = 0;

				double BuyPrice = 0;

				// An empty field stays 0 and "12.5" becomes 12.5. Non-numeric text throws
				// NumberFormatException, which the catch below swallows: nothing is written, no
				// toast appears and the screen stays open.
				if (!showP.equals("")) {
					ShowPrice = Double.parseDouble(showP);
				}

				if (!saleP.equals("")) {
					SalePrice = Double.parseDouble(saleP);
				}

				if (!buyP.equals("")) {
					BuyPrice = Double.parseDouble(buyP);
				}
				// The stock price is known to be non-empty here but can still fail to parse, with
				// the same outcome as the optional prices.
				double StockPrice = Double.parseDouble(stockP);
				// The result is discarded. The type that gets saved is selectedId, not the one
				// looked up from the displayed name: the product's own type unless one was picked.
				db.getProductTypeId(producttypeSpin);
				// Unlike the type, the status id is looked up from the displayed status name.
				long nStockStatus1 = db.getStockStatusId(stockstatusSpin);

				boolean updated = db.updateProduct(productname1,
						Product_Change.selectedId, ShowPrice, BuyPrice,
						productdes, nStockStatus1, StockPrice, SalePrice,
						barcodevalue, Product_Change.unitId,
						Product_Change.productId);

				db.updateProductName(productname1, Product_Change.productId);

				// The success toast is shown whatever updateProduct returned.
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.poj_product) + "'" + productname1
								+ "'" + getString(R.string.poj_success_update),
						1000).show();
				// For example, a product loaded with unit 400001 and then given 400002 in the unit
				// picker gets updateProductUnit, provided updateProduct reported success.
				if (updated && originalUnitId != unitId) {
					db.updateProductUnit(Product_Change.unitId,
							Product_Change.productId);
				}
				db.closeDatabase();
				// The screen closes only on this path. The validation toast below and any
				// exception both leave it open for correction.
				finish();
			} else {
				String message = getString(R.string.po_noInputAlert);
				Toast.makeText(getApplicationContext(), message, 2000).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	OnClickListener stockStatusClickListener = new ProductChangeStatusListener(this);

	OnClickListener productTypeClickListener = new ProductChangeTypeListener(this);

	OnClickListener selectUnitClickListener = new ProductChangeUnitListener(
			this);

	OnClickListener titleBackClickListener = new ProductChangeReturnListener(this);
	OnClickListener unusedClickListener = new ProductChangeHelpListener(
			this);


	OnClickListener deleteClickListener = new ProductChangeDeleteListener(this);

	OnClickListener submitClickListener = new ProductChangeCreateListener(
			this);

	OnClickListener scanClickListener = new ProductChangeScanListener(this);

	OnClickListener stockPriceHelpClickListener = new ProductChangeStockHintListener(this);

	OnClickListener buyPriceHelpClickListener = new ProductChangeBuyHintListener(this);

	OnClickListener salePriceHelpClickListener = new ProductChangeSalesHintListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The scanner passes the barcode through the "sBarcode" key of the "settings" preferences.
		// If the key is absent, the field is overwritten with "".
		if (requestCode == 0) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
				String sBarcode = settings.getString("sBarcode", "");
				EditText barcode = (EditText) findViewById(R.id.po_barcodeValue);
				barcode.setText(sBarcode);
				break;
			default:
				break;
			}
		}
		// Request code 1 is the product type picker, which hands the type back through the settings
		// store. selectedId changes even when no type row matches, and in that case the label keeps
		// the old name.
		if (requestCode == 1) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				SettingsStore picked = new SettingsStore(this);
				selectedId = picked.getSelectedProductTypeId();
				picked.close();
				LocalDatabase db = new LocalDatabase(this);
				Cursor cursor = db.getProductTypeById(selectedId);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					String nProductType = cursor.getString(cursor
							.getColumnIndex("sFieldName"));
					productTypeText.setText(nProductType);
				}

				cursor.close();
				db.closeDatabase();
				break;
			default:
				break;
			}
		}

		// The unit picker stores the unit's id and name under the UnitList.SELECTED_UNIT section.
		// Long.parseLong throws NumberFormatException when the id is missing or non-numeric, and
		// nothing here catches it.
		if (requestCode == 2) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				SettingsStore settingsStore = new SettingsStore(this);
				UnitDao unitDao = new UnitDao(this);
				String unitIdString = settingsStore.getValue(
						settingsStore.getSection(UnitList.SELECTED_UNIT), unitDao.getUnitIdKey());
				unitId = Long.parseLong(unitIdString);

				String unitNameString = settingsStore.getValue(
						settingsStore.getSection(UnitList.SELECTED_UNIT), unitDao.getUnitNameKey());
				unitText.setText(unitNameString);

				settingsStore.close();
				unitDao.closeDatabase();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Both analytics agents are told of the pause after the superclass call, mirroring the order
	 * used in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onActivityPaused(Product_Change.this);
		MobclickAgent.onPause(Product_Change.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onActivityResumed(Product_Change.this);
		MobclickAgent.onResume(Product_Change.this);
	}
}
