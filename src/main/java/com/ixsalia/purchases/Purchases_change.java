/*
 * Shows one stored purchase document. onCreate binds views and listeners, reads shop, user and
 * order type from the "settings" preferences, fills a default warehouse, then loads the document
 * named by the intent. With source "0" it turns every cursor row of the order number into an item
 * map and shows the header panel. With source "1" it loads one document row and shows the item
 * panel. In both paths the form fields come from the first row, and the main inputs are disabled
 * at the end.
 */
package com.ixsalia.purchases;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.SalesDocumentDao;
import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 进货修改界面
 */
public class Purchases_change extends Activity {
	private Button backBtn;
	private Button helpBtn;
	private Button headerDeleteBtn;
	private Button headerUpdateBtn;
	private Button itemDeleteBtn;
	private Button itemUpdateBtn;
	/**
	 * These are the three panels; the show methods below keep exactly one of them visible.
	 */
	LinearLayout headerLayout;
	LinearLayout itemLayout;
	LinearLayout itemListLayout;
	/** 记录仓库ID */
	private long warehouseId = 0;
	/** 记录供应商ID */
	private long bPartnerId = 0;
	TextView docIdTxw;
	EditText orderNoEdit;
	TextView orderNoTxw;
	TextView bizTypeTxw;
	Button bPartnerBtn;
	EditText contactEdit;
	EditText contactMobileEdit;
	Button warehouseBtn;
	/** 已付款单选按钮 */
	private RadioButton paidRadio;
	/** 未付款单选按钮 */
	private RadioButton notPaidRadio;
	/** 折扣值输入项 */
	EditText discountEdit;
	private RadioGroup paidRadioGroup;
	private Button itemListBtn;
	TextView orderAmountTxw;
	EditText itemNoEdit;
	TextView productIdTxw;
	Button productBtn;
	EditText barcodeEdit;
	EditText qtyEdit;
	/** 商品单位 */
	TextView unitTxw;
	EditText netPriceEdit;
	EditText amountEdit;
	EditText commentEdit;
	ListView itemListView;
	/**
	 * Static, so the values loadSettings reads are shared by every instance of this class and
	 * outlive a single activity.
	 */
	private static long shopId;
	private static long userId;
	static String orderType;
	String orderTypeName;
	private long orderTypeId;
	/**
	 * Each map is one item line with String values under keys such as "ProductID", "Price" and
	 * "Amount". sumOrderAmount parses "Amount" from them. The list is created anew in
	 * loadIntentData.
	 */
	List<HashMap<String, Object>> orderItems;
	SimpleAdapter itemAdapter;
	/** 原有商品列表中选中项的序号 */
	int selectedIndex = -1;
	/** 记录商品ID */
	private long productId = 0;

	
	/**
	 * Shows the "sFieldName" column of the first unit row for the product; with no row the unit
	 * text becomes empty. The cursor and database are closed after the text is set.
	 */
	private void loadUnitName(long ProductId) {
		String unitName = "";
		LocalDatabase local = new LocalDatabase(this);
		Cursor c = local.getProductUnit(ProductId);
		if( c.moveToFirst() ){
			long typeId = c.getLong(c.getColumnIndex("_id"));
			String code = c.getString(c.getColumnIndex("sFieldName"));
			unitName = code;
		}
		this.unitTxw.setText(unitName);
		c.close();
		local.closeDb();
	}



	/**
	 * Fixes the ListView height to the sum of every row's measured height plus one divider between
	 * each pair of rows, so all rows show without inner scrolling. For example, three 40px rows
	 * with 1px dividers give 120 + 2 = 122.
	 */
	private void fitListViewHeight( ListView listView ){
		// 设置ListView的显示高度
		ListAdapter L = listView.getAdapter();
		int iTotalHeight = 0;
		for (int i = 0, len = L.getCount(); i < len; i++) {//L.getCount()返回数据项的数目
			View listItem = L.getView(i,null,listView);
			// measure(0,0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0,0); //计算子项View 的宽高
			iTotalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = iTotalHeight + ( listView.getDividerHeight() * ( L.getCount() - 1) );
		listView.setLayoutParams(params);
	}



	/**
	 * Each cursor row is one item line, and the header fields are taken from the first row. An
	 * unknown order number closes the screen. Maps built here use the key "bizType" plus partner
	 * and warehouse ids, and carry their names as the docId loader's map does.
	 */
	private void loadOrderByNo( String orderNo ){
		SalesDocumentDao dao = new SalesDocumentDao( this );
		// orderTypeId comes from loadSettings, so that must run first; it narrows the lookup to
		// the current order type.
		Cursor c = dao.getOrderByNo( orderNo, String.valueOf( orderTypeId ) );

		if( c.getCount() > 0 ){
			c.moveToFirst();
			this.docIdTxw.setText( c.getString( c.getColumnIndex("nDocID") ) );
			this.orderNoEdit.setText( c.getString( c.getColumnIndex("sOrderNo") ) );
			this.bizTypeTxw.setText(this.orderTypeName);
			this.bPartnerId = c.getLong( c.getColumnIndex("nBPartnerID") );
			this.bPartnerBtn.setText( c.getString( c.getColumnIndex("sBPartner") ) );
			this.warehouseId = c.getLong( c.getColumnIndex("nWarehouseID") );
			this.warehouseBtn.setText( c.getString( c.getColumnIndex("sWarehouseName") ) );
			this.contactEdit.setText( c.getString( c.getColumnIndex("sBPartnerContact") ) );
			this.contactMobileEdit.setText( c.getString( c.getColumnIndex("sBPartnerMobile") ) );
			this.discountEdit.setText( c.getString( c.getColumnIndex("fDiscount") ) );
			// Only a paid amount of exactly zero changes the radio; any other value leaves the
			// group as the layout set it.
			if( c.getDouble( c.getColumnIndex("fReceived") ) == 0 ){
				this.notPaidRadio.setChecked(true);
			}
			this.itemNoEdit.setText( c.getString( c.getColumnIndex("sItemNo") ) );
			this.productIdTxw.setText( c.getString( c.getColumnIndex("nProductID") ) );
			this.productBtn.setText( c.getString( c.getColumnIndex("sProductName") ) );
			this.barcodeEdit.setText( c.getString( c.getColumnIndex("sBarcode") ) );
			this.qtyEdit.setText( c.getString( c.getColumnIndex("nProductQty") ) );
			// This local shadows the productId field; the field keeps its value.
			long productId = c.getLong( c.getColumnIndex("nProductID") );
			// 按商品ID, 取商品的单位名称
			loadUnitName( productId );
			this.netPriceEdit.setText( c.getString( c.getColumnIndex("fPrice") ) );
			this.amountEdit.setText( c.getString( c.getColumnIndex("fAmount") ) );
			this.commentEdit.setText( c.getString( c.getColumnIndex("sDocText") ) );
			// 装载明细
			for (int i = 0; i < c.getCount(); i++) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put( "productDocID", c.getString( c.getColumnIndex("nDocID") ) );
				map.put( "orderNo", c.getString( c.getColumnIndex("sOrderNo") ) );
				map.put( "bizType", c.getString( c.getColumnIndex("nProductTransacType") ) );
				map.put( "bPartnerID", c.getString( c.getColumnIndex("nBPartnerID") ) );
				map.put( "warehouseID", c.getString( c.getColumnIndex("nWarehouseID") ) );
				map.put( "bPartnerName", c.getString( c.getColumnIndex("sBPartner") ) );
				map.put( "warehouseName", c.getString( c.getColumnIndex("sWarehouseName") ) );
				map.put( "contact", c.getString( c.getColumnIndex("sBPartnerContact") ) );
				map.put( "contactMobile", c.getString( c.getColumnIndex("sBPartnerMobile") ) );
				map.put( "discount", c.getString( c.getColumnIndex("fDiscount") ) );
				map.put( "itemNo", c.getString( c.getColumnIndex("sItemNo") ) );
				map.put( "ProductID", c.getString( c.getColumnIndex("nProductID") ) );
				map.put( "ProductName", c.getString( c.getColumnIndex("sProductName") ) );
				map.put( "Barcode", c.getString( c.getColumnIndex("sBarcode") ) );
				map.put( "Unit", c.getString( c.getColumnIndex("sUnit") ) );
				map.put( "ProductQty", c.getString( c.getColumnIndex("nProductQty") ) );
				map.put( "Price", c.getString( c.getColumnIndex("fPrice") ) );
				map.put( "Amount", c.getString( c.getColumnIndex("fAmount") ) );
				map.put( "sText", c.getString( c.getColumnIndex("sDocText") ) );
				orderItems.add(map);

				c.moveToNext();
			}
			c.close();
			dao.closeDb();
		}else{
			this.finish();
		}
	}



	/**
	 * Must run after setContentView because every lookup reads the inflated purchases_change
	 * layout, and bindListeners needs these fields set.
	 */
	private void bindViews(){
		this.backBtn=(Button) findViewById(R.id.ui_titlebar_back_btn);
		this.helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		this.orderNoEdit = (EditText) findViewById(R.id.purchases_change_OrderNoValue);
		this.bizTypeTxw = (TextView) findViewById(R.id.purchases_change_bizTypeValue);
		this.headerLayout = (LinearLayout) findViewById(R.id.purchases_change_HeaderLayout);
		this.itemLayout = (LinearLayout) findViewById(R.id.purchases_change_itemLayout);
		this.itemListLayout = (LinearLayout) findViewById(R.id.purchases_change_itemlistLayout);
		this.docIdTxw = (TextView) findViewById(R.id.purchases_change_DocIDValue);
		this.orderNoTxw = (TextView) findViewById(R.id.purchases_change_OrderNoTxw);
		this.bPartnerBtn = (Button) findViewById(R.id.purchases_change_bpartnerBtn);
		this.contactEdit = (EditText) findViewById(R.id.purchases_change_contactValue);
		this.contactMobileEdit = (EditText) findViewById(R.id.purchases_change_contactMobileValue);
		this.warehouseBtn = (Button) findViewById(R.id.purchases_change_warehouseBtn);
		this.paidRadio = (RadioButton) findViewById(R.id.purchases_change_paidRadioButton);
		this.notPaidRadio = (RadioButton) findViewById(R.id.purchases_change_notPaidRadioButton);
		this.discountEdit = (EditText) findViewById(R.id.purchases_change_discountValue);
		this.paidRadioGroup = (RadioGroup) findViewById(R.id.purchases_change_paidRadioGroup);
		this.itemListBtn = (Button) findViewById(R.id.purchases_change_ItemListBtn);
		this.orderAmountTxw = (TextView) findViewById(R.id.purchases_change_OrderAmountTxw);
		this.itemNoEdit = (EditText) findViewById(R.id.purchases_change_itemNoValue);
		this.productIdTxw = (TextView) findViewById(R.id.purchases_change_productIDValue);
		this.productBtn = (Button) findViewById(R.id.purchases_change_productValue); 
		this.barcodeEdit = (EditText) findViewById(R.id.purchases_change_barcodeValue);
		this.qtyEdit = (EditText) findViewById(R.id.purchases_change_qtyValue);
		this.unitTxw = (TextView) findViewById(R.id.purchases_change_unitTxw);
		this.netPriceEdit = (EditText) findViewById(R.id.purchases_change_netPriceValue);
		this.amountEdit = (EditText) findViewById(R.id.purchases_change_AmountValue);
		this.commentEdit = (EditText) findViewById(R.id.purchases_change_commentValue);
		this.headerDeleteBtn = (Button) findViewById(R.id.purchases_change_orderHeaderDeleteBtn);
		this.headerUpdateBtn = (Button) findViewById(R.id.purchases_change_orderHeaderUpdateBtn);
		this.itemDeleteBtn = (Button) findViewById(R.id.purchases_change_orderDeleteBtn);
		this.itemUpdateBtn = (Button) findViewById(R.id.purchases_change_orderUpdateBtn);
		this.itemListView = (ListView) findViewById(R.id.purchases_change_lv);
		this.itemListView.setClickable(true);
		this.itemListView.requestFocus();
	}



	/**
	 * Loads one document row by numeric id; Long.parseLong throws on a missing or non-numeric id.
	 * Unlike loadOrderByNo, it also fills orderNoTxw and adds exactly one item map, without the
	 * bizType, partner-id and warehouse-id keys.
	 */
	private void loadOrderByDocId( String docId ){
		SalesDocumentDao dao = new SalesDocumentDao( this );
		Cursor c = dao.getDocById( Long.parseLong( docId ) );

		if( c.getCount() > 0 ){
			c.moveToFirst();
			this.docIdTxw.setText( c.getString( c.getColumnIndex("nDocID") ) );
			this.orderNoEdit.setText( c.getString( c.getColumnIndex("sOrderNo") ) );
			this.orderNoTxw.setText( c.getString( c.getColumnIndex("sOrderNo") ) );
			this.bizTypeTxw.setText(this.orderTypeName);
			this.bPartnerId = c.getLong( c.getColumnIndex("nBPartnerID") );
			this.bPartnerBtn.setText( c.getString( c.getColumnIndex("sBPartner") ) );
			this.warehouseId = c.getLong( c.getColumnIndex("nWarehouseID") );
			this.warehouseBtn.setText( c.getString( c.getColumnIndex("sWarehouseName") ) );
			this.contactEdit.setText( c.getString( c.getColumnIndex("sBPartnerContact") ) );
			this.contactMobileEdit.setText( c.getString( c.getColumnIndex("sBPartnerMobile") ) );
			this.discountEdit.setText( c.getString( c.getColumnIndex("fDiscount") ) );
			if( c.getDouble( c.getColumnIndex("fReceived") ) == 0 ){
				this.notPaidRadio.setChecked(true);
			}
			this.itemNoEdit.setText( c.getString( c.getColumnIndex("sItemNo") ) );
			this.productIdTxw.setText( c.getString( c.getColumnIndex("nProductID") ) );
			this.productBtn.setText( c.getString( c.getColumnIndex("sProductName") ) );
			this.barcodeEdit.setText( c.getString( c.getColumnIndex("sBarcode") ) );
			this.qtyEdit.setText( c.getString( c.getColumnIndex("nProductQty") ) );
			long productId = c.getLong( c.getColumnIndex("nProductID") );
			// 按商品ID, 取商品的单位名称
			loadUnitName( productId );
			this.netPriceEdit.setText( c.getString( c.getColumnIndex("fPrice") ) );
			this.amountEdit.setText( c.getString( c.getColumnIndex("fAmount") ) );
			this.commentEdit.setText( c.getString( c.getColumnIndex("sDocText") ) );
			// 装载明细

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put( "productDocID", c.getString( c.getColumnIndex("nDocID") ) );
			map.put( "orderNo", c.getString( c.getColumnIndex("sOrderNo") ) );
			map.put( "bPartnerName", c.getString( c.getColumnIndex("sBPartner") ) );
			map.put( "warehouseName", c.getString( c.getColumnIndex("sWarehouseName") ) );
			map.put( "contact", c.getString( c.getColumnIndex("sBPartnerContact") ) );
			map.put( "contactMobile", c.getString( c.getColumnIndex("sBPartnerMobile") ) );
			map.put( "discount", c.getString( c.getColumnIndex("fDiscount") ) );
			map.put( "itemNo", c.getString( c.getColumnIndex("sItemNo") ) );
			map.put( "ProductID", c.getString( c.getColumnIndex("nProductID") ) );
			map.put( "ProductName", c.getString( c.getColumnIndex("sProductName") ) );
			map.put( "Barcode", c.getString( c.getColumnIndex("sBarcode") ) );
			map.put( "Unit", c.getString( c.getColumnIndex("sUnit") ) );
			map.put( "ProductQty", c.getString( c.getColumnIndex("nProductQty") ) );
			map.put( "Price", c.getString( c.getColumnIndex("fPrice") ) );
			map.put( "Amount", c.getString( c.getColumnIndex("fAmount") ) );
			map.put( "sText", c.getString( c.getColumnIndex("sDocText") ) );
			orderItems.add(map);

			c.close();
			dao.closeDb();
		}else{
			this.finish();
		}
	}



	/**
	 * The listener fields are built with this activity when the instance is constructed, before
	 * onCreate, so they exist here.
	 */
	private void bindListeners(){
		this.backBtn.setOnClickListener(this.backListener);
		this.helpBtn.setOnClickListener(this.helpListener);
		this.itemListBtn.setOnClickListener(this.itemListListener);
		this.headerDeleteBtn.setOnClickListener(this.headerDeleteListener);
		this.headerUpdateBtn.setOnClickListener(this.headerUpdateListener);
		this.itemDeleteBtn.setOnClickListener(this.itemDeleteListener);
		this.itemUpdateBtn.setOnClickListener(this.itemUpdateListener);
		this.itemListView.setOnItemClickListener( this.itemClickListener );
	}



	/**
	 * Shop and user ids fall back to 1 when missing, and a stored non-numeric value makes
	 * parseLong throw. orderType and orderTypeName read the same "order_type" key with the same
	 * sell-out default, so they start equal. orderTypeId is the id PurchaseDao returns for that
	 * type.
	 */
	private void loadSettings(){
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		shopId = Long.parseLong(settings.getString("shop_id", "1"));
		userId = Long.parseLong(settings.getString("user_id", "1"));
		orderType = settings.getString("order_type",
				this.getString(R.string.order_type_sell_out));
		orderTypeName = settings.getString("order_type",
				this.getString(R.string.order_type_sell_out));
		PurchaseDao dao = new PurchaseDao(this);
		orderTypeId = dao.getFieldId(orderType);
		dao.closeDb();
	}



	private void loadWarehouse(){
		PurchaseDao dao = new PurchaseDao( this );
		Cursor cWarehouse;
		// 判断条件：单据类型不是销货
		if( ! orderType.equals( this.getString( R.string.order_type_sell_out ) ) ) {
			cWarehouse = dao.queryWarehousesByDefault( 0 );
			if (cWarehouse.moveToFirst()) {
				String shopName = cWarehouse.getString(cWarehouse.getColumnIndex("sName"));
				this.warehouseId = cWarehouse.getLong(cWarehouse.getColumnIndex("_id"));
				this.warehouseBtn.setText(shopName);
			}
		}else{
			cWarehouse = dao.queryWarehousesByDefault( 1 );
			if( cWarehouse.moveToFirst() ){
				String warehouseName = cWarehouse.getString( cWarehouse.getColumnIndex("sName") );
				this.warehouseId = cWarehouse.getLong( cWarehouse.getColumnIndex("_id") );
				this.warehouseBtn.setText( warehouseName );
			}
		}
		cWarehouse.close();
		dao.closeDb();	
	}



	/**
	 * The intent must carry extras with a "source" string, or this throws. A source other than "0"
	 * or "1" loads nothing and leaves the panels as the layout shows them.
	 */
	private void loadIntentData(){
		// 从两个传递的参数文件中获取单据
		this.orderItems = new ArrayList<HashMap<String, Object>>();
		Bundle extras = getIntent().getExtras();
		String source = extras.getString( "source" );
		if( source.equals("0") ){
			// 按单号
			this.loadOrderByNo(extras.getString("orderNo"));
			this.showHeaderLayout();
		}else if ( source.equals("1") ){
			// 按商品代号
			this.loadOrderByDocId( extras.getString("productdocID") );
			this.showItemLayout();
		}
	}



	//******************************************************************************************************
	// 以下为属性的Listener
	//******************************************************************************************************
	OnClickListener backListener = new PurchasesChangeBackListener( this );
	OnClickListener helpListener = new HelpClickListener( this );
	OnClickListener itemListListener = new ItemListRefreshListener(this);
	OnClickListener headerDeleteListener = new DeleteItemClickListener( this );
	OnClickListener headerUpdateListener = new PurchasesChangeSaveListener( this );
	OnClickListener itemDeleteListener = new PurchasesChangeDeleteListener( this );
	OnClickListener itemUpdateListener = new PurchasesChangeItemUpdateListener( this );
	OnItemClickListener itemClickListener = new PurchasesChangeItemSelectListener( this );




	/**
	 * Each show method sets one panel VISIBLE and the other two GONE.
	 */
	final void showHeaderLayout(){
		this.headerLayout.setVisibility(View.VISIBLE);
		this.itemLayout.setVisibility(View.GONE);
		this.itemListLayout.setVisibility(View.GONE);
	}



	final void showItemListLayout(){
		this.headerLayout.setVisibility(View.GONE);
		this.itemLayout.setVisibility(View.GONE);
		this.itemListLayout.setVisibility(View.VISIBLE);
	}



	final void showItemLayout(){
		this.headerLayout.setVisibility(View.GONE);
		this.itemLayout.setVisibility(View.VISIBLE);
		this.itemListLayout.setVisibility(View.GONE);
	}
	
	
	/**
	 * The contact, contact mobile and comment fields are not in this list and stay editable.
	 */
	private void disableInputs(){
		this.orderNoEdit.setEnabled(false);
		this.bPartnerBtn.setEnabled(false);
		this.warehouseBtn.setEnabled(false);
		this.discountEdit.setEnabled(false);
		this.paidRadioGroup.setEnabled(false);
		this.itemNoEdit.setEnabled(false);
		this.productBtn.setEnabled(false);
		this.barcodeEdit.setEnabled(false);
		this.qtyEdit.setEnabled(false);
		this.netPriceEdit.setEnabled(false);
		this.amountEdit.setEnabled(false);
	}
	
	
	//******************************************************************************************************
	// 以下为统计函数
	//******************************************************************************************************
	/** 求和单据金额 */
	protected double sumOrderAmount(List<HashMap<String, Object>> orderItems){	
		// Every "Amount" must be a numeric String, or parsing throws; an empty list gives 0. The
		// total is rounded half up to two decimals. For example, 10.126 becomes round(1012.6) =
		// 1013, then 10.13.
		double sum = 0;
		for(int i = 0; i < orderItems.size(); i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			item = orderItems.get(i);
			sum = sum + Double.valueOf((String) (item.get("Amount")));
		}
		return (double)(Math.round(sum*100))/100;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title bar to apply.
		requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		setContentView(R.layout.purchases_change);
		getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar );
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_purchases);
		this.bindViews();
		this.bindListeners();
		// loadSettings precedes loadWarehouse and loadIntentData because they read orderType,
		// orderTypeId and orderTypeName. The warehouse loadWarehouse picks is only a default that
		// a loaded document overwrites.
		this.loadSettings();
		this.loadWarehouse();
		/** 装载传递的数据 */
		this.loadIntentData();
		// Runs after loading, so the loaded values are shown but these fields cannot be edited.
		disableInputs();
	}
}
