/*
 * Activity for entering a new purchase order across three panels: header, single-item input and
 * item list, with exactly one visible at a time. onCreate inflates the layout, finds the views and
 * wires listener objects that each hold this activity. It then loads the settings, the default
 * warehouse and a blank form, in that order, because later steps read views and the order type set
 * earlier. Child screens for scanning, partner, warehouse and product report back through
 * onActivityResult by request code, and their results fill fields from PurchaseDao lookups. Item
 * rows are string-valued maps in itemList; attachHeader stamps header fields onto every row, and
 * totalAmount sums their Amount values.
 */
package com.ixsalia.purchases;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 增加物品进货单
 * 
 */
public class Purchases_new extends Activity {

	/**
	 * 店铺编号
	 */
	private static long shopId;
	/**
	 * 用户编号
	 */
	private static long userId;
	/**
	 * 单据种类代码
	 */
	static String orderType;
	/**
	 * 单据日期
	 * 
	 * @see #dateSetListener
	 */
	Calendar calendar;
	/**
	 * 单据创建时间
	 */
	long orderTime;

	/**
	 * 物品明细列表适配器
	 */
	SimpleAdapter itemAdapter;

	/**
	 * 单据种类名称
	 */
	String orderTypeName;

	/**
	 * 单据头部输入控件，物品输入控件和物品明细列表控件组
	 */
	LinearLayout headerLayout, itemLayout, itemListLayout;
	/**
	 * 新物品布局
	 */
	private LinearLayout newItemLayout;
	/**
	 * 返回按钮，帮助按钮，供货商按钮，删除按钮，保存按钮，提交按钮，提交按钮2。
	 * 
	 * @see #bindListeners()绑定相应监听器
	 */
	private Button backButton, helpButton, partnerButton,
			tempDeleteButton, tempSaveButton, submitButton, submitButton2;
	/**
	 * 仓库按钮
	 */
	Button warehouseButton;
	/**
	 * 单据号码显示控件，单据种类显示控件
	 */
	TextView docIdText, bizTypeText;
	/**
	 * 单号输入框，联系人输入框，联系人电话输入框
	 */
	EditText orderNoInput, contactInput, contactMobileInput;
	/**
	 * 现金单选按钮
	 */
	RadioButton paidRadio;
	/**
	 * 非现金单选按钮
	 */
	private RadioButton notPaidRadio;
	/**
	 * 折扣输入框，备注输入框
	 */
	EditText discountInput, commentInput;
	/**
	 * 选择日期按钮
	 * 
	 * @see #dateSetListener
	 */
	Button dateButton;
	/**
	 * 付款方式单选组
	 */
	private RadioGroup paidRadioGroup;
	/**
	 * 物品明细按钮，商品选择按钮
	 */
	Button itemButton, productButton;
	/**
	 * 新物品按钮，扫描按钮
	 */
	private Button newItemButton, scanButton;
	/**
	 * 单据物品明细表格控件
	 */
	ListView itemListView;
	/**
	 * 单据物品新增图像视图
	 */
	private ImageView itemImage;
	/**
	 * 明细编号输入框，条码输入框，数量输入框，单价输入框，小计输入框
	 */
	EditText itemNoInput, barcodeInput, qtyInput, netPriceInput, amountInput;
	/**
	 * 商品编号显示控件，单位编号显示控件
	 */
	TextView productIdText, unitIdText;
	/**
	 * 单号标签，单据金额标签
	 */
	TextView orderNoLabel, orderAmountLabel;
	/**
	 * 基本单位显示控件
	 */
	private TextView unitText;
	/**
	 * 业务类型编号，商品编号
	 */
	long bizType, productId;
	/**
	 * 初始供货商编号，初始化仓库编号
	 */
	long partnerId = 0, warehouseId = 0;
	/**
	 * 单据明细列表
	 */
	List<HashMap<String, Object>> itemList;
	/**
	 * 选中索引
	 */
	int selectedIndex = -1;
	/**
	 * 当前明细编号
	 */
	long nextItemNo = 0;
	/**
	 * 返回按钮监听器模块
	 */
	View.OnClickListener backListener = new PurchasesNewBackListener(this);
	/**
	 * 帮助按钮监听器模块
	 */
	View.OnClickListener helpListener = new PurchasesNewHelpListener(this);
	/**
	 * 供货商按钮监听器模块
	 */
	View.OnClickListener partnerListener = new PurchasesNewBusinessPartnerListener(this);
	/**
	 * 仓库监听器模块
	 */
	View.OnClickListener warehouseListener = new PurchasesNewWarehouseListener(this);
	/**
	 * 物品明细监听器模块
	 */
	View.OnClickListener itemListener = new PurchasesNewConfirmHeaderListener(this);
	/**
	 * 新增物品按钮监听器模块
	 */
	View.OnClickListener newItemListener = new PurchasesNewAddItemListener(this);
	/**
	 * 商品按钮监听器模块
	 */
	View.OnClickListener productListener = new PurchasesNewProductListListener(this);
	/**
	 * 删除按钮监听器模块
	 */
	View.OnClickListener tempDeleteListener = new PurchasesNewRemoveItemListener(this);
	/**
	 * 保存按钮监听器模块
	 */
	View.OnClickListener tempSaveListener = new PurchasesNewAddListener(this);
	/**
	 * 提交按钮监听器模块
	 */
	View.OnClickListener submitListener = new PurchasesNewSaveListener(this);
	/**
	 * 扫码按钮监听器模块
	 */
	View.OnClickListener scanListener = new PurchasesNewScanListener(this);
	/**
	 * 明细列表点击监听器模块
	 */
	AdapterView.OnItemClickListener itemClickListener = new PurchasesNewOrderSelectListener(this);
	/**
	 * 商品条码编号监听器模块
	 */
	TextWatcher barcodeWatcher = new PurchasesNewProductCodeWatcher(this);
	/**
	 * 数量监听器模块
	 */
	TextWatcher qtyWatcher = new PurchasesNewAmountWatcher(this);
	/**
	 * 价格监听器模块
	 */
	TextWatcher netPriceWatcher = new PurchasesNewPriceWatcher(this);
	/**
	 * 总价监听器模块
	 */
	TextWatcher amountWatcher = new PurchasesNewTotalWatcher(this);
	/**
	 * 日期按钮监听器模块
	 */
	View.OnClickListener dateListener = new PurchasesNewShowDateDialogListener(this);
	/**
	 * 日期选择监听器模块
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new PurchasesNewDateSetListener(
			this);

	/**
	 * 加载单位
	 * 
	 * @param productId
	 *            商品编号
	 */
	void loadUnit(long productId) {
		LocalDatabase mdb = new LocalDatabase(this);
		Cursor c = mdb.queryProductUnit(productId);
		// Only the first unit row is used; with no row, the unit id shows 0 and the unit name is
		// empty.
		long unitId = 0;
		String unitName = "";
		if (c.moveToFirst()) {
			unitId = c.getLong(c.getColumnIndex("_id"));
			unitName = c.getString(c.getColumnIndex("sFieldName"));
		}
		unitIdText.setText(new StringBuilder(String.valueOf(unitId)).toString());
		unitText.setText(unitName);
		// The cursor is closed before its database.
		c.close();
		mdb.closeDatabase();
	}

	/**
	 * 寻找界面视图
	 */
	private void findViews() {

		// These lookups rely on setContentView having run first in onCreate; otherwise
		// findViewById returns null and the later setters throw.
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

		headerLayout = (LinearLayout) findViewById(R.id.purchases_new_HeaderLayout);
		itemLayout = (LinearLayout) findViewById(R.id.purchases_new_itemLayout);
		itemListLayout = (LinearLayout) findViewById(R.id.purchases_new_itemlistLayout);

		// Header Area
		newItemLayout = (LinearLayout) findViewById(R.id.sale_newItemLayout);

		docIdText = (TextView) findViewById(R.id.purchases_new_DocIDValue);
		orderNoInput = (EditText) findViewById(R.id.purchases_new_OrderNoValue);
		bizTypeText = (TextView) findViewById(R.id.purchases_new_bizTypeValue);
		partnerButton = (Button) findViewById(R.id.purchases_new_bpartnerBtn);
		contactInput = (EditText) findViewById(R.id.purchases_new_contactValue);
		contactMobileInput = (EditText) findViewById(R.id.purchases_new_contactMobileValue);
		warehouseButton = (Button) findViewById(R.id.purchases_new_warehouseBtn);
		paidRadio = (RadioButton) findViewById(R.id.purchases_new_paidRadioButton);
		notPaidRadio = (RadioButton) findViewById(R.id.purchases_new_notPaidRadioButton);
		discountInput = (EditText) findViewById(R.id.purchases_new_discountValue);
		paidRadioGroup = (RadioGroup) findViewById(R.id.purchases_new_paidRadioGroup);
		itemButton = (Button) findViewById(R.id.purchases_new_ItemBtn);
		submitButton = (Button) findViewById(R.id.purchases_new_submitBtn);
		dateButton = (Button) findViewById(R.id.purchases_new_dateBtn);
		orderNoLabel = (TextView) findViewById(R.id.purchases_new_OrderNoTxw);
		orderAmountLabel = (TextView) findViewById(R.id.purchases_new_OrderAmountTxw);
		itemListView = (ListView) findViewById(R.id.purchases_new_lv);
		// Makes the list clickable so item taps reach the item click listener bound in
		// bindListeners.
		itemListView.setClickable(true);
		itemImage = (ImageView) findViewById(R.id.sale_newItemImage);
		newItemButton = (Button) findViewById(R.id.purchases_new_newItem);

		// OrderItems Area
		scanButton = (Button) findViewById(R.id.purchases_new_scan);
		submitButton2 = (Button) findViewById(R.id.purchases_new_submitBtn2);

		// OrderItem Area
		itemNoInput = (EditText) findViewById(R.id.purchases_new_itemNoValue);
		productIdText = (TextView) findViewById(R.id.purchases_new_productIDValue);
		productButton = (Button) findViewById(R.id.purchases_new_productValue);
		barcodeInput = (EditText) findViewById(R.id.purchases_new_barcodeValue);
		qtyInput = (EditText) findViewById(R.id.purchases_new_qtyValue);
		unitIdText = (TextView) findViewById(R.id.purchases_new_unitID);
		unitText = (TextView) findViewById(R.id.purchases_new_unit);

		netPriceInput = (EditText) findViewById(R.id.purchases_new_netPriceValue);

		amountInput = (EditText) findViewById(R.id.purchases_new_AmountValue);

		commentInput = (EditText) findViewById(R.id.purchases_new_commentValue);

		tempDeleteButton = (Button) findViewById(R.id.purchases_new_tempDeleteBtn);
		tempSaveButton = (Button) findViewById(R.id.purchases_new_tempSaveBtn);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		partnerButton.setOnClickListener(partnerListener);
		warehouseButton.setOnClickListener(warehouseListener);
		itemButton.setOnClickListener(itemListener);
		// The image and newItemButton share one listener, so both open the same add-item flow.
		itemImage.setOnClickListener(newItemListener);
		newItemButton.setOnClickListener(newItemListener);
		productButton.setOnClickListener(productListener);
		tempDeleteButton.setOnClickListener(tempDeleteListener);
		tempSaveButton.setOnClickListener(tempSaveListener);
		// Both submit buttons share submitListener, so the header panel and the list panel submit
		// the same way.
		submitButton.setOnClickListener(submitListener);
		submitButton2.setOnClickListener(submitListener);
		// Text watchers fire on every change, including programmatic setText calls such as those
		// in onActivityResult and clearItemInput.
		qtyInput.addTextChangedListener(qtyWatcher);
		barcodeInput.addTextChangedListener(barcodeWatcher);
		netPriceInput.addTextChangedListener(netPriceWatcher);
		amountInput.addTextChangedListener(amountWatcher);
		itemListView.setOnItemClickListener(itemClickListener);
		scanButton.setOnClickListener(scanListener);
		dateButton.setOnClickListener(dateListener);
	}

	/**
	 * 载入系统设置
	 */
	private void loadSettings() {
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// The ids are stored as strings; a missing key falls back to "1", which parses to 1, and a
		// non-numeric stored value throws NumberFormatException.
		shopId = Long.parseLong(settings.getString("shop_id", "1"));
		userId = Long.parseLong(settings.getString("user_id", "1"));
		orderType = settings.getString("order_type",
				getString(R.string.order_type_sell_in_new));
		// Reads the same key and default as orderType, so both fields hold the same text.
		orderTypeName = settings.getString("order_type",
				getString(R.string.order_type_sell_in_new));

		PurchaseDao productCat = new PurchaseDao(this);
		// bizType is looked up from the order-type text, so it depends on orderType being set on
		// the line above.
		bizType = productCat.getFieldId(orderType);
		productCat.closeDatabase();

		// orderTime is fixed when the screen is created, and attachHeader later stamps it on every
		// row as nDateTime.
		orderTime = System.currentTimeMillis();
		calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1; a MONTH of 2 shows as 3, and no field is
		// zero-padded.
		dateButton.setText(new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR)))
				.append("-").append(calendar.get(Calendar.MONTH) + 1)
				.append("-").append(calendar.get(Calendar.DAY_OF_MONTH))
				.toString());
	}

	/**
	 * 载入仓库
	 */
	private void loadDefaultWarehouse() {
		PurchaseDao productCat = new PurchaseDao(this);
		Cursor warehouses;
		// Any order type other than sell_out queries with 0L, and sell_out queries with 1L. Only
		// the first row is used; with no row, warehouseId keeps its previous value and the button
		// text is left as it was.
		if (!orderType.equals(getString(R.string.order_type_sell_out))) {
			warehouses = productCat.queryWarehousesByDefault(0L);
			if (warehouses.moveToFirst()) {
				String name = warehouses.getString(warehouses
						.getColumnIndex("sName"));
				warehouseId = warehouses.getLong(warehouses
						.getColumnIndex("_id"));
				warehouseButton.setText(name);

			}
		} else {
			warehouses = productCat.queryWarehousesByDefault(1L);
			if (warehouses.moveToFirst()) {
				String name = warehouses.getString(warehouses
						.getColumnIndex("sName"));
				warehouseId = warehouses.getLong(warehouses
						.getColumnIndex("_id"));
				warehouseButton.setText(name);
			}
		}

		// warehouses is assigned on both branches, so one close covers either query.
		warehouses.close();
		productCat.closeDatabase();
	}

	/**
	 * 重置表单
	 */
	private void resetForm() {
		// A fresh list drops any rows from a previous entry; onKeyDown relies on this list never
		// being null.
		itemList = new ArrayList<HashMap<String, Object>>();

		showHeaderView();

		bizTypeText.setText(orderTypeName);
		// nextItemNo restarts at 0 while the input shows "10", the number the first
		// incrementItemNo call produces.
		nextItemNo = 0;

		// order header
		docIdText.setText("0");
		orderNoInput.setText("");

		// order item
		itemNoInput.setText("10");
		qtyInput.setText("");

	}

	/**
	 * 展示基础信息界面
	 */
	final void showHeaderView() {
		// Each show method makes exactly one of the three panels visible and hides the other two.
		headerLayout.setVisibility(View.VISIBLE);
		itemLayout.setVisibility(View.GONE);
		itemListLayout.setVisibility(View.GONE);
	}

	/**
	 * 展示明细列表界面
	 */
	final void showItemListView() {
		headerLayout.setVisibility(View.GONE);
		itemLayout.setVisibility(View.GONE);
		itemListLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 展示明细输入界面
	 */
	final void showItemInputView() {
		headerLayout.setVisibility(View.GONE);
		itemLayout.setVisibility(View.VISIBLE);
		itemListLayout.setVisibility(View.GONE);
	}

	/**
	 * 检查是否有剩余单据
	 * 
	 * @return true or false
	 */
	final boolean hasTempItems() {
		PurchaseDao mdb = new PurchaseDao(this);
		// The DAO is opened and closed just for this query, so no connection is held between
		// calls.
		boolean ret = mdb.hasInitialData();
		mdb.closeDatabase();
		return ret;
	}

	/**
	 * 清除明细输入
	 */
	final void clearItemInput() {
		// itemNoInput, unitIdText and unitText are not cleared, so the item number and unit from
		// the last product stay visible.
		productIdText.setText("");
		productButton.setText("");
		barcodeInput.setText("");
		netPriceInput.setText("");
		qtyInput.setText("");
		amountInput.setText("");
		commentInput.setText("");
	}

	/**
	 * 确认退出
	 */
	private void confirmExit() {
		// The dialog is non-blocking: confirmExit returns at once, and the exit or no-op listener
		// acts later, depending on the button pressed.
		AlertDialog child = new AlertDialog.Builder(Purchases_new.this)
				.setTitle(getString(R.string.sales_new_exit_all))
				.setMessage(getString(R.string.sales_new_exit_confirm))
				.setPositiveButton(getString(R.string.sales_new_ok),
						new PurchasesNewExitDialogListener(this))
				.setNegativeButton(getString(R.string.sales_new_cancel),
						new PurchasesNewNoopDialogListener(this)).create();
		child.show();
	}

	/**
	 * 计算总价
	 * 
	 * @param items
	 *            明细列表
	 * @return 总额
	 */
	protected double totalAmount(List<HashMap<String, Object>> items) {
		// An empty list gives 0.0. Every row's Amount must be a String that parses as a double; a
		// missing or non-numeric value throws.
		double amount = 0;
		for (int i = 0; i < items.size(); i++) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row = items.get(i);
			amount += Double.valueOf((String) row.get("Amount"));
		}
		// 保留两位小数点
		double val = (double) (Math.round(amount * 100)) / 100;
		return val;
	}

	/**
	 * 增加明细
	 * 
	 * @return 下一项明细编码
	 */
	protected long incrementItemNo() {
		// Steps by 10, so successive calls return 10, 20, 30, and each call also writes the new
		// number into itemNoInput.
		nextItemNo += 10;
		itemNoInput.setText(new StringBuilder(String.valueOf(nextItemNo)).toString());
		return nextItemNo;
	}

	/**
	 * 检查库存
	 * 
	 * @param s
	 *            物品编号
	 * @param qty
	 *            货物数量
	 * @return 数量是否可用
	 */
	protected boolean checkStock(String s, String qty) {
		double quantity = 0;
		// An empty quantity counts as zero, so it fails the zero check below whenever a product id
		// is present.
		if (!qty.equals("")) {
			quantity = Double.parseDouble(qty);
		}
		String defStr = getString(R.string.s_iidValue);
		boolean ret = true;
		// The check applies only when s is a real product id, not the s_iidValue placeholder and
		// not empty; otherwise the method returns true. A non-numeric s throws at parseLong.
		if (!s.equals(defStr) && s != defStr && !s.equals("")) {
			long productId = Long.parseLong(s);
			// A zero quantity shows a toast and fails; a positive quantity passes with no stock
			// lookup.
			if (quantity == 0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.sj_input_0), 1000).show();
				ret = false;
			} else if (quantity < 0) {// minus quantity
				// A negative quantity passes only if the warehouse holds its absolute value; for
				// example, -3 asks hasEnoughStock for 3 in the current warehouseId.
				double negativeQty = Math.abs(Double.parseDouble(qty));
				PurchaseDao mdb = new PurchaseDao(this);
				if (!mdb.hasEnoughStock(warehouseId, productId, negativeQty)) {
					ret = false;
					// The database is also closed on this early-return path.
					mdb.closeDatabase();
					return ret;
				}
				mdb.closeDatabase();
			}
		}
		return ret;
	}

	/**
	 * 完整性校验
	 * 
	 * @param barcode
	 *            条码编号
	 * @param itemNo
	 *            单号编号
	 * @param productId
	 *            商品编号
	 * @param price
	 *            价格
	 * @param qty
	 *            数量
	 * @return true or false
	 */
	protected boolean areAllFilled(String barcode, String itemNo,
			String productId, String price, String qty) {
		// All five values must be non-empty. Since != compares references, the length() > 0 tests
		// are what reject empty strings, and a null argument throws NullPointerException at equals
		// rather than returning false.
		return barcode != "" && !barcode.equals(null) && barcode.length() > 0
				&& itemNo != "" && !itemNo.equals(null) && itemNo.length() > 0
				&& productId != "" && !productId.equals(null)
				&& productId.length() > 0 && price != ""
				&& !price.equals(null) && price.length() > 0 && qty != ""
				&& !qty.equals("") && qty.length() > 0;
	}

	/**
	 * 附加单据头部信息
	 * 
	 * @param items
	 *            明细列表
	 * @return 附加头部信息后的明细列表
	 */
	protected List<HashMap<String, Object>> attachHeader(
			List<HashMap<String, Object>> items) {
		// Header values are read once and shared by every row. The rows are changed in place, so
		// the returned list is the same object that was passed in.
		String orderNo = orderNoInput.getText().toString().trim();
		String contact = contactInput.getText().toString().trim();
		String contactMobile = contactMobileInput.getText().toString().trim();
		String discount = discountInput.getText().toString().trim();
		for (int i = 0; i < items.size(); i++) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row = items.get(i);
			row.put("orderNo", orderNo);
			// Every value is stored as a String; for example, a partnerId of 0 (no partner chosen)
			// becomes "0".
			row.put("bizType", new StringBuilder(String.valueOf(bizType)).toString());
			row.put("bPartnerID", new StringBuilder(String.valueOf(partnerId))
					.toString());
			row.put("warehouseID", new StringBuilder(String.valueOf(warehouseId))
					.toString());
			row.put("contact", contact);
			row.put("contactMobile", contactMobile);
			row.put("discount", discount);
			row.put("nDateTime",
					new StringBuilder(String.valueOf(orderTime)).toString());
		}
		return items;
	}

	/**
	 * 检查两项是否都已填写
	 * 
	 * @param orderNo
	 *            单据编号
	 * @param bpartner
	 *            供货商
	 * @return true or false
	 */
	protected boolean areBothFilled(String orderNo, String bpartner) {
		// Same pattern as areAllFilled: length() rejects empty strings, and a null argument throws
		// instead of returning false.
		return orderNo != "" && !orderNo.equals(null) && orderNo.length() > 0
				&& bpartner != "" && !bpartner.equals(null)
				&& bpartner.length() > 0;
	}

	/**
	 * ActivityResult
	 * 
	 * @param requestCode
	 *            请求代码
	 * @param resultCode
	 *            响应代码
	 * @param data
	 *            数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The request codes follow the case comments: 0 scan, 1 partner, 2 warehouse, 3 product
		// and 4 barcode. Canceled results and any other code change nothing.
		switch (requestCode) {
		case 0:// scan bar code
			switch (resultCode) {
			case RESULT_OK:
				// Sets orientation to follow the user's preference before the scanned value is
				// applied.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
				// The barcode is read from shared preferences, not from the result intent; if the
				// key is unset, the field is set to empty.
				String sBarcode = settings.getString("sBarcode", "");
				barcodeInput.setText(sBarcode);
				// Only the scan result switches to the item input panel; code 4 fills the same
				// field without changing panels.
				showItemInputView();
				break;
			case RESULT_CANCELED:
				break;
			}
			break;
		case 1: // select bpartner
			switch (resultCode) {
			case RESULT_OK:
				Bundle extras = data.getExtras();
				// partnerId is kept even when the lookup finds no row; the name and contact fields
				// change only when a row exists.
				partnerId = extras.getLong("bpartnerID");
				PurchaseDao mdb = new PurchaseDao(this);
				Cursor bpartner = mdb.queryBPartnerById(partnerId);
				if (bpartner.getCount() > 0) {
					bpartner.moveToFirst();
					String name = bpartner.getString(bpartner
							.getColumnIndex("sName"));
					String contact = bpartner.getString(bpartner
							.getColumnIndex("sContactPerson"));
					String contactMobile = bpartner.getString(bpartner
							.getColumnIndex("sContactMobilePhone"));
					partnerButton.setText(name);
					contactInput.setText(contact);
					contactMobileInput.setText(contactMobile);
				}
				bpartner.close();
				mdb.closeDatabase();
				break;
			case RESULT_CANCELED:
				break;
			}
			break;
		case 2: // select warehouse
			switch (resultCode) {
			case RESULT_OK:
				Bundle extras = data.getExtras();
				// As with the partner, warehouseId is updated even when no matching row is found,
				// and only the button text depends on the lookup.
				warehouseId = extras.getLong("warehouseID");
				PurchaseDao pd = new PurchaseDao(this);
				Cursor warehouse = pd.queryWarehouseById(warehouseId);
				if (warehouse.getCount() > 0) {
					warehouse.moveToFirst();
					String name = warehouse.getString(warehouse
							.getColumnIndex("sName"));
					warehouseButton.setText(name);
				}
				warehouse.close();
				pd.closeDatabase();
				break;
			case RESULT_CANCELED:
				break;
			}
			break;
		case 3: // select product
			switch (resultCode) {
			case RESULT_OK:
				Bundle extras = data.getExtras();
				// productId is set even if the product lookup returns no row, but the item fields
				// are filled only when a row is found.
				productId = extras.getLong("_id");
				PurchaseDao pd = new PurchaseDao(this);
				Cursor product = pd.queryProductById(new StringBuilder(String.valueOf(productId))
						.toString());

				if (product.moveToFirst()) {
					String barcode = product.getString(product
							.getColumnIndex("sBarcode"));
					String productName = product.getString(product
							.getColumnIndex("sProductName"));
					String price = product.getString(product
							.getColumnIndex("fBuyPrice"));
					productButton.setText(productName);
					productIdText.setText(new StringBuilder(String
							.valueOf(productId)).toString());
					// Setting the price and barcode fires netPriceWatcher and barcodeWatcher,
					// since those watchers are already attached in bindListeners.
					netPriceInput.setText(price);
					barcodeInput.setText(barcode);
					qtyInput.requestFocus();

					// loadUnit opens its own database after this one, so two DAO instances are
					// open briefly.
					loadUnit(productId);
				}
				product.close();
				pd.closeDatabase();
				break;
			case RESULT_CANCELED:
				break;
			}
			break;
		case 4: // barcode
			switch (resultCode) {
			case RESULT_OK:
				SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
				String sBarcode1 = settings.getString("sBarcode", "");
				barcodeInput.setText(sBarcode1);
				break;
			case RESULT_CANCELED:
				break;
			}
			break;
		}
	}

	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.purchases_new);

		// The custom title layout can only be applied after setContentView has installed the
		// content.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		TextView title = (TextView) findViewById(R.id.ui_titlebar_txt);
		title.setText(R.string.mainmenu_purchases);

		// Views must be found before the listeners are bound, and loadSettings must run before
		// loadDefaultWarehouse and resetForm, which read orderType and orderTypeName.
		findViews();
		bindListeners();

		loadSettings();
		loadDefaultWarehouse();
		resetForm();

	}

	/**
	 * 创建对话框
	 * 
	 * @param id
	 *            对话框编号
	 * @return 对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		// Only id 1 builds a dialog: a date picker seeded from calendar. Any other id returns
		// null. Android creates a managed dialog once per id and reuses it afterwards.
		Dialog dialog = null;
		DatePickerDialog dateDialog = null;
		switch (id) {
		case 1:
			dateDialog = new DatePickerDialog(this, dateSetListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dateDialog.setTitle(getString(R.string.r_pls_time));
			dialog = dateDialog;
			break;
		}
		return dialog;
	}

	/**
	 * 键盘按键监听器
	 * 
	 * @param keyCode
	 *            按键索引
	 * @param event
	 *            事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, not key repeats. If rows exist, the user must confirm
		// through confirmExit; otherwise the activity finishes at once. Other keys are not handled
		// here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (itemList.size() > 0) {
				confirmExit();
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * 中断
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the MobclickAgent.onResume call below so the analytics session for this
		// screen opens and closes together.
		MobclickAgent.onPause(this);
	}

	/**
	 * 继续
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Matches the onPause call above, restarting analytics tracking each time the screen
		// returns to the front.
		MobclickAgent.onResume(this);
	}
}
