/*
 * Collects one quick sales or purchase order on a single form and saves it as a set of line items.
 * onCreate reads the mode and user data from shared preferences, binds the views, attaches
 * listener objects that each receive this activity, and fills the form with defaults and an order
 * number. Each line is read from the form by addLine into a map, validated, and added to or
 * replaced in the items list. submitOrder writes that list through SalesDocumentDao, advances the
 * stored order sequence and resets the form. Picker screens return through onActivityResult, which
 * fills the barcode, partner, warehouse, product or order number by request code.
 */
package com.ixsalia.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.setting.SettingStore;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Most fields are package-private or protected so the listener and watcher classes in this
 * package, each built with this activity, can read and change the form and its state.
 */
public class Sales_new_quick_input extends Activity {
	// For entry view
	protected Button backButton;
	protected Button submitButton;
	private LinearLayout headerLayout;
	protected TextView historyLabel;
	
	LinearLayout quickHiddenLayout;
	protected TextView moreFieldLabel;

	/**
	 * Holds the document id as text; init and reset set it to "0", and submitOrder saves only
	 * while it still reads "0".
	 */
	private TextView docIdValue;

	protected TextView dateLabel;
	private LinearLayout dateLayout;
	protected LinearLayout warehouseLayout;
	protected TextView warehouseLabel;
	public LinearLayout productLayout;
	protected TextView productLabel;
	protected EditText  productEdit;
	protected AutoCompleteTextView  productAutoComplete;
	
	/**
	 * Holds the resolved product id as text, empty when the last name lookup found nothing;
	 * addLine copies it into each line as ProductID.
	 */
	TextView productIdLabel;
	EditText barcode;
	private Button scanButton;
	EditText quantity;
	/**
	 * Holds the unit row id that loadProductInfo found ("0" when none); addLine stores this id,
	 * not the unit name, under the Unit key.
	 */
	TextView unitId;
	private TextView unit;
	EditText netPrice;
	EditText amount;
	private EditText comment;
	/**
	 * Set by loadSettings only for window ids 1239 and 1240; it chooses the branches in addLine,
	 * loadDefaultWarehouse, loadPurchasePrice and the product result handler, and keys the order
	 * number and sequence in SettingStore.
	 */
	protected String mode;
	/**
	 * Loaded from SettingStore only when a stored order number exists; submitOrder saves this
	 * value plus one for the current mode.
	 */
	protected long orderSequence;
	protected String orderNo;
	private LinearLayout orderNoLayout;
	protected TextView orderNoLabel;
	private EditText itemNo;
	protected LinearLayout partnerLayout;
	protected TextView partnerLabel;
	protected LinearLayout discountLayout;
	EditText discount;
	protected LinearLayout orderReceivedLayout;
	TextView orderAmount;
	EditText orderReceived;
	protected String memoText = "";
	/**
	 * Set from the default warehouse or the warehouse picker result; used by the stock check and
	 * copied into every line.
	 */
	long warehouseId = 0;

	public TextView orderNoCaption, orderAmountCaption, orderReceivedCaption,
			netPriceCaption, amountCaption, warehouseCaption;
	
	// additional stuff
	long productId;
	/**
	 * Lines built by addLine, each a map of string keys to string values; init and reset replace
	 * it with an empty list.
	 */
	List<HashMap<String, Object>> items;
	private long partnerId = 0;
	/**
	 * -1 means addLine appends a new line; a value of 0 or more makes addLine replace that index
	 * instead, after which it returns to -1.
	 */
	private int editIndex = -1;
	Calendar calendar;
	/**
	 * Milliseconds taken when the form is initialised or reset; every line of the order carries
	 * this same value as nDateTime.
	 */
	long timestamp;
	/**
	 * Static, so every instance shares these; each call to loadSettings overwrites them.
	 */
	private static long shopId, userId;
	private long lastRowId = 0;
	private static String userPhone;
	protected static String windowId,unusedKey;
	
	// Back button
	protected View.OnClickListener backListener = new BackClickListener4(this);
	
	// Submit button
	protected View.OnClickListener submitListener  = new SubmitClickListener(this);

	// History button
	View.OnClickListener historyListener = new HistoryClickListener3(this);
	
	// More fields button
	View.OnClickListener moreFieldListener = new MoreFieldClickListener(this);

	// Input date
	View.OnClickListener dateListener = new DateClickListener3(this);
	// Select warehouse
	View.OnClickListener warehouseListener = new WarehouseClickListener3(this);
	// Product list
	View.OnClickListener productListener = new ProductClickListener3(this);
	// Scan button
	View.OnClickListener scanListener = new ScanClickListener3(this);
	// Barcode
	TextWatcher barcodeWatcher = new BarcodeWatcher3(this);
	// Quantity
	TextWatcher quantityWatcher = new QuantityWatcher(this);
	// Price
	TextWatcher netPriceWatcher = new NetPriceWatcher(this);
	// Amount
	TextWatcher amountWatcher = new AmountWatcher3(this);
	// Order number list
	View.OnClickListener orderNoListener = new OrderNoClickListener3(this);
	// Business partner list
	View.OnClickListener partnerListener = new PartnerClickListener(this);
	// Discount
	TextWatcher discountWatcher = new DiscountWatcher3(this);

	/**
	 * The listeners above are created while the activity object is constructed, before any view
	 * exists; bindListeners attaches them once bindViews has run.
	 */
	AdapterView.OnItemClickListener productItemClickListener = new ProductItemClickListener(this);
    // Product name auto complete
	TextWatcher productNameWatcher = new ProductNameWatcher(this);

	// View focus change listener
    View.OnFocusChangeListener focusChangeListener = new FocusChangeListener(this);


    /**
     * Opens a DAO for one query and closes it again; callers treat the returned string "0" as
     * meaning no earlier price.
     */
    private String getHistoryPrice(long iProductID, long nActiveUserId) {
		SalesDocumentDao dao = new SalesDocumentDao(this);
		String s;
		s = dao.queryHistoryPrice(iProductID, nActiveUserId);	
		dao.closeDatabase();
		return s;
	}
	
	/**
	 * Uses only the first unit row for the product; with no row the unit id shows "0" and the unit
	 * name is empty.
	 */
	private void loadProductInfo(long pid) {
		String sUnit = "";
		long unitID = 0;
		LocalDatabase db = new LocalDatabase(this);
		Cursor mProductsToImport_old = db.getProductUnit(pid);
		if (mProductsToImport_old.moveToFirst()) {
			unitID = mProductsToImport_old.getLong(mProductsToImport_old
					.getColumnIndex("_id"));
			sUnit = mProductsToImport_old.getString(mProductsToImport_old
					.getColumnIndex("sFieldName"));
		}
		unitId.setText(unitID + "");
		unit.setText(sUnit);
		mProductsToImport_old.close();
		db.closeDatabase();
	}
	
	/**
	 * Must run after setContentView, because findViewById returns nothing until the layout is set.
	 */
	private void bindViews() {	
		backButton= (Button) findViewById(R.id.ui_titlebar_back_btn);
	    submitButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		headerLayout = (LinearLayout) findViewById(R.id.sales_new_HeaderLayout);
		historyLabel = (TextView) findViewById(R.id.sales_new_historyTv);
		quickHiddenLayout = (LinearLayout) findViewById(R.id.sales_new_quick_hiddenLayout);
		moreFieldLabel = (TextView) findViewById(R.id.sales_new_moreFieldTv);
		docIdValue = (TextView) findViewById(R.id.sales_new_DocIDValue);
		dateLayout = (LinearLayout) findViewById(R.id.sales_new_dateLayout);
		dateLabel = (TextView) findViewById(R.id.sales_new_dateTxw);
		warehouseLayout = (LinearLayout) findViewById(R.id.sales_new_warehouseLayout);
		warehouseLabel = (TextView) findViewById(R.id.sales_new_warehouseTxw);
		productLayout = (LinearLayout) findViewById(R.id.sales_new_productLayout);	
		productLabel = (TextView) findViewById(R.id.sales_new_productTxw);
		productEdit = (EditText) findViewById(R.id.sales_new_productEdt);
		productAutoComplete = (AutoCompleteTextView) findViewById(R.id.sales_new_productAtw);
		productIdLabel =  (TextView) findViewById(R.id.sales_new_productIDValue);
		barcode = (EditText) findViewById(R.id.sales_new_barcodeValue);
		scanButton = (Button) findViewById(R.id.sales_new_scan);
		// The numeric fields are cast to the app's own EditText subclass, which the
		// android.widget.EditText fields can hold.
		quantity = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_qtyValue);
		unitId = (TextView) findViewById(R.id.sales_new_unitID);
		unit = (TextView) findViewById(R.id.sales_new_unit);
		netPrice = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_netPriceValue);
		amount = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_AmountValue);
		comment = (EditText) findViewById(R.id.sales_new_commentValue);
		orderNoLayout = (LinearLayout) findViewById(R.id.sales_new_orderNoLayout);
		orderNoLabel = (TextView) findViewById(R.id.sales_new_orderNoTxw);
		itemNo = (EditText) findViewById(R.id.sales_new_itemNoValue);
		partnerLayout = (LinearLayout) findViewById(R.id.sales_new_bpartnerLayout);
		partnerLabel = (TextView) findViewById(R.id.sales_new_bpartnerTxw);
		discountLayout = (LinearLayout) findViewById(R.id.sales_new_discountLayout);
		orderReceivedLayout = (LinearLayout) findViewById(R.id.sales_new_OrderReceivedLayout);
		discount = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_discountValue);
		orderAmount = (TextView) findViewById(R.id.sales_new_OrderAmountTxw);
		orderReceived = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_OrderReceivedEdt);

		orderNoCaption = (TextView) findViewById(R.id.sales_new_OrderNoLabelID);
		warehouseCaption = (TextView) findViewById(R.id.sales_new_warehouseLabelTxw);
		orderAmountCaption = (TextView) findViewById(R.id.sales_new_OrderAmountLabelID);
		orderReceivedCaption = (TextView) findViewById(R.id.sales_new_OrderReceivedLabelID);
		netPriceCaption = (TextView) findViewById(R.id.sales_new_netPriceLabelID);
		amountCaption = (TextView) findViewById(R.id.sales_new_AmountLabelID);

    }

	/**
	 * Takes the first product whose name matches; on no match only the label is cleared, so the
	 * productId field keeps its earlier value.
	 */
	private void findProductId(String productName) {
		LocalDatabase db = new LocalDatabase(this);
		Cursor findCursor = db.findProduct(productName);
		if (findCursor.moveToFirst()) {
			// Get product ID
			productId = findCursor.getLong(findCursor
					.getColumnIndex("_id"));
			productIdLabel.setText(productId+"");
		} else {
			productIdLabel.setText("");
		}
		findCursor.close();
		db.closeDatabase();
	}
	
	/**
	 * Runs before initForm, so the setText calls there already fire these watchers; for example,
	 * setting quantity to "1" notifies quantityWatcher.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backListener);
	    submitButton.setOnClickListener(submitListener);
		historyLabel.setOnClickListener(historyListener);
		moreFieldLabel.setOnClickListener(moreFieldListener);
		dateLayout.setOnClickListener(dateListener);
		warehouseLayout.setOnClickListener(warehouseListener);
		productLayout.setOnClickListener(productListener);

        quantity.addTextChangedListener(quantityWatcher);
		productAutoComplete.addTextChangedListener(productNameWatcher);
		productAutoComplete.setOnItemClickListener(productItemClickListener);
		scanButton.setOnClickListener(scanListener);
		barcode.addTextChangedListener(barcodeWatcher);
		netPrice.addTextChangedListener(netPriceWatcher);
		amount.addTextChangedListener(amountWatcher);
		orderNoLayout.setOnClickListener(orderNoListener);
		partnerLayout.setOnClickListener(partnerListener);
		discount.addTextChangedListener(discountWatcher);
		moreFieldLabel.setOnClickListener(moreFieldListener);
	
	}
	
	/**
	 * Missing keys default to "1" for shop and user and to an empty phone; a stored non-numeric id
	 * makes Long.parseLong throw and stops onCreate.
	 */
	private void loadSettings() {
		SharedPreferences settings = getSharedPreferences("settings",
				MODE_PRIVATE);
		shopId = Long.parseLong(settings.getString(
				"shop_id", "1"));
		userId = Long.parseLong(settings.getString(
				"user_id", "1"));
		userPhone = settings.getString(
				"user_phone", "");
		windowId = settings.getString("sWindowID", "1");
		// Only these two window ids assign a mode, and each also sends its own analytics event.
		if (windowId.equals("1239")) {
			mode = "100001";
			MobclickAgent.onEvent(this, "sales_new_quick_input");
		}
		if (windowId.equals("1240")) {
			mode = "100002";
			MobclickAgent.onEvent(this, "purchases_new_quick_input");
		}
		
	}
	
	/**
	 * loadDefaultWarehouse reads mode, so loadSettings must have run first.
	 */
	private void initForm() {
		// Set button for save
		submitButton.setText(getString(R.string.ordersave));
		// Set title
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_sales_quick);
		loadDefaultWarehouse();
		timestamp = System.currentTimeMillis();
		calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added; day and month are not zero-padded.
		dateLabel.setText(calendar.get((Calendar.YEAR)) + "-"
				+ (calendar.get((Calendar.MONTH)) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH));
		lastRowId = 0;
		partnerId = 0;
		// Initialize the item list
		items = new ArrayList<HashMap<String, Object>>();
		discount.setText("100");
		docIdValue.setText("0");
		itemNo.setText("");
		quantity.setText("1");
		productIdLabel.setText("");
		productLabel.setText("");
		productAutoComplete.setText("");
		barcode.setText("");
		netPrice.setText("0.00");
		partnerLabel.setText("");
		orderReceived.setText("0.00");
		orderAmount.setText("0.00");
		comment.setText("");
		// The order number must exist before the duplicate check below can query it.
		initOrderNo();
		// The duplicate warning is shown only when the window id is 1208.
		if (orderExists(orderNo) && windowId.equals("1208")) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.sales_new_orderExisting), 1000).show();
		}
		// Keep focus on submit button
		submitButton.setFocusable(true);
		submitButton.setFocusableInTouchMode(true);
		submitButton.requestFocus();
	}
	
	// Reset form and generate new order number
	final void resetForm() {
		timestamp = System.currentTimeMillis();
		calendar = Calendar.getInstance();
		dateLabel.setText(calendar.get((Calendar.YEAR)) + "-"
				+ (calendar.get((Calendar.MONTH)) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH));
		lastRowId = 0;
		partnerId = 0;
		// Initialize the item list
		items = new ArrayList<HashMap<String, Object>>();
		discount.setText("100");
		docIdValue.setText("0");
		itemNo.setText("10");
		quantity.setText("1");
		productIdLabel.setText("");
		productLabel.setText("");
		productAutoComplete.setText("");
		barcode.setText("");
		netPrice.setText("0.00");
		partnerLabel.setText("");
		orderReceived.setText("0.00");
		orderAmount.setText("0.00");
		comment.setText("");
		initOrderNo();
		if (orderExists(orderNo) && windowId.equals("1208")) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.sales_new_orderExisting), 1000).show();
		}
	}
	
	/**
	 * Asks the DAO for the default warehouse with flag 1 in mode 100001 and flag 0 otherwise; if
	 * no row comes back, both the label and warehouseId keep their earlier values.
	 */
	private void loadDefaultWarehouse() {
		SalesDocumentDao dao = new SalesDocumentDao(this);
		// Show warehouse name, not just warehouse id
		Cursor cursor_warehouse;
		if (mode.equals("100001") && !mode.equals("100015")) {
			cursor_warehouse = dao.getDefaultWarehouse(1L);
			if (cursor_warehouse.moveToFirst()) {
				String warehouseName = cursor_warehouse.getString(cursor_warehouse.getColumnIndex("sName"));
				warehouseId = cursor_warehouse.getLong(cursor_warehouse.getColumnIndex("_id"));	
				warehouseLabel.setText(warehouseName);
			}
			
		} else {
			cursor_warehouse = dao.getDefaultWarehouse(0L);
			if (cursor_warehouse.moveToFirst()) {
				String warehouseName = cursor_warehouse.getString(cursor_warehouse.getColumnIndex("sName"));
				warehouseId = cursor_warehouse.getLong(cursor_warehouse.getColumnIndex("_id"));
				warehouseLabel.setText(warehouseName);
			}
			
		}
		cursor_warehouse.close();
		dao.closeDatabase();		
	}
	
	/**
	 * Returns false when validation fails; otherwise it stores the line and returns true. Modes
	 * 100001 and 100016 must also pass the stock check. Modes 100002 and 100015 store the line
	 * without that check. Any other mode returns true without storing anything.
	 */
	final boolean addLine() {
		// Read the current form values
		String sDocId = docIdValue.getText().toString().trim();
		String sOrderNo = orderNoLabel.getText().toString().trim();
		String sDiscount = discount.getText().toString().trim();
		String sLineNo = itemNo.getText().toString().trim();
		String sWarehouseName = warehouseLabel.getText().toString().trim();
		String sProductName = "", sBarcode, sProductID = "", sQty, sUnit, sPrice, sAmount, sComment, sOrderReceived;
		// The product name comes from the label in mode 100001 and from the autocomplete field in
		// mode 100002; in other modes it stays empty, so validateLine rejects the line.
		if (mode.equals("100001"))
			sProductName = productLabel.getText().toString().trim();
		if (mode.equals("100002"))
			sProductName = productAutoComplete.getText().toString().trim();
		// The id is resolved again from the name, so a name typed without a match gives an empty
		// ProductID.
		findProductId(sProductName);
		sProductID = productIdLabel.getText().toString().trim();
		sBarcode = barcode.getText().toString().trim();
		sQty = quantity.getText().toString().trim();
		sUnit = unitId.getText().toString().trim();
		sPrice = netPrice.getText().toString().trim();
		sAmount = amount.getText().toString().trim();
		sOrderReceived = orderReceived.getText().toString().trim();
		sComment = comment.getText().toString().trim();
		// Save in HashMap temporarily
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("productDocID", sDocId);
		item.put("orderNo", sOrderNo);
		item.put("bizType", mode);
		item.put("bPartnerID", partnerId+"");
		item.put("contact", "");
		item.put("contactMobile", "");
		item.put("discount", sDiscount);
		item.put("nDateTime", timestamp+"");
		item.put("sText", sComment);
		item.put("itemNo", sLineNo);
		item.put("ProductID", sProductID);
		item.put("warehouseID", warehouseId+"");
		item.put("warehouseName", sWarehouseName);
		item.put("ProductName", sProductName);
		item.put("Barcode", sBarcode);
		item.put("ProductQty", sQty);
		item.put("Unit", sUnit);
		item.put("Price", sPrice);
		item.put("Amount", sAmount);
		item.put("received", sOrderReceived);
		
		String warehouseNameError = getString(R.string.sales_new_notEnoughStock);
		// Both checks run before the mode test, so the zero-quantity message from validateStock
		// can appear in any mode.
		boolean isEnough = validateLine(sProductID, sQty, sPrice, sAmount, sProductName, sWarehouseName);
		boolean warehouse_valid = validateStock(sProductID, sQty);
		
		if (!isEnough) {
			return false;
		} else {
			if (mode.equals("100001") || mode.equals("100016")) {
				if (!warehouse_valid) {
					Toast.makeText(getApplicationContext(), sWarehouseName + " " + warehouseNameError , 1000).show();
					return false;
				} else {
					// Editing reuses the slot at editIndex, so the line keeps its position in the
					// list.
					if (editIndex >= 0) {
						items.set(editIndex, item);
						editIndex = -1;
					} else {
						items.add(item);
						editIndex = -1;
					}
					return true;
				}
			} else {
				if (mode.equals("100002") || mode.equals("100015")) {
					if (editIndex >= 0) {
						items.set(editIndex, item);
						editIndex = -1;
					} else {
						items.add(item);
						editIndex = -1;
					}
				}
				return true;
			}
		}
		
		
	}
	
	/**
	 * While productId is 0 or less, the save is not done here: a dialog asks first, and its
	 * buttons are handled by ConfirmSaveListener and CancelSaveListener.
	 */
	final void submitOrder() {	
		SalesDocumentDao db_submit = new SalesDocumentDao(this);
		String sWarehouseDocID = docIdValue.getText().toString().trim();
		String sOrderNo = orderNoLabel.getText().toString().trim();
		String sProduct = productAutoComplete.getText().toString().trim();
		if (productId<=0) {
			AlertDialog confirmSave = new AlertDialog.Builder(this).setTitle(
					R.string.sales_new_quick_input_dialog).setMessage(
							R.string.sales_new_quick_input_message).setPositiveButton(
									R.string.l_loginAlertButton, new ConfirmSaveListener(this))
									.setNegativeButton(getString(R.string.lqj_cancel),
											new CancelSaveListener(this)).show();
		} else {
			// Only a new document, with doc id "0", is saved here; an empty item list shows a
			// message and nothing is written.
			if ("0".equals(sWarehouseDocID)) {
				if (!items.isEmpty()) {
					db_submit.saveProductDocs(this, items);	
					// Advancing the stored sequence before reset lets initOrderNo and later saves
					// use the next number for this mode.
					SettingStore.saveOrderSequence(this, mode, orderSequence+1);			
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.sales_new_orderCreatedSuccess1) + sOrderNo
							+ getString(R.string.sales_new_orderCreatedSuccess2), 1000)
							.show();
					// Clear the form for the next order
					resetForm();
					db_submit.closeDatabase();
				}
				else
					Toast.makeText(getApplicationContext(),
							getString(R.string.sales_new_noItem), 1000).show();
			}
		}
	}
	
	/**
	 * Called from onResume, so the tags and guide badges are set again each time the screen
	 * returns.
	 */
	protected void bindTitleBarButtons() {
		submitButton.setTag("ixsalia_sales_quick_submit");
		GuideBadges.addBadgeWithClick(this, getString(R.string.ordersave), R.id.ui_titlebar_help_btn, submitListener);
		backButton.setTag("ixsalia_sales_quick_back");
		GuideBadges.addBadgeWithClick(this, getString(R.string.ui_titlebar_back), R.id.ui_titlebar_back_btn, backListener);
		findViewById(R.id.sales_new_productLayout).setTag("ixsalia_sales_quick_product_name");
		GuideBadges.updateBadge(this, R.id.sales_new_productLayout);
	}
	
	/**
	 * Opens and closes its own DAO for a single lookup.
	 */
	public boolean orderExists(String sOrderNo) {
		SalesDocumentDao db_exist = new SalesDocumentDao(this);
		boolean exist = db_exist.orderNoExists(sOrderNo);
		db_exist.closeDatabase();
		return exist;

	}
	
	/**
	 * Unparseable numbers stay 0. An empty id, or one equal to the s_iidValue resource, gives
	 * false without a message. Quantity 0 shows a message and gives false. A positive quantity,
	 * such as "2" for product "15", is valid only if the DAO reports enough stock in warehouseId.
	 * A negative quantity skips the stock query and gives true.
	 */
	protected boolean validateStock(String s_pid, String s_qtyValue) {
		boolean valid = false;
		long pid = 0;
		double dQty = 0;
		try {
			dQty = Double.parseDouble(s_qtyValue);
			pid = Long.parseLong(s_pid);
		} catch (Exception e) {
			// Non-numeric input keeps the defaults
		}
		String s_warehouse_Id = getString(R.string.s_iidValue);
		if (!s_pid.equals(s_warehouse_Id) && (s_pid != s_warehouse_Id)
				&& (!s_pid.equals(""))) {
			if (dQty == 0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.sj_input_0), 1000).show();
			} else {
				if (dQty > 0) {
					// Check enough stock in the selected warehouse by product id
					SalesDocumentDao db_validateStock = new SalesDocumentDao(this);
					if (!db_validateStock.hasEnoughStock(warehouseId, pid, dQty)) {
						db_validateStock.closeDatabase();
						return valid;
					} else {
						db_validateStock.closeDatabase();
					}
				}
				valid = true;
			}
		}
		return valid;
	}
	
	/**
	 * Any empty field (quantity, price, amount, name or warehouse) shows one message and gives
	 * false. A parsed negative quantity such as "-1" gives false. A quantity that does not parse,
	 * such as "abc", only prints the exception and still gives true.
	 */
	protected boolean validateLine(String sPID, String qtyValue,
			String priceValue, String sAmount, String sNAME, String sWarehoueWid) {
		boolean valid = false;
		if (qtyValue == ""
				|| qtyValue.equals(null)
				|| (qtyValue.length() <= 0)
				|| (priceValue == "" || priceValue.equals(null) || priceValue
						.length() <= 0)
				|| (sAmount == "" || sAmount.equals(null) || sAmount.length() <= 0)
				|| (sNAME == "" || sNAME.equals("") || sNAME.length() <= 0)
				|| (sWarehoueWid == "" || sWarehoueWid.equals("") || sWarehoueWid
						.length() <= 0)) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.sj_pls_input_name), 1000).show();
		} else {
			// Only a negative quantity is rejected here
			double iQty = 0;
			try {
				iQty = Double.parseDouble(qtyValue);
				if (iQty < 0) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.sc_qtyinfo), 1000).show();
					return valid;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			valid = true;

		}
		return valid;
	}
	
	/**
	 * If the name matches no product, productId keeps its earlier value and that product's price
	 * is read. The buy price is shown only in modes 100002 and 100016; other modes show "0.00".
	 */
	protected void loadPurchasePrice(String name) {
		// Load from local database
		LocalDatabase db_purprice = new LocalDatabase(this);
		Cursor purCursor = db_purprice.findProduct(name);

		if (purCursor.moveToFirst()) {
			productId = purCursor.getLong(purCursor
					.getColumnIndex("_id"));
			productIdLabel.setText(productId+"");
		}
		// Look up the purchase price of the product
		Cursor currentProductCursor = db_purprice.getProductById(productId+"");
		if (currentProductCursor.moveToFirst()) {
			String price = currentProductCursor.getString(currentProductCursor
					.getColumnIndex("fBuyPrice"));
			if (mode.equals("100002") || mode.equals("100016"))
				netPrice.setText(price);
			else {
				netPrice.setText("0.00");
			}

		}
		purCursor.close();
		currentProductCursor.close();
		db_purprice.closeDatabase();
	}
	
	/**
	 * Reuses the stored number for the mode when one exists. Otherwise it builds
	 * prefix-phone-timestamp, with the time to milliseconds in 17 digits, and leaves orderSequence
	 * unchanged. An empty phone gives two hyphens in a row.
	 */
	protected void initOrderNo() {
		if (SettingStore.hasOrderNo(this, mode)) {
			// Continue with the stored order number
			orderNo = SettingStore.getOrderNo(this, mode);
			orderNoLabel.setText(orderNo);
			orderSequence = SettingStore.getOrderSequence(this, mode);

		} else {
			String orderPrefix = SettingStore.getOrderPrefix(this, mode);
			SimpleDateFormat now = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String timeStampNow = now.format(new Date());
			orderNo = orderPrefix + "-" + userPhone + "-" + timeStampNow;
			orderNoLabel.setText(orderNo);
		}
	}

	/**
	 * Request codes: 0 scanner, 1 business partner, 2 warehouse, 3 product, 4 order number; any
	 * result other than RESULT_OK is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			case RESULT_OK:
				// The scanned code is read from the shared settings key sBarcode, not from the
				// result intent.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				SharedPreferences barcode_settings = getSharedPreferences(
						"settings", MODE_PRIVATE);
				String barcodeResult = barcode_settings.getString("sBarcode",
						"");
				barcode.setText(barcodeResult);
				break;

			default:
				break;
			}
			break;
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				Bundle bs = intent.getExtras();
				// Only the partner id and name are kept; the label shows the name, and lines carry
				// the id.
				partnerId = bs.getLong("bpartnerID");
				SalesDocumentDao db = new SalesDocumentDao(this);
				Cursor bpartnerCursor = db.getBpartnerById(partnerId);
				if (bpartnerCursor.getCount() > 0) {
					bpartnerCursor.moveToFirst();
					String strName = bpartnerCursor.getString(bpartnerCursor
							.getColumnIndex("sName"));
					@SuppressWarnings("unused")
					String contact = bpartnerCursor.getString(bpartnerCursor
							.getColumnIndex("sContactPerson"));
					@SuppressWarnings("unused")
					String contactMobile = bpartnerCursor
							.getString(bpartnerCursor
									.getColumnIndex("sContactMobilePhone"));

					partnerLabel.setText(strName);
				}
				bpartnerCursor.close();
				db.closeDatabase();
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (resultCode) {
			case RESULT_OK:
				Bundle wh = intent.getExtras();
				warehouseId = wh
						.getLong("warehouseID");
				// Select warehouse name according to warehouse id
				SalesDocumentDao wh_db = new SalesDocumentDao(this);
				Cursor wh_Cursor = wh_db.getWarehouseById(warehouseId);
				if (wh_Cursor.getCount() > 0) {
					wh_Cursor.moveToFirst();
					String whName = wh_Cursor.getString(wh_Cursor
							.getColumnIndex("sName"));
					warehouseLabel.setText(whName);
				}
				wh_Cursor.close();
				wh_db.closeDatabase();
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (resultCode) {
			case RESULT_OK:
				Bundle bs = intent.getExtras();
				// The product id from the picker replaces any earlier id before the product row is
				// read.
				productId = bs.getLong("_id");
				SalesDocumentDao db = new SalesDocumentDao(this);
				Cursor productCursor = db.getProductById(productId+"");
				if (productCursor.moveToFirst()) {
					// get all other info from productCursor
					String productBarcode = productCursor.getString(productCursor
							.getColumnIndex("sBarcode"));
					String productName = productCursor.getString(productCursor
							.getColumnIndex("sProductName"));
					// Get sale price and purchase price
					String salePrice = productCursor.getString(productCursor
							.getColumnIndex("fSalePrice"));
					String purchasePrice = productCursor
							.getString(productCursor
									.getColumnIndex("fBuyPrice"));

					// The settings decide whether the partner's historical
					// sale and purchase prices replace the default prices
					SharedPreferences prefs = getSharedPreferences(
							"com.ixsalia.milestone_preferences", MODE_PRIVATE);
					// Both preferences default to true. A partner's earlier price replaces the
					// default sale price in mode 100001, or the default purchase price in mode
					// 100002. This happens only when the DAO result is not "0" and a partner is
					// chosen; the lookup still runs when partnerId is 0.
					if (prefs.getBoolean("cf_getHistoryPriceConf", true)) {
						if (mode.equals("100001")) {
							String price = getHistoryPrice(productId, partnerId);
							if (!price.equals("0")) {
								if (partnerId != 0) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.sales_new_history_price_hint)
												+ " " + price, 1000)
											.show();
									salePrice = price;
								}
							}
						}
					}
					if (prefs
							.getBoolean("cf_getHistoryPurchasePriceConf", true)) {
						if (mode.equals("100002")) {
							String priceInput = getHistoryPrice(productId, partnerId);
							if (!priceInput.equals("0")) {
								if (partnerId != 0) {
									Toast.makeText(getApplicationContext(),
											getString(R.string.purchase_new_history_price_hint) + " " + priceInput, 1000).show();
									purchasePrice = priceInput;
								}
							}
						}
					}
					productLabel.setText(productName);
					productAutoComplete.setText(productName);
					productIdLabel.setText(productId+"");
					// Modes 100001 and 100015 take the sale price, modes 100002 and 100016 take
					// the purchase price, and any other mode shows "0".
					if (!mode.equals("100001") && !mode.equals("100015")) {
						if (!mode.equals("100002") && !mode.equals("100016")) {
							netPrice.setText("0");
						} else {
							netPrice.setText(purchasePrice);
						}
					} else {
						netPrice.setText(salePrice);
					}
					
					// Remove change listener of barcode
					barcode.removeTextChangedListener(barcodeWatcher);
					barcode.setText(productBarcode);
					// Add barcode change listener back
					barcode.addTextChangedListener(barcodeWatcher);
					loadProductInfo(productId);
				}
				productCursor.close();
				db.closeDatabase();
				break;
			default:
				break;
			}
			break;
		case 4:
			switch (resultCode) {
			case RESULT_OK:
				// The picked order number replaces the generated one; orderSequence is not changed
				// here.
				orderNo = intent.getExtras().getString("sOrderNo");
				orderNoLabel.setText(orderNo);
				break;
			default:
				break;
			}
			break;
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// loadSettings runs before the layout because initForm depends on mode and windowId.
		super.onCreate(savedInstanceState);
		loadSettings();
		// The custom title feature has to be requested before setContentView, and its layout can
		// be applied only after.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sales_new_quick_input);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.autoprint.R.layout.ui_titlebar);
		// Bind views and listeners, then fill the form
		bindViews();
		bindListeners();
		initForm();

	}
	
	// For Date Picker
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener2(this);
	
	/**
	 * Only id 1 builds a dialog, a date picker opened at the current calendar value; any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle(getString(R.string.r_pls_time));
			return dialog;
		}
		return null;
	}
	
	/**
	 * Ends the analytics and activity tracker sessions opened in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}

	/**
	 * Also refreshes the title bar guide badges, since they depend on views that exist only after
	 * onCreate.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
		bindTitleBarButtons();
	}

}
