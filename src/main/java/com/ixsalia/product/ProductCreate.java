/*
 * Builds a new-product form, fills it with defaults from SettingsStore, and turns its contents
 * into a ProductDao record on submit. onCreate finds the views, attaches the listener objects
 * built by the field initializers, then calls initVendorSpinner, which loads vendor names, hides
 * unused rows and runs fillDefaults. Barcode, type, unit and warehouse choices come back through
 * onActivityResult, which reads each value from SettingsStore rather than from the returned Intent
 * and keeps it in a field or text view. saveProduct reads those fields and the text boxes, and
 * after a successful save calls initVendorSpinner again to reset the form.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.ui.SpinnerSelector;
import com.ixsalia.unit.manage.UnitDao;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.dao.WarehouseDao;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

public class ProductCreate extends Activity {
	
	EditText memberPriceEdit;// 会员价	
	private LinearLayout  productTypeLayout ;	//选择商品类型
	private TextView productTypeText ;	
	private EditText idEdit;
	EditText barcodeEdit;
	private EditText productNameEdit;
	private TextView  amountText ;
	private EditText amountEdit;
	private LinearLayout warehouseLayout;
	private TextView titleText ;
	private TextView stockPriceText;
	private TextView warehouseText;
	private CheckBox synchronousCheck;
	private TextView  unitText;
	EditText stockPriceEdit,salePriceEdit,buyPriceEdit ;
	private EditText  descEdit;								//商品描述
	private LinearLayout synchronousLayout;//同步所有店铺
	private Button helpButton,backButton,scanButton,unitButton,deleteButton ;
	private ImageView stockPriceHelp,buyPriceHelp,salePriceHelp;
	/**
	 * unitId and productTypeId start at these fixed ids and are saved as they are unless
	 * onActivityResult replaces them.
	 */
	private long unitId = 400001l;
	/**
	 * Replaced by the store's default warehouse in fillDefaults and by a warehouse result in
	 * onActivityResult; saveProduct writes it as nWarehouseID.
	 */
	private long warehouseId = 0;
	private long statusId  = 600001L;
	private long productTypeId= 500000L;
	private String warehouseName ;
	private LinearLayout vendorLayout;//供应商布局
	/**
	 * The hint doubles as a marker: saveProduct writes sSupplier only when the vendor text differs
	 * from it.
	 */
	private String vendorHint = "请选择供应商";
	private SpinnerSelector vendorSpinner;// 供应商选择器
	private TextView vendorText;// 供应商显示文本
	/**
	 * These listeners are built during field initialization, before onCreate, each holding this
	 * activity; bindListeners attaches them once initViews has found the views.
	 */
	OnClickListener scanListener = new ClearTextClickListener(this);// 扫条形码
	OnClickListener productTypeListener = new AllTypeListClickListener(this);// 选择商品类型
	OnClickListener unitListener = new UnitListClickListener(this);
	OnClickListener warehouseListener = new WarehouseCreateClickListener(this);
	OnClickListener backListener = new ReturnClickListener(this);// 返回键
	OnClickListener helpListener = new CreateClickListener(this);
	TextWatcher priceWatcher = new SalePriceWatcher(this);
	OnClickListener stockHelpListener = new StockPriceHintListener(this);
	OnClickListener buyHelpListener = new BuyPriceHintListener(this);
	OnClickListener saleHelpListener = new SalesPriceHintListener(this);
	/**
	 * Must run first in onCreate, because bindListeners, initVendorSpinner and the filter setup
	 * all dereference the views assigned here.
	 */
	private void initViews() {
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);
		titleText = (TextView) this.findViewById(R.id.ui_titlebar_txt);
		helpButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		idEdit = (EditText) this.findViewById(R.id.po_idValue);
		barcodeEdit = (EditText) this.findViewById(R.id.po_barcodeValue);
		productNameEdit = (EditText) this.findViewById(R.id.po_productValue);
		scanButton = (Button) this.findViewById(R.id.po_scanBtn);
		productTypeLayout = (LinearLayout) this.findViewById(R.id.po_productType_ll);
		productTypeText = (TextView) this.findViewById(R.id.po_productType);
		descEdit = (EditText) this.findViewById(R.id.po_descTxt);
		warehouseLayout = (LinearLayout) this.findViewById(R.id.po_warehouseLayout);
		vendorLayout = (LinearLayout) this.findViewById(R.id.spVendor);
		warehouseText = (TextView) this.findViewById(R.id.po_warehouseTxw);
		amountText = (TextView) this.findViewById(R.id.po_amountValue);
		// The layout must hold com.ixsalia.ui.edittext.EditText at these ids, otherwise these
		// casts throw ClassCastException.
		amountEdit = (com.ixsalia.ui.edittext.EditText) this.findViewById(R.id.po_amountEdt);
		unitButton = (Button) this.findViewById(R.id.po_selectUnitBtn);
		unitText = (TextView) this.findViewById(R.id.po_unitTxw);
		memberPriceEdit = (EditText) this.findViewById(R.id.po_memberPriceValue);
		stockPriceText = (TextView) this.findViewById(R.id.po_stockPriceTxw);
		stockPriceEdit = (com.ixsalia.ui.edittext.EditText) this.findViewById(R.id.po_stockPriceValue);
		salePriceEdit = (com.ixsalia.ui.edittext.EditText) this.findViewById(R.id.po_salePriceValue);
		buyPriceEdit = (com.ixsalia.ui.edittext.EditText) this.findViewById(R.id.po_buyPriceValue);
		synchronousLayout = (LinearLayout) this.findViewById(R.id.show_synchronous);
		deleteButton = (Button) this.findViewById(R.id.po_deleteButton);
		stockPriceHelp = (ImageView) this.findViewById(R.id.po_stockPricehelp);
		buyPriceHelp = (ImageView) this.findViewById(R.id.po_BuyPricehelp);
		salePriceHelp = (ImageView) this.findViewById(R.id.po_salePricehelp);
		synchronousCheck = (CheckBox) this.findViewById(R.id.po_synchronousTxt);
		// The stock-price row is hidden from the start, so fStockPrice is normally saved from the
		// "0.00" that fillDefaults puts in its hidden field.
		LinearLayout stockPriceLayout = (LinearLayout) this
				.findViewById(R.id.stockPriceLinearLayout);
		stockPriceLayout.setVisibility(View.GONE);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		productTypeLayout.setOnClickListener(productTypeListener);
		scanButton.setOnClickListener(scanListener);
		stockPriceHelp.setOnClickListener(stockHelpListener);
		buyPriceHelp.setOnClickListener(buyHelpListener);
		salePriceHelp.setOnClickListener(saleHelpListener);
		unitButton.setOnClickListener(unitListener);
		warehouseLayout.setOnClickListener(warehouseListener);	
		// Because fillDefaults runs after bindListeners, its setText calls that write "0.00" into
		// these fields already fire these watchers.
		salePriceEdit.addTextChangedListener(priceWatcher);
		buyPriceEdit.addTextChangedListener(new BuyPriceWatcher(this));
	}
	/**
	 * 初始化供应商
	 */
	private void initVendorSpinner(){
		// Vendor names are reloaded on every call, so the reset after each save also picks up
		// vendors added since the last one.
		String[] vendors = new MemberDao(this).getVendorNames().toArray(new String[]{});
		View view = View.inflate(this, R.layout.spinner_day, null);
		vendorSpinner = new SpinnerSelector(this, view, null, vendorLayout, vendors);
		vendorSpinner.setDialogTitle(vendorHint);
		vendorText = vendorSpinner.getTextView();
		// After the spinner is rebuilt and shows the hint again, fillDefaults refills the form, so
		// this method serves both the first display and the reset after each save.
		vendorText.setText(vendorHint);
		//初始填充默认字段
		fillDefaults();
		//隐藏多余组件
		LinearLayout llMemberPrice = (LinearLayout)findViewById(R.id.llMemberPrice);//会员价布局
		LinearLayout llVendor = (LinearLayout)findViewById(R.id.llVendor);//供应商布局
		// These rows are hidden, yet saveProduct still reads memberPriceEdit and vendorText; an
		// empty member price is saved as "0.00" and a vendor text left at the hint writes no
		// sSupplier.
		llMemberPrice.setVisibility(View.GONE);
		llVendor.setVisibility(View.GONE);
		LinearLayout llStatus = (LinearLayout)findViewById(R.id.po_stockStatus_ll);//status: always statusId, never shown
		LinearLayout llShowPrice = (LinearLayout)findViewById(R.id.po_showPriceLayout);//suggested price: saveProduct never reads it
		llStatus.setVisibility(View.GONE);
		llShowPrice.setVisibility(View.GONE);
		warehouseLayout.setBackgroundResource(R.anim.selector_rounded_rectangle_up);
		LinearLayout llSalePrice = (LinearLayout)findViewById(R.id.llSalePrice);//销售价布局
		llSalePrice.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
	}

	/**
	 * 初始填充默认字段
	 */
	private void fillDefaults() {
		//设置组件状态
		titleText.setText(R.string.po_newproduct);
		helpButton.setText(R.string.po_submitButton);
		deleteButton.setVisibility(View.GONE);
		amountText.setVisibility(View.GONE);
		amountEdit.setVisibility(View.VISIBLE);
		stockPriceText.setVisibility(View.GONE);
		stockPriceEdit.setVisibility(View.VISIBLE);
		stockPriceHelp.setVisibility(View.VISIBLE);
		buyPriceHelp.setVisibility(View.VISIBLE);
		salePriceHelp.setVisibility(View.VISIBLE);
		//初始化产品名称、ID、条码号等
		SettingsStore store = new SettingsStore(this);
		// All defaults come from one SettingsStore; the pending warehouse is cleared to an empty
		// string and the batch is committed once after the warehouse fields are read.
		String name = store.getDefaultProductName();//获取默认商品名称
		long maxNumber = store.getMaxProductNumber();
		// The suggested product number is one past the stored maximum, e.g. a maximum of 105 gives
		// "106", which goes into both the id and barcode fields.
		maxNumber = maxNumber+1;
		String number = new StringBuilder().append(maxNumber).toString();
		store.setPendingWarehouse("");
		// warehouseId is reset to the store default on every fill, so a warehouse picked for one
		// product does not carry into the next; productTypeId, unitId and their labels are not
		// touched here and do carry over.
		warehouseId = store.getDefaultWarehouseId();
		warehouseName = store.getDefaultWarehouseName();
		Log.e("nwarename",warehouseName);
		warehouseText.setText(warehouseName);
		store.commit();
		productNameEdit.setText(name);
		idEdit.setText(number);
		barcodeEdit.setText(number);
		//初始化数值为"0.00"
		String value = "0.00";
		// Stock starts as "0" and the prices as "0.00"; saveProduct still substitutes "0.00" if
		// any of these is cleared to empty.
		amountEdit.setText("0");//库存初始化为0
		stockPriceEdit.setText(value);
		salePriceEdit.setText(value);
		buyPriceEdit.setText(value);
		
		descEdit.setText("");
	}	
	
	/**
	 * 保存商品
	 */
	final void saveProduct() {
		// Name and product-type text must both be non-empty after trimming, otherwise only a toast
		// is shown and nothing is written; when both are present every field is put into a
		// ProductDao by column name and saved.
		if ("".equals(productNameEdit.getText().toString().trim())
				|| "".equals(productTypeText.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), getString(R.string.productCreate_noInputAlert),
					2000).show();
		} else {
			ProductDao product = new ProductDao(this);
			// The record id is the current time in milliseconds as a decimal string, separate from
			// the user-visible product number stored in sProductNumber.
			product.put("_id", new StringBuilder().append(System.currentTimeMillis()).toString());
			product.put("sProductNumber", idEdit.getText().toString().trim());
			product.put("sProductName", productNameEdit.getText().toString().trim());
			product.put("sProductDescription", descEdit.getText().toString().trim());

			product.put("sBarcode", barcodeEdit.getText().toString().trim());
			product.put("nProductType", new StringBuilder().append(productTypeId).toString());
			product.put("nProductStatus", new StringBuilder().append(statusId).toString());
			// Empty numeric fields become "0.00"; non-empty text is stored exactly as typed,
			// relying on the decimal input filters set in onCreate to limit what can be typed.
			String stockNum = amountEdit.getText().toString().trim().equals("") ? "0.00" : amountEdit
					.getText().toString().trim();
			product.put("nStockQty", stockNum);
			product.put("nProductUnit", new StringBuilder().append(unitId).toString());
			String stockPrice = stockPriceEdit.getText().toString().trim().equals("")?"0.00": stockPriceEdit.getText().toString().trim();
			product.put("fStockPrice", stockPrice);
			String buyPrice = buyPriceEdit.getText().toString().trim().equals("")?"0.00":buyPriceEdit.getText().toString().trim();
			product.put("fBuyPrice",buyPrice );
			String salePrice = salePriceEdit.getText().toString().trim().equals("") ?"0.00":salePriceEdit.getText().toString().trim();
			product.put("fSalePrice",salePrice);
			product.put("nCurrency", "200001");
			product.put("nWarehouseID", new StringBuilder().append(warehouseId).toString());
			// sText holds the trimmed name after ProductDao.escapeText, while sProductName keeps
			// the unescaped trimmed name.
			String qian =  productNameEdit.getText().toString().trim();
			String hou = product.escapeText(qian);
			product.put("sText",hou);
			product.put("nFoodCategory", "0");
			//通过判断同步按钮，确定是否同步所有店铺
			SettingsStore store = new SettingsStore(this);
			// Checked writes "0" to share with all shops; unchecked writes the store's default
			// warehouse id, not the warehouseId field that may hold a choice made through
			// onActivityResult.
			if (synchronousCheck.isChecked()) {
				product.put("nSpareField1", "0");
			} else {
				System.out.println("shopid="+store.getShopId());
				product.put("nSpareField1", new StringBuilder().append(store.getDefaultWarehouseId()).toString());
			}
			String memberPrice = memberPriceEdit.getText().toString().trim().equals("")?"0.00":memberPriceEdit.getText().toString().trim();
			product.put("fDiscountSalePrice", memberPrice);
			String vendorName = vendorText.getText().toString().trim();
			if(!vendorHint.equals(vendorName)){
				product.put("sSupplier", vendorName);
			}
			// On success the product number just used is saved as the last number and the
			// sync-pending flag is set, and both are committed before the success toast.
			if (product.save()) {
				long c1 = System.currentTimeMillis();
				store.setLastProductNumber(idEdit.getText().toString().trim());
				store.setProductSyncPending(true);
				store.commit();
				long c2 = System.currentTimeMillis();
				System.out.println("IxsaliaPreferenceManager  "+(c2 -c1));
				Toast.makeText(
						getApplicationContext(),
						new StringBuilder().append(getString(R.string.poj_product)).append("'")
								.append(productNameEdit.getText().toString().trim()).append("'")
								.append(getString(R.string.poj_success_create)).toString(), 1000).show();
				// Rebuilds the spinner and runs fillDefaults, replacing name, number, barcode,
				// prices and description for the next entry.
				initVendorSpinner();//清空输入保存信息
				// The DAO is closed in both branches, so it is released whether or not the save
				// succeeded.
				product.close();
			} else {
				Toast.makeText(getApplicationContext(), product.getErrorMessage(), 1000).show();
				product.close();
			}
		}
	}
	/**
	 * 处理条码扫描、商品类型、单位和仓库选择的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes select the value to read: 0 a scanned barcode, 1 a product type, 2 a unit,
		// 3 a warehouse; only RESULT_OK is acted on, and any other code or result leaves the form
		// unchanged.
		ProductCursorDao product = new ProductCursorDao(this);
		if (requestCode == 0) {
			switch (resultCode) {
			case RESULT_OK:
				SettingsStore store = new SettingsStore(this);
				String barcodeResult = store.getScannedBarcode();
				store.commit();
				barcodeEdit.setText(barcodeResult);
				break;
			}
		}
		if (requestCode == 1) {
			switch (resultCode) {
			case RESULT_OK:
				SettingsStore store = new SettingsStore(this);
				// The type id is kept for saveProduct, and the name looked up through
				// ProductTypeDao fills the label that saveProduct checks for non-empty text.
				productTypeId = store.getProductTypeId();
				store.commit();
				ProductTypeDao type = new ProductTypeDao(this);
				String  name = type.getNameById(productTypeId);
				type.close();
				productTypeText.setText(name);
				break;
			}
		}
		if (requestCode == 2) {
			switch (resultCode) {
			case RESULT_OK:
				SettingsStore store = new SettingsStore(this);
				unitId = store.getUnitId();
				store.commit();
				UnitDao unitDao = new UnitDao(this);
				// UnitDao takes the id as a string, so the long is concatenated with an empty
				// string.
				String  unitIdName = unitDao.getFieldName(unitId+"");
				unitDao.close();
				unitText.setText(unitIdName);
				break;
			}
		}
		if (requestCode == 3) {
			switch (resultCode) {
			case RESULT_OK:
				SettingsStore store = new SettingsStore(this);
				// The warehouseId set here is what nWarehouseID receives, until the next
				// fillDefaults resets it to the store default.
				warehouseId = store.getWarehouseIdResult();
				store.commit();
				WarehouseDao warehouseDao = new WarehouseDao(this);
				String  warename = warehouseDao.getNameById(warehouseId);
				warehouseDao.close();
				warehouseText.setText(warename);
				break;
			}
		}
		product.close();
}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this,"product");
		// Android requires window features to be requested before setContentView, and
		// setFeatureInt can apply the title layout only once content is set, so these three calls
		// must stay in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.productoperation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		initViews();	
		bindListeners();
		productTypeText.setText(getString(R.string.product_not_set));
		this.initVendorSpinner();
		// The filters are attached after the first fill, so the initial defaults are not passed
		// through them, while the refill after each save is, since TextView.setText applies the
		// current filters.
		idEdit.setFilters(InputFilterUtil.createLengthFilters(6));//产品编号限制输入6位
		salePriceEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(6));//销售价
		amountEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(4));//第一次库存
		buyPriceEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(6));//经营成本
	}
	@Override
	public void onPause(){
		super.onPause();
		// Both analytics trackers get paired pause and resume calls from the matching lifecycle
		// methods.
		ActivityTracker.onPause(this);
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		ActivityTracker.onResume(this);
		MobclickAgent.onResume(this);
	}
	
}
