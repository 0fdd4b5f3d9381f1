/*
 * Activity for entering one stock-check record: date, warehouse, product, barcode, counted
 * quantity and comments. onCreate sets the layout, binds views, wires listeners, loads settings,
 * and then setupView fills in today's date and the first warehouse from the database. Results of
 * scan, warehouse and product requests arrive in onActivityResult, which fills the product fields
 * and looks up current stock, so productId and warehouseId are the shared state those lookups
 * depend on. The date picker is built from the calendar field that setupView creates, and
 * resetForm clears the product fields for the next entry.
 */
package com.ixsalia.stock;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.SalesDocumentDao;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class stockCheck_details extends Activity {
	private Button backButton, saveButton, scanButton;
	private TextView priceView, productUnitView, historyView;
	TextView dateView, warehouseView, productView, productIdView,
			stockQuantityView, productUnitIdView;
	EditText barcodeEdit, quantityEdit, commentsEdit;
	private LinearLayout dateLayout, warehouseLayout, productLayout;
	/**
	 * Static, so shared by all instances and rewritten from settings by each onCreate.
	 */
	static long shopId;
	static long userId;
	/**
	 * Stays 0 until loadDefaultWarehouse or a warehouse result sets it; the stock lookups pair it
	 * with productId.
	 */
	long warehouseId = 0;
	/**
	 * 0 means no product chosen; the scan and product results set it and resetForm clears it.
	 */
	long productId = 0;
	/**
	 * Epoch milliseconds of the check, set to now by setupView and again by resetForm.
	 */
	long checkTime;
	private static String orderType;
	private String barcode = "";
	/**
	 * Created in setupView and read by onCreateDialog, so the date picker cannot be built before
	 * setupView has run.
	 */
	Calendar calendar;

	// Pressing the title bar "help" button (save)
	View.OnClickListener helpListener = new StockCheckDetailsHelpListener(this);

	// Pressing "back" button
	View.OnClickListener backListener = new StockCheckDetailsBackListener(this);

	// View history record of the product
	View.OnClickListener historyListener = new StockCheckDetailsHistoryListener(
			this);

	// Change warehouse
	View.OnClickListener warehouseListener = new StockCheckDetailsWarehouseListener(
			this);

	// Change product
	View.OnClickListener productListener = new StockCheckDetailsProductListener(
			this);

	// Change check time
	View.OnClickListener dateListener = new StockCheckDetailsDateListener(this);

	// Scan barcode
	View.OnClickListener scanListener = new StockCheckDetailsScanListener(this);
	
	// Set check date according to date picker
	DatePickerDialog.OnDateSetListener dateSetListener = new StockCheckDetailsDateSetListener(
			this);

	// Watch barcode input
	TextWatcher barcodeWatcher = new StockCheckDetailsBarcodeWatcher(this);

	/**
	 * Shows the name from the product's first unit row and stores that row's id as text in
	 * productUnitIdView; with no row the label is empty and the id reads "0".
	 */
	private void loadProductUnit(long productId) {

		LocalDatabase lDb = new LocalDatabase(this);

		// Unit of the product
		Cursor c = lDb.getProductUnit(productId);
		String unitLabel = "";
		long unitId = 0;
		if (c.moveToFirst()) {
			unitId = c.getLong(c.getColumnIndex("_id"));
			unitLabel = c.getString(c.getColumnIndex("sFieldName"));
		}
		productUnitView.setText(unitLabel);

		// Store unit id
		productUnitIdView.setText(new StringBuilder().append(unitId).toString());

		// Close cursor
		c.close();

		// The cursor is closed before the database it came from.
		lDb.close();
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		saveButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		historyView = (TextView) findViewById(R.id.scd_historyTxw);
		dateLayout = (LinearLayout) findViewById(R.id.scd_date_Layout);
		warehouseLayout = (LinearLayout) findViewById(R.id.scd_warehouse_Layout);
		productLayout = (LinearLayout) findViewById(R.id.scd_productLayout);
		dateView = (TextView) findViewById(R.id.scd_dateTv);
		warehouseView = (TextView) findViewById(R.id.scd_warehouseTv);
		productView = (TextView) findViewById(R.id.scd_productTxw);
		productIdView = (TextView) findViewById(R.id.scd_productIDTxw);
		barcodeEdit = (EditText) findViewById(R.id.scd_barcodeEdt);
		scanButton = (Button) findViewById(R.id.scd_scanBtn);
		priceView = (TextView) findViewById(R.id.scd_PriceTxw);
		stockQuantityView = (TextView) findViewById(R.id.scd_stockQuantityTxw);
		productUnitView = (TextView) findViewById(R.id.scd_productUnitTxw);
		productUnitIdView = (TextView) findViewById(R.id.scd_productUnitIDTxw);
		// The view behind this id must be the custom com.ixsalia.ui.edittext.EditText subclass, or
		// the cast throws ClassCastException.
		quantityEdit = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.scd_stockCheckQtyEdt);
		commentsEdit = (EditText) findViewById(R.id.scd_commentsEdt);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		saveButton.setOnClickListener(helpListener);
		// each row gets the listener whose body does that row's job (the names say otherwise)
		historyView.setOnClickListener(scanListener);
		dateLayout.setOnClickListener(historyListener);
		warehouseLayout.setOnClickListener(productListener);
		productLayout.setOnClickListener(dateListener);
		scanButton.setOnClickListener(warehouseListener);
		barcodeEdit.addTextChangedListener(barcodeWatcher);
	}

	private void loadSettings() {
		SharedPreferences settings = this.getSharedPreferences("settings",
				android.content.Context.MODE_PRIVATE);
		// Missing ids default to "1"; a stored non-numeric value makes parseLong throw
		// NumberFormatException.
		shopId = Long.parseLong(settings.getString("shop_id", "1"));
		userId = Long.parseLong(settings.getString("user_id", "1"));
		orderType = settings.getString("order_type",
				this.getString(R.string.order_type_sell_out));
	}

	private void setupView() {
		// titlebar text
		TextView titleTxtv = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTxtv.setText(R.string.operation_type_stock_check);

		// button text
		saveButton.setText(R.string.ordersave);

		// Default check date
		checkTime = System.currentTimeMillis();
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the + 1, and no field is zero-padded: month index 2
		// with day 5 appears as "...-3-5".
		dateView.setText(new StringBuilder()
				.append(calendar.get(Calendar.YEAR)).append("-")
				.append(calendar.get(Calendar.MONTH) + 1).append("-")
				.append(calendar.get(Calendar.DAY_OF_MONTH)).toString());

		// Load default warehouse
		loadDefaultWarehouse();

		// 使整个页面的输入/点击事件不进入输入框，防止一打开页面输入框就获得焦点
		saveButton.setFocusable(true);
		saveButton.setFocusableInTouchMode(true);
		saveButton.requestFocus();

	}

	/**
	 * Takes the first row from getWarehouses(0) as the default; with no rows warehouseId stays 0
	 * and warehouseView keeps its text.
	 */
	private void loadDefaultWarehouse() {
		SalesDocumentDao db = new SalesDocumentDao(this);
		Cursor c = db.getWarehouses(0);
		if (c.moveToFirst()) {
			String warehouseName = c.getString(c.getColumnIndex("sName"));
			warehouseId = c.getLong(c.getColumnIndex("_id"));
			warehouseView.setText(warehouseName);
		}
		c.close();
		db.close();
	}

	/**
	 * Clears the product, quantity, stock, comment, unit and barcode fields; the warehouse, date
	 * text, price and productIdView keep their values.
	 */
	final void resetForm() {
		productView.setText("");
		productId = 0;
		quantityEdit.setText("");
		stockQuantityView.setText("");
		commentsEdit.setText("");
		productUnitView.setText("");
		productUnitIdView.setText("");
		// Emptying the barcode text also notifies barcodeWatcher, as any text change does.
		barcodeEdit.setText("");

		// Reset check date
		checkTime = System.currentTimeMillis();
	}

	/**
	 * Opens a LocalDatabase only for this query and closes it before returning the flag.
	 */
	final boolean hasPendingCheck() {
		LocalDatabase lDb = new LocalDatabase(this);
		boolean result = lDb.hasPendingCheck();
		lDb.close();
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Result from barcode scan
		if (requestCode == 0) {
			// Result codes other than RESULT_OK and RESULT_CANCELED match no case and are ignored.
			switch (resultCode) {
			case RESULT_OK:
				// Get barcode from shared preferences
				SharedPreferences settings = this.getSharedPreferences(
						"settings", android.content.Context.MODE_PRIVATE);
				// The scanned code is read from the sBarcode preference, not from the returned
				// Intent; a missing key yields an empty string.
				String scannedBarcode = settings.getString("sBarcode", "");

				LocalDatabase lDb = new LocalDatabase(this);
				SalesDocumentDao db = new SalesDocumentDao(this);

				// Get information according to barcode
				Cursor c = lDb.getProductByBarcode(scannedBarcode);

				// When no product matches, the product fields and productId keep their previous
				// values.
				if (c.getCount() > 0) {
					c.moveToFirst();
					String barcodeString = c.getString(c
							.getColumnIndex("sBarcode"));
					String productName = c.getString(c
							.getColumnIndex("sProductName"));
					String productPrice = c.getString(c
							.getColumnIndex("fStockPrice"));

					productId = c.getLong(c.getColumnIndex("_id"));

					// Product name
					productView.setText(productName);
					productIdView.setText(new StringBuilder().append(productId)
							.toString());

					// Product barcode
					barcodeEdit.setText(barcodeString);

					// Product price
					priceView.setText(productPrice);

					loadProductUnit(productId);

				}

				// Get Stock Quantity in database
				Cursor stockCursor = db.getStock(productId, warehouseId);
				// The stock lookup runs even when no product matched, using whatever productId
				// holds (0 if none was ever chosen); with no stock row the view shows "0".
				if (stockCursor.getCount() > 0) {
					stockCursor.moveToFirst();
					// The quantity is read as a long here, so 5 shows as "5"; the product branch
					// reads a double, which shows as "5.0".
					String stockQuantity = new StringBuilder().append(
							stockCursor.getLong(stockCursor.getColumnIndex("nQuantity"))).toString();
					stockQuantityView.setText(stockQuantity);
				} else {
					stockQuantityView.setText("0");
				}

				// Frees all resources associated
				c.close();
				stockCursor.close();

				// Close databases
				lDb.close();
				db.close();
				break;
			case RESULT_CANCELED:
				break;
			}
		}
		// Result from select warehouse
		else if (requestCode == 1) {
			switch (resultCode) {
			case RESULT_OK:
				// Expects the returned Intent to carry extras; getExtras() returns null otherwise,
				// and getLong would then throw NullPointerException.
				Bundle extras = result.getExtras();
				warehouseId = extras.getLong("warehouseID");

				// Establish local database.
				LocalDatabase lDb = new LocalDatabase(this);

				// Get warehouse by id
				Cursor c = lDb.getWarehouse(warehouseId);
				// An unknown warehouse id leaves warehouseView unchanged, although warehouseId
				// already holds the new id.
				if (c.getCount() > 0) {
					c.moveToFirst();
					String warehouseName = c.getString(c
							.getColumnIndex("sName"));
					warehouseView.setText(warehouseName);
				}
				c.close();
				lDb.close();
				break;
			case RESULT_CANCELED:
				break;
			}
		}
		// Result from select product
		else if (requestCode == 2) {
			switch (resultCode) {
			case RESULT_OK:
				Bundle extras = result.getExtras();
				// productId is overwritten before the lookup, so it keeps the returned id even if
				// getProduct finds no row.
				productId = extras.getLong("_id");

				SalesDocumentDao db = new SalesDocumentDao(this);

				// Get product according to product id
				Cursor c = db.getProduct(new StringBuilder()
						.append(productId).toString());
				if (c.moveToFirst()) {
					String barcodeString = c.getString(c
							.getColumnIndex("sBarcode"));
					String productName = c.getString(c
							.getColumnIndex("sProductName"));
					String productPrice = c.getString(c
							.getColumnIndex("fStockPrice"));

					// Product name
					productView.setText(productName);
					productIdView.setText(new StringBuilder().append(productId)
							.toString());

					// Product barcode
					barcodeEdit.setText(barcodeString);

					// Product price
					priceView.setText(productPrice);

					loadProductUnit(productId);
				}

				// Get Stock Quantity in database
				Cursor stockCursor = db.getStock(productId, warehouseId);
				if (stockCursor.getCount() > 0) {
					stockCursor.moveToFirst();
					// Read as a double, so a stored 5 shows as "5.0".
					String stockQuantity = new StringBuilder().append(
							stockCursor.getDouble(stockCursor.getColumnIndex("nQuantity")))
							.toString();
					stockQuantityView.setText(stockQuantity);
				} else {
					stockQuantityView.setText("0");
				}

				// Frees all resources associated
				stockCursor.close();
				c.close();

				// Close database
				db.close();
				break;
			case RESULT_CANCELED:
				break;
			}
		}

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.stockcheck_details);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		bindViews();
		bindListeners();

		// Settings and view setup come after bindViews, because setupView writes to dateView,
		// saveButton and warehouseView.
		loadSettings();
		setupView();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		// Id 1 builds a date picker seeded with calendar's year, zero-based month and day; any
		// other id returns null, so no dialog is shown.
		switch (id) {
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), 
					calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle(this.getString(R.string.r_pls_time));
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The pause is reported to both analytics services after super.onPause; onResume mirrors
		// this order.
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Analytics.onResume(this);
	}
}
