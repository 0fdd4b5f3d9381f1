/*
 * Builds an assembly document and a reusable assembly template on one screen. A header page holds
 * the warehouse, order number, finished product, quantity and price, and an item page edits one
 * component line at a time. Component lines are string-keyed maps in itemList, which the header
 * list shows through a SimpleAdapter rebuilt on each return to the header page. Picker activities
 * answer through onActivityResult with request codes 1 to 5, filling the finished product,
 * warehouse, component, order number or a whole template from the local database. Saving appends
 * the finished product as an extra line, then opens a naming dialog, writing the document first in
 * saveOrderAndTemplate. onCreate must call findViews before setListeners, and loadSettings before
 * initData, because initData's order number lookup uses the keys loadSettings picks.
 */
package com.ixsalia.production;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.SalesDocumentDao;
import com.ixsalia.setting.SettingStore;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Assemble_Template extends Activity{
	protected Button backBtn, helpBtn,helpBtn2;
	LinearLayout headerLayout,itemsLayout;
	private ImageView itemImage;
	private LinearLayout itemListLayout , dateLayout, componentLayout,addItemLayout;
	ListView itemListView;
	SimpleAdapter itemAdapter;
	List<HashMap<String, Object>>itemList;
	protected TextView historyText, dateText,orderNoLabel,orderNoText;
	TextView componentIdText,componentText,finishedGoodsIdText;
	private TextView unitText,unitIdText;
	/**
	 * Kept apart from unitIdText because that view is shared by the finished product and component
	 * editors; picking a component overwrites the view, so addFinishedGoodsItem reads this field
	 * instead.
	 */
	private String finishedGoodsUnitId = "";
	EditText itemNoEdit, componentQtyEdit,componentPriceEdit,componentAmountEdit;
	private EditText commentEdit;
	protected EditText finishedGoodsQtyEdit,finishedGoodsPriceEdit;
	private Button tempDeleteBtn,saveBtn;
	protected LinearLayout orderNoLayout,warehouseLayout,finishedGoodsLayout,chooseTemplateLayout;
	protected TextView warehouseText,finishedGoodsLabel,finishedGoodsText,componentLabel,itemText;
	
	/**
	 * Static, so every instance of this activity shares these values, and the latest loadSettings
	 * call overwrites them.
	 */
	private static long  shopId, userId;
    protected static String windowId, userPhone;
    /**
     * templateKey is the type stamped on the finished product line and the settings key for the
     * order number and sequence; orderKey is the type stamped on component lines. loadSettings
     * picks both as a pair from the window id.
     */
    protected String templateKey,orderKey,orderNo;
	/**
	 * Read from settings only when a stored order number exists; otherwise it stays 0, so
	 * saveOrderAndTemplate then stores 1.
	 */
	protected long  orderSeq;
	/**
	 * warehouseId is 0 until the default warehouse, the warehouse picker or a template sets it;
	 * createTime is set once in initData and stamped on every line built afterwards.
	 */
	long  warehouseId = 0,createTime ;
	Calendar calendar;
	/**
	 * -1 means the item page is adding a new line; an index of 0 or more means saveComponentItem
	 * replaces that entry of itemList. Both save paths reset it to -1, and showItemPage shows the
	 * delete button only when it is not -1.
	 */
	int selectedItemIndex = -1;
	/**
	 * itemNoCounter starts at 0 and advances by 10 only in nextItemNo; the two ids hold the last
	 * picked finished product and component.
	 */
	private long selectedProductId, selectedComponentId,itemNoCounter=0;
	
	/**
	 * Each listener is built with this activity during field initialisation, which runs before
	 * onCreate; setListeners decides which view gets which one.
	 */
	View.OnClickListener backClickListener = new AssembleTemplateBackListener(this);
	View.OnClickListener helpClickListener = new AssembleSaveClickListener(this);
	View.OnClickListener help2ClickListener = new AssembleSaveItemListener(this);
	View.OnClickListener historyClickListener = new AssembleHistoryClickListener(this);
	View.OnClickListener orderNoClickListener = new AssembleOrderNoClickListener(this);
	View.OnClickListener warehouseClickListener = new AssembleWarehouseClickListener(this);
	View.OnClickListener finishedGoodsClickListener = new AssembleFinishedGoodsClickListener(this);; 
	View.OnClickListener componentClickListener = new AssembleComponentClickListener(this);
	View.OnClickListener itemImageClickListener = new AssembleAddItemClickListener(this);
	View.OnClickListener itemRemoveListener = new ItemDeleteClickListener(this);
	View.OnClickListener itemEditListener = new AssembleEmptyClickListener(this);
	View.OnClickListener itemAddListener = new AssembleScanClickListener(this);
	AdapterView.OnItemClickListener itemListClickListener = new AssembleItemClickListener(this);
	View.OnClickListener dateClickListener = new AssembleDateClickListener(this);
	DatePickerDialog.OnDateSetListener dateSetListener = new AssembleDateSetListener(this);
	TextWatcher qtyTextWatcher = new AssembleQtyTextWatcher(this);
	TextWatcher priceTextWatcher = new AssemblePriceTextWatcher(this);
	View.OnClickListener saveClickListener = new AssembleActionClickListener(this);
	View.OnClickListener templateClickListener = new AssembleTemplateListClickListener(this);
	/**
	 * Writes the product's first unit row into the shared unit views; with no row the id view
	 * shows "0" and the unit name is empty. Both cursor and database are closed after the views
	 * are set.
	 */
	private void updateUnit(long productId) {
		// 更新商品单位信息
		LocalDatabase db = new LocalDatabase(this);
		Cursor cursor = db.queryUnit(productId);
		long unitId = 0;
		String unit = "";
		if (cursor.moveToFirst()) {
			unitId = cursor.getLong(cursor.getColumnIndex("_id"));
			unit = cursor.getString(cursor.getColumnIndex("sFieldName"));
		}
		
		unitIdText.setText(new StringBuilder(Long.toString(unitId)).toString());
		unitText.setText(unit);
		cursor.close();
		db.close();
	}
	/**
	 * The map's keys are the view objects themselves. Each TextView key, EditText included as a
	 * subclass, gets its value's text, so every such value must be non-null. The ListView key's
	 * value is not read; showHeaderPage instead rebinds the adapter to itemList, which
	 * queryTemplateInfo has already refilled.
	 */
	private void fillTemplateViews(HashMap map) {//给界面控件设置模板的商品信息
		for (Object key : map.keySet()) {
			if (key instanceof EditText||key instanceof TextView) {
				TextView c = (TextView) key;
				c.setText(map.get(key).toString());
			}
			else if (key instanceof ListView) {
				showHeaderPage();
			}
		}
		
		
		
	}
	/**
	 * Clears itemList, then walks every template row. Rows of type "100022" or "100024" become
	 * component lines carrying the current createTime and an empty text. Rows of type "100021" or
	 * "100023" fill the finished product entries and set finishedGoodsUnitId and warehouseId. Any
	 * other type is skipped. Since map puts overwrite, if two finished rows appear the later one
	 * wins.
	 */
	private HashMap queryTemplateInfo(String templateNo) {// 从数据库查出模板相应的商品信息
		
		LocalDatabase db = new LocalDatabase(this);
		Cursor cursor = db.queryTemplate(templateNo);
		HashMap pro_templateMap=new HashMap();
		String   unitId;
		itemList.clear();
		while (cursor.moveToNext()) {
			String transacType ;
			transacType = cursor.getString(cursor.getColumnIndex("nProductTransacType"));
			// The outer test lets only non-finished types through; the inner test then keeps just
			// the two component types and skips the rest.
			if (!transacType.equals("100021")&&!transacType.equals("100023")) {
				if (!transacType.equals("100022")&&!transacType.equals("100024")) {
					continue;
				}
				else{//添加物料信息
					// Component lines built here carry no "orderNo", "itemNo" or "received" keys,
					// so the list shows a blank item number for them.
					HashMap<String, Object> m=new HashMap<String,Object>();
					m.put("bizType", cursor.getString(cursor.getColumnIndex("nProductTransacType")));
					m.put("nDateTime", Long.toString(createTime));
					m.put("sText","");
					m.put("ProductID", cursor.getString(cursor.getColumnIndex("nProductID")));
					m.put("warehouseID", cursor.getString(cursor.getColumnIndex("nWarehouseID")));
					m.put("warehouseName", cursor.getString(cursor.getColumnIndex("sWarehouseName")));
					m.put("ProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
					m.put("Barcode", cursor.getString(cursor.getColumnIndex("sBarcode")));
					m.put("ProductQty", cursor.getString(cursor.getColumnIndex("nProductQty")));
					m.put("Unit", cursor.getString(cursor.getColumnIndex("nProductUnit")));
					m.put("Price", cursor.getString(cursor.getColumnIndex("fPrice")));
					m.put("Amount", cursor.getString(cursor.getColumnIndex("totalAmout")));
					itemList.add(m);
					
				}
			}
			else{//添加成品信息
				pro_templateMap.put(finishedGoodsText, cursor.getString(cursor.getColumnIndex("sProductName")));
				String productId  ;
				productId =	cursor.getString(cursor.getColumnIndex("nProductID"));
				pro_templateMap.put(finishedGoodsIdText, productId );
				pro_templateMap.put(finishedGoodsPriceEdit, cursor.getString(cursor.getColumnIndex("fPrice")));
				unitId = cursor.getString(cursor.getColumnIndex("nProductUnit"));
				finishedGoodsUnitId = unitId;
				pro_templateMap.put(unitIdText, unitId);
				pro_templateMap.put(unitText, cursor.getString(cursor.getColumnIndex("sProductUint")));
				pro_templateMap.put(finishedGoodsQtyEdit, cursor.getString(cursor.getColumnIndex("nProductQty")));
				pro_templateMap.put(warehouseText, cursor.getString(cursor.getColumnIndex("sWarehouseName")));
				// warehouseId is parsed from the row's string, so the column must hold a whole
				// number or Long.valueOf throws.
				warehouseId = Long.valueOf(cursor.getString(cursor.getColumnIndex("nWarehouseID")));
			}
			
			
		}
		cursor.close();
		db.close();
		// Storing itemList under the list view key is what makes fillTemplateViews refresh the
		// header page.
		pro_templateMap.put(itemListView, itemList);
		return pro_templateMap;
	}
	/**
	 * Resolves every view once; the date layout, order number layout and save button start hidden.
	 * The custom EditText casts compile only because that class is assignable to the android
	 * EditText fields.
	 */
	private void findViews() {
		backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpBtn2 = (Button) findViewById(R.id.ui_titlebar_help_btn2);
		
		headerLayout = (LinearLayout) findViewById(R.id.assemble_create_HeaderLayout);
		itemsLayout = (LinearLayout) findViewById(R.id.assemble_create_itemLayout);
		historyText = (TextView) findViewById(R.id.assemble_create_historyTxw);
		
		dateLayout = (LinearLayout) findViewById(R.id.assemble_create_dateLayout);
		dateLayout.setVisibility(View.GONE);
		dateText = (TextView) findViewById(R.id.assemble_create_dateTxw);

		orderNoLayout = (LinearLayout) findViewById(R.id.assemble_create_orderNoLayout);
		orderNoLayout.setVisibility(View.GONE);
		orderNoLabel=(TextView) findViewById(R.id.assemble_create_OrderNoLabelID);
		orderNoText = (TextView) findViewById(R.id.assemble_create_orderNoTxw);
		
		warehouseLayout = (LinearLayout) findViewById(R.id.assemble_create_warehouseLayout);
		warehouseText = (TextView) findViewById(R.id.assemble_create_warehouseTxw);

		finishedGoodsLayout = (LinearLayout) findViewById(R.id.assemble_create_finishedgoodsLayout);
		finishedGoodsLabel = (TextView) findViewById(R.id.assemble_create_finishedGoodsLabel);
		finishedGoodsText = (TextView) findViewById(R.id.assemble_create_finishedGoodsTxw);
		finishedGoodsIdText = (TextView) findViewById(R.id.assemble_create_finishgoodsIDTxw);

		finishedGoodsQtyEdit = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.assemble_create_finishedgoodsQtyEdt);
		finishedGoodsPriceEdit = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.assemble_create_FG_netPriceEdt);

		commentEdit=(EditText)findViewById(R.id.assemble_create_commentEdt);
		
		addItemLayout = (LinearLayout)findViewById(R.id.assemble_create_AddItemLayout);
		itemImage = (ImageView) findViewById(R.id.assemble_create_ItemImage);
		itemText = (TextView) findViewById(R.id.assemble_create_ItemTxw);
		
		itemListLayout = (LinearLayout) findViewById(R.id.assemble_create_lv_layout);
		itemListView = (ListView) findViewById(R.id.assemble_create_lv);
		itemListView.setClickable(true);

		itemNoEdit = (EditText) findViewById(R.id.assemble_create_itemNoEdt);
		
		componentIdText = (TextView) findViewById(R.id.assemble_create_componentIDTxw);
		componentLayout = (LinearLayout) findViewById(R.id.assemble_create_componentLayout);
		componentLabel = (TextView) findViewById(R.id.assemble_create_componentLabel);
		componentText = (TextView) findViewById(R.id.assemble_create_componentTxw);

		componentQtyEdit = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.assemble_create_componentQtyEdt);
		unitIdText = (TextView) findViewById(R.id.assemble_create_unitID);
		unitText = (TextView) findViewById(R.id.assemble_create_unitTxw);

		componentPriceEdit=(com.ixsalia.ui.edittext.EditText) findViewById(R.id.assemble_create_component_netPriceEdt);
		componentAmountEdit=(com.ixsalia.ui.edittext.EditText) findViewById(R.id.assemble_create_component_AmountEdt);
		
		tempDeleteBtn=(Button)findViewById(R.id.assemble_create_tempDeleteBtn);
		saveBtn   =(Button)findViewById(R.id.assemble_template_save_Btn);
		saveBtn.setVisibility(View.GONE);
		
		chooseTemplateLayout = (LinearLayout)findViewById(R.id.ll_assemble_template_choose);
	}
	/**
	 * Needs the views from findViews. The item image and the add-item layout share one listener,
	 * and the component quantity and price fields each get a text watcher.
	 */
	private void setListeners() {
		backBtn.setOnClickListener(backClickListener);
		helpBtn.setOnClickListener(helpClickListener);
		helpBtn2.setOnClickListener(help2ClickListener);
		
		historyText.setOnClickListener(historyClickListener);
		
		dateLayout.setOnClickListener(dateClickListener);
		
		orderNoLayout.setOnClickListener(orderNoClickListener);
		
		warehouseLayout.setOnClickListener(warehouseClickListener);
		
		finishedGoodsLayout.setOnClickListener(finishedGoodsClickListener);
		
				
		itemImage.setOnClickListener(itemImageClickListener);
		
		addItemLayout.setOnClickListener(itemImageClickListener);
		componentLayout.setOnClickListener(componentClickListener);	
		
		itemListView.setOnItemClickListener(itemListClickListener);
						
		componentQtyEdit.addTextChangedListener(qtyTextWatcher);	
		
		componentPriceEdit.addTextChangedListener(priceTextWatcher);
		
		saveBtn.setOnClickListener(saveClickListener);
		
		chooseTemplateLayout.setOnClickListener(templateClickListener);
		
	}
	/**
	 * Reads the private "settings" preferences. Ids are stored as strings defaulting to "1", so a
	 * stored value that is not a whole number makes Long.parseLong throw. A window id of "1235"
	 * selects the first key pair, and any other value selects the second.
	 */
	private void loadSettings() {
		SharedPreferences p = getSharedPreferences("settings",
				MODE_PRIVATE);
		shopId = Long.parseLong(p.getString("shop_id", "1"));
		userId = Long.parseLong(p.getString("user_id", "1"));
		userPhone = p.getString("user_phone", "");
		windowId  = p.getString("sWindowID", "1");
		if (windowId.equals("1235")) {
			templateKey = "100021";
			orderKey = "100022";
		} else {
			templateKey = "100023";
			orderKey = "100024";
		}
	}
	/**
	 * Replaces the title set in onCreate, loads the default warehouse, stamps createTime and shows
	 * today's date. Calendar months are zero-based, so a month value of 2 is shown as 3, with no
	 * zero padding.
	 */
	private void initData() {
		TextView titleTxw = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTxw.setText(R.string.order_type_assemble);
		//默认仓库
		loadDefaultWarehouse();
		createTime = System.currentTimeMillis();
		calendar = Calendar.getInstance();		
		dateText.setText(new StringBuilder().append(calendar.get(Calendar.YEAR))
				.append("-").append(calendar.get(Calendar.MONTH) + 1)
				.append("-").append(calendar.get(Calendar.DAY_OF_MONTH))
				.toString());
		itemNoCounter = 0;
		// itemList must exist before showHeaderPage below, which binds the adapter to it and
		// checks whether it is empty.
		itemList = new ArrayList<HashMap<String, Object>>();		
		// The field shows 10 while the counter is still 0; the first nextItemNo call also yields
		// 10.
		itemNoEdit.setText(String.valueOf("10"));
		componentQtyEdit.setText("1");
	//所有控件显示详单信息界面
		showHeaderPage();//显示明细页
		// Needs templateKey from loadSettings, because the stored order number and prefix are
		// looked up under it.
		initOrderNo();//获取订单号
		//订单号已存在时提示
		if (orderExists(orderNo)) {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.sales_new_orderExisting), 1000).show();
		}
		// Moves focus off the edit fields onto the title bar button.
		helpBtn.setFocusable(true);
		helpBtn.setFocusableInTouchMode(true);
		helpBtn.requestFocus();
	}
	/**
	 * Takes the first row returned for the default warehouse; with no row the warehouse text stays
	 * as laid out and warehouseId keeps its value.
	 */
	private void loadDefaultWarehouse() {
		SalesDocumentDao db = new SalesDocumentDao(this);
		//1代表默认仓库
		Cursor cursor = db.queryDefaultWarehouse(1);
		if (cursor.moveToFirst()) {
			String warehouse = cursor.getString(cursor
					.getColumnIndex("sName"));
			warehouseId = cursor
					.getLong(cursor
							.getColumnIndex("_id"));
			warehouseText.setText(warehouse);
		}
		cursor.close();
		db.close();
	}
	/**
	 * Confirm and cancel are handled by listeners built with this activity.
	 */
	final void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.sales_new_exit_all))
				.setMessage(getString(R.string.sales_new_exit_confirm))
				.setPositiveButton(getString(R.string.sales_new_ok), new AssembleExitConfirmListener(this))
				.setNegativeButton(getString(R.string.sales_new_cancel),
						new AssembleDialogCancelListener(this)).create().show();
	}
	/**
	 * Rebuilds the adapter on every call so any change to itemList shows up; setListViewHeight
	 * must follow the binding because it measures the adapter's rows. The list layout is hidden
	 * while itemList is empty.
	 */
	final void showHeaderPage() {
		//明细页时，helpBtn置为“保存”按钮，helpBtn2置为不可见
		helpBtn.setText(getString(R.string.ordersave));
		helpBtn2.setVisibility(View.GONE);
		helpBtn.setVisibility(View.VISIBLE);
		bindItemAdapter();
		setListViewHeight(itemListView);
		if (itemList.isEmpty()) {
			itemListLayout.setVisibility(View.GONE);
		} else {
			itemListLayout.setVisibility(View.VISIBLE);
		}	
		headerLayout.setVisibility(View.VISIBLE);
		itemsLayout.setVisibility(View.GONE);
		helpBtn.setFocusable(true);
		helpBtn.setFocusableInTouchMode(true);
		helpBtn.requestFocus();
	}
	/**
	 * Mirror of showHeaderPage for the component editor; the temporary delete button appears only
	 * while an existing line is being edited.
	 */
	final void showItemPage() {
		//编辑明细时，helpBtn置为“保存为模板”按钮并隐藏，helpBtn2可见
		helpBtn.setText(getString(R.string.ordertempsave));
		helpBtn2.setVisibility(View.VISIBLE);
		helpBtn.setVisibility(View.GONE);
		if (selectedItemIndex == -1) {
			tempDeleteBtn.setVisibility(View.GONE);
		} else {
			tempDeleteBtn.setVisibility(View.VISIBLE);
		}
		headerLayout.setVisibility(View.GONE);
		itemsLayout.setVisibility(View.VISIBLE);		
		helpBtn.setFocusable(true);
		helpBtn.setFocusableInTouchMode(true);
		helpBtn.requestFocus();		
	}
	/**
	 * Opens a DAO for the single check and closes it before returning.
	 */
	final boolean checkSalesStatus() {
		SalesDocumentDao db = new SalesDocumentDao(this);
		boolean status = db.checkStatus();
		db.close();
		return status;
	}
	/**
	 * Maps five line keys to five row views; a line without one of the keys shows that view blank,
	 * and the finished product line shows item number "0".
	 */
	private void bindItemAdapter() {
		itemAdapter = new SimpleAdapter(this, itemList,
				R.layout.simpletextview_9, new String[] { 
					"ProductName", 
					"Amount",
					"Price",					 
					"ProductQty",
					"itemNo" },
				new int[] { R.id.productTextValue, 
						R.id.amountTextValue,
						R.id.priceTextValue,
						R.id.qtyTextValue, 
						R.id.itemIDTextValue });
		itemListView.setAdapter(itemAdapter);
	}
	/**
	 * The role comes from the static userId, then the local database decides whether that role is
	 * permitted.
	 */
	final boolean hasRolePermission() {
		long roleId = new WindowAccessManager(this).getUserRole(userId);
		LocalDatabase db = new LocalDatabase(this);
		boolean permitted = db.checkRole(roleId);
		db.close();
		return permitted;
	}
	/**
	 * Clears only the component name and id; quantity, price and unit keep their values.
	 */
	final void clearComponent() {
		componentText.setText("");
		componentIdText.setText("");
	}
//----------data processing-----------//
	final void saveComponentItem() {
		//遍历控件，加载已经输入的信息
		String warehouse = warehouseText.getText().toString().trim();
		String orderNo=   orderNoText.getText().toString().trim();
		String itemNo = itemNoEdit.getText().toString().trim();

		String productId=componentIdText.getText().toString().trim();
		String productName = componentText.getText().toString().trim();
		String qty= componentQtyEdit.getText().toString().trim();
		String unitId = unitIdText.getText().toString().trim();
		String netPrice = componentPriceEdit.getText().toString().trim();
		double price=0,quantity=0;
		try {
			price=Double.parseDouble(netPrice);
			quantity=Double.parseDouble(qty);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), 
					getString(R.string.sales_new_numberFormatError), 
					2000).show();
			return;
		}
		double amount=quantity*price;
		String netAmount= new StringBuilder().append(amount).toString();

		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("orderNo", orderNo);
		m.put("bizType", orderKey);
		m.put("nDateTime", new StringBuilder().append(createTime).toString());
		m.put("sText",  "");
		m.put("itemNo", itemNo);
		m.put("ProductID", productId);
		m.put("warehouseID", new StringBuilder().append(warehouseId).toString());
		m.put("warehouseName", warehouse);
		m.put("ProductName", productName);
		m.put("Barcode", "");
		m.put("ProductQty", qty);
		m.put("Unit", unitId);
		m.put("Price", netPrice);
		m.put("Amount", netAmount);
		m.put("received", "0");
		// checkItemInput shows its own toast when it fails, so nothing more is shown here.
		if (checkItemInput(productId, qty, productName)) {
			// checkStock runs whichever key pair is active and may show its own toast for a zero
			// quantity, but its result only decides the "100021" branch; under "100023" the line
			// is saved whatever stock exists.
			boolean b = checkStock(productId, qty);
			if (templateKey.equals("100021")) {		
				if (b) {			
					if (selectedItemIndex >= 0) {				
						itemList.set(selectedItemIndex, m);
						selectedItemIndex = -1;
					} else {
						itemList.add(m);
						selectedItemIndex = -1;
						// Puts the current counter into the item number field without advancing
						// it; only nextItemNo moves the counter.
						itemNoEdit.setText(new StringBuilder().append(itemNoCounter).toString());								
						componentIdText.setText("");
						componentText.setText("");
						componentQtyEdit.setText("1");
					}			
					showHeaderPage();
				} else {
					Toast.makeText(getApplicationContext(),  
							new StringBuilder().append(warehouse).append(" ")
									.append(getString(R.string.sales_new_notEnoughStock))
									.toString(), 1000).show();
				}
			} else if (templateKey.equals("100023")) {
				if (selectedItemIndex >= 0) {
					itemList.set(selectedItemIndex, m);
					selectedItemIndex = -1;
				} else {
					itemList.add(m);
					selectedItemIndex = -1;
					itemNoEdit.setText(new StringBuilder().append(itemNoCounter).toString());
					componentIdText.setText("");
					componentText.setText("");
				}		
				showHeaderPage();
			}
		}
	}
	/**
	 * Checks run in order: at least one component, all header fields filled and numeric, then
	 * finished product stock only under the "100023" key. Only when every check passes is the
	 * naming dialog shown. The finished product line is appended when the dialog opens, before the
	 * user confirms or cancels.
	 */
	final void saveTemplate() {
		//校验成品信息后弹出模板命名框
		String warehouse = warehouseText.getText().toString().trim();
		String orderNo=   orderNoText.getText().toString().trim();
		String productId=finishedGoodsIdText.getText().toString().trim();
		String productName = finishedGoodsText.getText().toString().trim();
		String qty= finishedGoodsQtyEdit.getText().toString().trim();
		String netPrice = finishedGoodsPriceEdit.getText().toString().trim();		

		if (itemList.isEmpty()) {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.assemble_create_noComponent), 
					1000).show();
		}
		else if (!checkHeaderInput(warehouse,orderNo,productName,qty,netPrice)) {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.assemble_create_noNecessaryinfo), 
					1000).show();
		} else if (templateKey.equals("100023")
				&& !checkStock(productId, qty)) {
			Toast.makeText(getApplicationContext(), 
					new StringBuilder().append(productName)
							.append(" ").append(warehouse)
							.append(" ")
							.append(getString(R.string.sales_new_notEnoughStock))
							.toString(), 
					1000).show();
		} else {
			View view = View.inflate(this, R.layout.template_name, null);
			Dialog dialog = new Dialog(this, R.style.dialog);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The dialog window is drawn at 80% opacity and dims the screen behind it by half.
			lp.alpha = 0.8f;
			lp.dimAmount = 0.5f;
			dialogWindow.setAttributes(lp);
			dialogWindow.setContentView(view);
			dialog.show();
			
			final EditText edt_tempName = (EditText) view
					.findViewById(R.id.et_template_name);
			// The current time in milliseconds both prefills the name field and is handed to the
			// confirm listener together with the field, which the user may edit first.
			long templateNo = System.currentTimeMillis();
			edt_tempName.setText(templateNo+"");
			
			addFinishedGoodsItem();
			Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
			bt_ok.setOnClickListener(new AssembleSaveTemplateConfirmListener(this, dialog, templateNo, edt_tempName));
			
			
			Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);			
			bt_cancle.setOnClickListener(new AssembleDismissExitListener(this,dialog));
		}
		
	}
	
	/**
	 * Same checks as saveTemplate, but on success the document and its items are written through
	 * the DAO as soon as the dialog opens, before the template name is confirmed.
	 */
	final void saveOrderAndTemplate() {
		//保存单据并弹出模板命名框
		String warehouse = warehouseText.getText().toString().trim();
		String orderNo=   orderNoText.getText().toString().trim();
		String productId=finishedGoodsIdText.getText().toString().trim();
		String productName = finishedGoodsText.getText().toString().trim();
		String qty= finishedGoodsQtyEdit.getText().toString().trim();
		String netPrice = finishedGoodsPriceEdit.getText().toString().trim();		

		if (itemList.isEmpty()) {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.assemble_create_noComponent), 
					1000).show();
		}else if (!checkHeaderInput(warehouse,orderNo,productName,qty,netPrice)) {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.assemble_create_noNecessaryinfo), 
					1000).show();
		} 
		else if (templateKey.equals("100023")
				&& !checkStock(productId, qty)) {
			Toast.makeText(getApplicationContext(), 
					new StringBuilder().append(productName)
							.append(" ").append(warehouse)
							.append(" ")
							.append(getString(R.string.sales_new_notEnoughStock))
							.toString(), 
					1000).show();
		} else {
			View view = View.inflate(this, R.layout.template_name, null);
			Dialog dialog = new Dialog(this, R.style.dialog);
			
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.alpha = 0.8f;
			lp.dimAmount = 0.5f;
			dialogWindow.setAttributes(lp);
			dialogWindow.setContentView(view);
			dialog.show();
			
			final EditText edt_tempName = (EditText) view
					.findViewById(R.id.et_template_name);
			long templateNo = System.currentTimeMillis();
			edt_tempName.setText(templateNo+"");
			addFinishedGoodsItem();
			SalesDocumentDao db = new SalesDocumentDao(this);
			db.saveDocument(this, itemList);
			db.saveDocumentItems(this, itemList);
			// Stores orderSeq + 1 under templateKey, for example 7 becoming 8; the orderSeq field
			// itself is not changed, so a second save from the same screen stores the same value
			// again.
			SettingStore.saveOrderSeq(this, templateKey, orderSeq + 1);
			Toast.makeText(
					getApplicationContext(),
					new StringBuilder()
							.append(getString(R.string.sales_new_orderCreatedSuccess1))
							.append(orderNo)
							.append(getString(R.string.sales_new_orderCreatedSuccess2))
							.toString(),
					1000).show();
			
			Button bt_ok = (Button) view.findViewById(R.id.bt_ok);			
			bt_ok.setOnClickListener(new AssembleSaveAndListListener(this,dialog,templateNo,edt_tempName));
			Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);			
			bt_cancle.setOnClickListener(new AssembleDismissListListener(this,dialog));
			
		}
		
	}
	/**
	 * Steps through the cursor getCount times from the first row, so an empty result adds no
	 * names; the names feed an adapter using the spinner layouts.
	 */
	final void loadFieldNames() {
		LocalDatabase db = new LocalDatabase(this);
		ArrayList<String> fieldNames = new ArrayList<String>();
		Cursor cursor = db.queryFields("");
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			fieldNames.add(cursor.getString(cursor
					.getColumnIndex("sFieldName")));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner, 
				fieldNames);
		adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		
	}
	/**
	 * Reuses the stored order number and sequence when settings hold one for templateKey.
	 * Otherwise it joins the stored prefix, the user phone and a 14-digit yyyyMMddHHmmss stamp
	 * with hyphens, giving two adjacent hyphens when the phone is empty, and leaves orderSeq
	 * unchanged.
	 */
	protected void initOrderNo() {//获取订单号
		if (SettingStore.hasOrderNo(this, templateKey)) {
			orderNo = SettingStore.getOrderNo(this, templateKey);
			orderNoText.setText(orderNo);
			orderSeq = SettingStore.getOrderSeq(this, templateKey);
		} else {
			String prefix = SettingStore.getOrderPrefix(this,  templateKey);
			String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			orderNo = new StringBuilder().append(prefix)
					.append("-")
					.append(userPhone)
					.append("-")
					.append(dateStr)
					.toString();
			orderNoText.setText(orderNo);
		}

	}
	/**
	 * Measures every row with unspecified size constraints and sums the heights, then adds one
	 * divider between each pair of rows, so three 40 px rows with 1 px dividers give 122 px. The
	 * parent must supply margin layout params, or the cast throws.
	 */
	public void setListViewHeight(ListView listView) {//调整页面明细显示高度为合适的高度
		ListAdapter adapter = listView.getAdapter(); 
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = adapter.getCount(); i < len; i++) { 					
			View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0);  					
				totalHeight += listItem.getMeasuredHeight(); 
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight+ (listView.getDividerHeight() * (adapter.getCount()- 1));					
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);		
			listView.setLayoutParams(params);
		} 
	}
	/**
	 * Asks the DAO whether a product document already uses this number, closing it before
	 * returning.
	 */
	public boolean orderExists(String orderNo) {
		SalesDocumentDao db = new SalesDocumentDao(this);
		boolean exists = db.hasProductDocByOrderNo(orderNo);
		db.close();
		return exists;
	}
	/**
	 * Parses qty first, so callers must pass a number or this throws. An empty product id, or one
	 * equal to the s_iidValue string, gives false. Zero shows a toast and gives false, a positive
	 * quantity must be in stock in the current warehouseId, and a negative quantity passes without
	 * any lookup.
	 */
	protected boolean checkStock(String productId, String qty) {	
		boolean valid = false;
		double inventory = Double.parseDouble(qty);
		String s = getString(R.string.s_iidValue);
		if (!productId.equals(s) && productId != s
				&& !productId.equals("")) {
			long id = Long.parseLong(productId);
			if (inventory == 0) {
				Toast.makeText(getApplicationContext(), 
						getString(R.string.sj_input_0), 1000).show();
			} else {
				if (inventory > 0) {
					SalesDocumentDao db = new SalesDocumentDao(this);
					if (db.hasStock(warehouseId, id, inventory)) {
						valid = true;
					}
					db.close();
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}
	/**
	 * Requires a non-empty id, quantity and name, and a quantity that parses and is not negative;
	 * zero passes here. Empty fields show the input error toast, while a non-numeric quantity
	 * returns false with only a logged stack trace.
	 */
	protected boolean checkItemInput(String productId, String qty,
			String productName) {
		boolean valid = false;
		if (productId != ""
				&& !productId.equals(null)
				&& productId.length() > 0
				&& qty != ""
				&& !qty.equals(null)
				&& qty.length() > 0
				&& productName != ""
				&& !productName.equals("")
				&& productName.length() > 0) {
			try {
				if (Double.parseDouble(qty) < 0) {
					Toast.makeText(getApplicationContext(), 
							getString(R.string.sc_qtyinfo), 
							1000).show();
				} else {
					valid = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				valid = false;
			}
		} else {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.bp_bparterInputError), 
					1000).show();
		}
		return valid;
	}
	/**
	 * Requires all five fields non-empty, a numeric price and a quantity that is not negative. It
	 * shows a toast only for a negative quantity; for empty or non-numeric input the callers show
	 * their own message.
	 */
	protected boolean checkHeaderInput(String warehouse,String orderNo,String productName,String qty,String netPrice) {
		boolean valid = false;
		if (warehouse != ""
				&& !warehouse.equals(null)
				&& warehouse.length() > 0				
				&& orderNo != ""
				&& !orderNo.equals(null)
				&& orderNo.length() > 0
				&& productName != ""
				&& !productName.equals(null)
				&& productName.length() > 0			
				&& qty != ""
				&& !qty.equals(null)
				&& qty.length() > 0
				&& netPrice != ""
				&& !netPrice.equals(null)
				&& netPrice.length() > 0) {			
			try {
				Double.parseDouble(netPrice); // a price that is no number is refused too
				if (Double.parseDouble(qty) < 0) {
					Toast.makeText(getApplicationContext(), 
							getString(R.string.sc_qtyinfo), 
							1000).show();
				} else {
					valid = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				valid = false;
			}
		} 
		return valid;
	}
	/**
	 * Advances by 10, so successive calls give 10, 20, 30, and mirrors the new value into the item
	 * number field.
	 */
	protected long nextItemNo() {
		itemNoCounter += 10;
		itemNoEdit.setText(new StringBuilder().append(itemNoCounter).toString());
		return itemNoCounter;
	}

	/**
	 * Same emptiness test as the first part of checkItemInput, without the numeric check.
	 */
	protected boolean isFilled(String productName, String qty){
		return  productName != ""
				&& !productName.equals(null)
				&& productName.length() > 0
				&& qty != ""
				&& !qty.equals(null)
				&& qty.length() > 0;
	}
	
	/**
	 * Builds the finished product line with item number "0", templateKey as its type, and the
	 * comment text; no other line built in this class carries the comment. The unit comes from
	 * finishedGoodsUnitId, not from the shared unit view. Both callers run checkHeaderInput first,
	 * so price and quantity normally parse.
	 */
	protected void addFinishedGoodsItem() {//把成品信息作为一条明细加入列表
		//遍历控件，加载已经输入的信息
		String warehouse = warehouseText.getText().toString().trim();
		String orderNo=   orderNoText.getText().toString().trim();
		String productId=finishedGoodsIdText.getText().toString().trim();
		String productName = finishedGoodsText.getText().toString().trim();
		String qty= finishedGoodsQtyEdit.getText().toString().trim();
		String unitId = finishedGoodsUnitId;
		String netPrice = finishedGoodsPriceEdit.getText().toString().trim();
		double price=0,quantity=0;
		try {
			price=Double.parseDouble(netPrice);
			quantity=Double.parseDouble(qty);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), 
					getString(R.string.sales_new_numberFormatError), 
					2000).show();
			finish();
		}
		double amount=quantity*price;
		String netAmount= new StringBuilder().append(amount).toString();
		String comment =commentEdit.getText().toString().trim();

		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("orderNo", orderNo);
		m.put("bizType", templateKey);
		m.put("nDateTime", new StringBuilder().append(createTime).toString());
		m.put("sText",comment);
		m.put("itemNo", "0");
		m.put("ProductID", productId);
		m.put("warehouseID", new StringBuilder().append(warehouseId).toString());
		m.put("warehouseName", warehouse);
		m.put("ProductName", productName);
		m.put("Barcode", "");
		m.put("ProductQty", qty);
		m.put("Unit", unitId);
		m.put("Price", netPrice);
		m.put("Amount", netAmount);
		m.put("received", "0");

		// Appended at the end of itemList, after every component line already present.
		itemList.add(m);

	}
	/**
	 * Request codes pick the picker: 1 finished product, 2 warehouse, 3 component, 4 order number,
	 * 5 template. Anything but RESULT_OK leaves the screen unchanged, and on RESULT_OK the code
	 * reads the extras from data directly.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {// 选择成品
			switch (resultCode) {
			case Activity.RESULT_OK:
				selectedProductId = data.getExtras().getLong(
						"_id");
				SalesDocumentDao db = new SalesDocumentDao(this);
				// 产品基本信息表
				Cursor cursor = db
						.queryProduct(new StringBuilder().append(
										selectedProductId)
								.toString());
				if (cursor.moveToFirst()) {
					String barcode = cursor.getString(cursor
							.getColumnIndex("sBarcode"));
					String productName = cursor.getString(cursor
							.getColumnIndex("sProductName"));
					String stockPrice = cursor.getString(cursor
							.getColumnIndex("fStockPrice"));

					finishedGoodsText.setText(productName);
					finishedGoodsIdText
							.setText(new StringBuilder().append(
											selectedProductId)
									.toString());
					//更新成品信息 
					updateUnit(selectedProductId);
					// Must come right after updateUnit, since a later component pick overwrites
					// unitIdText.
					finishedGoodsUnitId = unitIdText.getText().toString();
					finishedGoodsPriceEdit.setText(stockPrice);
					
					
					
				}
				cursor.close();
				db.close();
				break;
			default:
				break;
			}
		} else if (requestCode == 2) {// 选择仓库
			switch (resultCode) {
			case Activity.RESULT_OK:
				// warehouseId is replaced before the lookup, so it keeps the new value even when
				// no warehouse name row is found.
				warehouseId = data.getExtras().getLong(
						"warehouseID");
				SalesDocumentDao db = new SalesDocumentDao(this);
				Cursor cursor = db.queryWarehouse(warehouseId);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					String warehouse = cursor.getString(cursor
							.getColumnIndex("sName"));
					warehouseText.setText(warehouse);
				}
				cursor.close();
				db.close();
				break;
			default:
				break;
			}
		}else if (requestCode == 3) {// 选择组件
			switch (resultCode) {
			case Activity.RESULT_OK:
				selectedComponentId = data.getExtras().getLong(
						"_id");
				SalesDocumentDao db = new SalesDocumentDao(this);
				// 产品基本信息表
				Cursor cursor = db
						.queryProduct(new StringBuilder().append(
										selectedComponentId)
								.toString());
				if (cursor.moveToFirst()) {
					
					String productName = cursor.getString(cursor
							.getColumnIndex("sProductName"));
					String stockPrice = cursor.getString(cursor
							.getColumnIndex("fStockPrice"));

					componentText.setText(productName);
					
					componentIdText
							.setText(new StringBuilder().append(
											selectedComponentId)
									.toString());
					//更新组件信息 
					updateUnit(selectedComponentId);
					componentPriceEdit.setText(stockPrice);;
				}
				cursor.close();
				db.close();
				break;
			default:
				break;
			}
		}else if (requestCode == 4) {// 选择订单号
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Only the number changes; orderSeq keeps whatever initOrderNo loaded.
				orderNo = data.getExtras().getString("sOrderNo");
				orderNoText.setText(orderNo);
				if (orderExists(orderNo)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.sales_new_orderExisting),
							1000).show();
				}
				break;

			default:
				break;
			}
		}
		else if (requestCode == 5) {// 选择模板
			switch (resultCode) {
			case Activity.RESULT_OK:
				
			String   templateNo = data.getStringExtra("templateNo");
			Log.e("the click template is", templateNo);
				
			// Replaces itemList with the template's components and refills the header fields,
			// warehouseId and finishedGoodsUnitId.
			fillTemplateViews(queryTemplateInfo(templateNo));
				
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The custom title feature has to be requested before setContentView. The title set here is
	 * replaced again in initData.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "assemble");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.assemble_template);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		TextView titleTxw = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTxw.setText(R.string.mainmenu_sales);		
		findViews();
		setListeners();
		loadSettings();
		initData();
	}
	/**
	 * Only id 1 builds a dialog, a date picker seeded from the calendar set in initData; any other
	 * id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		switch (id) {
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener,
					calendar.get(Calendar.YEAR), calendar
							.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle(getString(R.string.r_pls_time));
			break;
		default:
			break;
		}
		return dialog;
	}
	/**
	 * A first press of back runs whatever listener backBtn holds; the method returns false for
	 * every key, so it never marks an event as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			helpBtn.setFocusable(true);
			helpBtn.setFocusableInTouchMode(true);
			helpBtn.requestFocus();
			backBtn.performClick();
		}
		return false;
	}
	/**
	 * Pause and resume are forwarded to both analytics agents, keeping each pair matched.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);		
	}

}
