/*
 * Edits one existing product: the product id comes from the launching intent, and the form is
 * filled from that product's database row. Stock quantity and stock price are shown as read-only
 * text, and onResume reads them again from the database on every resume. The product-type and unit
 * pickers and the barcode scan return their values through SettingsStore, and onActivityResult
 * tells them apart by request code 0, 1 or 2. saveProduct writes every field back as a string and
 * closes the screen on success. onDestroy sets the "product list changed" flag that the product
 * list checks in its onResume.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.unit.manage.UnitDao;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

public class ProductChange extends Activity
{
	private TextView titleText,productTypeText,stockQtyText,stockPriceText,unitText;
	private EditText numberEdit,salePriceEdit,buyPriceEdit,memberPriceEdit,descriptionEdit;
	private Button backButton,submitButton,scanButton,deleteButton;
	EditText productNameEdit;
	EditText barcodeEdit;
	private EditText amountEdit,stockPriceEdit;
	private long   initialUnitId=0;
	/**
	 * Current unit id: loadProduct sets it from the product row, the unit picker result replaces
	 * it, and saveProduct stores it as nProductUnit.
	 */
	long   unitId=400001;
	/**
	 * Row id from the intent's "_id" extra; loadProduct, onResume and saveProduct all use it to
	 * address the same product.
	 */
	long productId=0;
	private long defaultId=600001;
	private long productTypeId=500000;
	String productName="";
	private   String selectPrompt="请选择";	
	private Button unitButton;
	private LinearLayout productTypeLayout,stockPriceLayout,qtyLayout,vendorLayout, supplierLayout,synchronousLayout,memberPriceLayout,salePriceLayout;
	View.OnClickListener stockPriceLayoutClick =new ProductChangeOpenPriceListener(this);
	View.OnClickListener qtyLayoutClick =new ProductChangeQtyListener(this);
	View.OnClickListener scanClick =new ProductChangeClearListener(this);
	View.OnClickListener productTypeClick =new ProductChangeTypeListener(this);
	View.OnClickListener unitClick =new ProductChangeUnitListener(this);
	View.OnClickListener backClick =new ProductChangeReturnListener(this);
	View.OnClickListener deleteClick =new ProductChangeDeleteListener(this);
	View.OnClickListener submitClick =new ProductChangeSaveListener(this);
	private ImageView stockPriceHelp,buyPriceHelp,salePriceHelp;
	View.OnClickListener stockPriceHelpClick =new ProductChangeStockPriceHintListener(this);
	View.OnClickListener buyPriceHelpClick =new ProductChangeBuyPriceHintListener(this);
	View.OnClickListener salePriceHelpClick =new ProductChangeSalesPriceHintListener(this);
	private CheckBox synchronousCheck;
	/**
	 * The returned Intent is never read: each branch takes the selected value from SettingsStore,
	 * then looks up its display name and puts it in the form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (requestCode == 0) {
			switch (resultCode) {
			case RESULT_OK:

				SettingsStore settingsDataSource=new SettingsStore(ProductChange.this);
				String result = settingsDataSource.getScannedBarcode();
				settingsDataSource.close();
				barcodeEdit.setText(result);
				break;
			default:
				break;
			}
		}
		// Product-type picker: the new id is kept in productTypeId, so saveProduct writes it even
		// though only the name is shown.
		if (requestCode == 1) {
			switch (resultCode) {
			case RESULT_OK:
				SettingsStore settingsDataSource=new SettingsStore(ProductChange.this);
				productTypeId = settingsDataSource.getSelectedProductTypeId();
				settingsDataSource.close();
				ProductTypeDao productTypeDataSource=new ProductTypeDao(ProductChange.this);
				String productTypeName = productTypeDataSource.getTypeName(productTypeId);
				productTypeDataSource.close();
				productTypeText.setText(productTypeName);
				break;
			}
		}
		// Unit picker: UnitDao looks the name up by the id converted to a string, e.g. 400001
		// becomes "400001".
		if (requestCode == 2) {
			switch (resultCode) {
			case RESULT_OK:
			
				SettingsStore settingsDataSource=new SettingsStore(ProductChange.this);
				unitId = settingsDataSource.getSelectedUnitId();
				settingsDataSource.close();
				UnitDao unitDataSource=new UnitDao(ProductChange.this);
				String unitName = unitDataSource.getUnitName(unitId+"");
				unitDataSource.close();
				unitText.setText(unitName);
				break;
			}
		}
	}
	private void findViews()
	{
		backButton=(Button)findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);
		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		submitButton=(Button)findViewById(R.id.ui_titlebar_help_btn);
		memberPriceEdit = (EditText)findViewById((R.id.po_memberPriceValue));
		numberEdit = (EditText)findViewById(R.id.po_idValue);
		barcodeEdit = (EditText)findViewById(R.id.po_barcodeValue);
		productNameEdit = (EditText)findViewById(R.id.po_productValue);
		scanButton = (Button)findViewById(R.id.po_scanBtn);
		productTypeLayout = (LinearLayout)findViewById(R.id.po_productType_ll);
		productTypeText = (TextView)findViewById(R.id.po_productType);
		descriptionEdit = (EditText)findViewById(R.id.po_descTxt);
		stockQtyText = (TextView)findViewById(R.id.po_amountValue);
		amountEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.po_amountEdt);
		unitButton = (Button)findViewById(R.id.po_selectUnitBtn);
		unitText = (TextView)findViewById(R.id.po_unitTxw);
		stockPriceText = (TextView)findViewById(R.id.po_stockPriceTxw);
		stockPriceEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.po_stockPriceValue);
		salePriceEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.po_salePriceValue);
		buyPriceEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.po_buyPriceValue);
		vendorLayout = (LinearLayout)findViewById(R.id.spVendor);
		stockPriceLayout = (LinearLayout)findViewById(R.id.stockPriceLinearLayout);
		qtyLayout = (LinearLayout)findViewById(R.id.qtyLinearLayout);
		deleteButton = (Button)findViewById(R.id.po_deleteButton);
		stockPriceHelp = (ImageView)findViewById(R.id.po_stockPricehelp);
		buyPriceHelp = (ImageView)findViewById(R.id.po_BuyPricehelp);
		salePriceHelp = (ImageView)findViewById(R.id.po_salePricehelp);
		synchronousCheck = (CheckBox)findViewById(R.id.po_synchronousTxt);
		salePriceLayout = (LinearLayout)findViewById(R.id.show_salePriceValue);
		memberPriceLayout = (LinearLayout)findViewById(R.id.show_memberPriceValue);
		supplierLayout = (LinearLayout)findViewById(R.id.show_supplier);
		synchronousLayout = (LinearLayout)findViewById(R.id.show_synchronous);
	}
	private void setListeners()
	{
		backButton.setOnClickListener(backClick);
		submitButton.setOnClickListener(submitClick);
		productTypeLayout.setOnClickListener(productTypeClick);
		scanButton.setOnClickListener(scanClick);
		stockPriceLayout.setOnClickListener(stockPriceLayoutClick);
		qtyLayout.setOnClickListener(qtyLayoutClick);
		deleteButton.setOnClickListener(deleteClick);
		unitButton.setOnClickListener(unitClick);
	}
	private void initData()
	{
		// Needs a long "_id" extra on the launching intent; a missing key gives 0 from getLong.
		productId = getIntent().getExtras().getLong("_id");
		loadProduct();
	}
	/**
	 * 读取商品信息并填充页面
	 */
	private void loadProduct()
	{
		// In edit mode stock quantity and stock price are shown as text views and their edit
		// fields and the price help icons are hidden, so these two values cannot be typed here.
		titleText.setText(R.string.po_changeproduct);
		submitButton.setText(R.string.po_submitButton);
		stockQtyText.setVisibility(View.VISIBLE);
		amountEdit.setVisibility(View.GONE);
		stockPriceText.setVisibility(View.VISIBLE);
		stockPriceEdit.setVisibility(View.GONE);
		stockPriceHelp.setVisibility(View.GONE);
		buyPriceHelp.setVisibility(View.GONE);
		salePriceHelp.setVisibility(View.GONE);
		ProductDao productDataSource=new ProductDao(this);
		Cursor cursor=productDataSource.getProductById(productId);
		// If the product row does not exist the screen closes without filling the form.
		if(!cursor.moveToFirst()){
			cursor.close();
			productDataSource.close();
			finish();
		}else{
			// Both unit fields start with the stored unit; initialUnitId keeps that starting value
			// after unitId is changed by the picker.
			unitId=cursor.getLong(cursor.getColumnIndex("nProductUnit"));
			UnitDao unitDataSource=new UnitDao(this);
			String unitName=unitDataSource.getUnitName(unitId+"");
			unitDataSource.close();
			initialUnitId=unitId;
			productTypeId=cursor.getLong(cursor.getColumnIndex("nProductType"));
			ProductTypeDao productTypeDataSource=new ProductTypeDao(this);
			String productTypeName=productTypeDataSource.getTypeName(productTypeId);
			productTypeDataSource.close();
			numberEdit.setText(cursor.getString(cursor.getColumnIndex("sProductNumber")));
			productName=cursor.getString(cursor.getColumnIndex("sProductName"));
			stockQtyText.setText(cursor.getString(cursor.getColumnIndex("nStockQty")));
			barcodeEdit.setText(cursor.getString(cursor.getColumnIndex("sBarcode")));
			productNameEdit.setText(cursor.getString(cursor.getColumnIndex("sProductName")));
			// Sale price goes through getDouble before it becomes text, so a stored 5 is shown as
			// "5.0"; the other prices are shown as the stored text.
			salePriceEdit.setText(cursor.getDouble(cursor.getColumnIndex("fSalePrice"))+"");
			memberPriceEdit.setText(cursor.getString(cursor.getColumnIndex("fDiscountSalePrice")));
			buyPriceEdit.setText(cursor.getString(cursor.getColumnIndex("fBuyPrice")));
			stockPriceText.setText(cursor.getString(cursor.getColumnIndex("fStockPrice")));
			descriptionEdit.setText(cursor.getString(cursor.getColumnIndex("sProductDescription")));
			productTypeText.setText(productTypeName);
			unitText.setText(unitName);
			memberPriceLayout.setVisibility(View.GONE);
			supplierLayout.setVisibility(View.GONE);
			qtyLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
			salePriceLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
			// A stored "0" checks the box; saveProduct writes "0" back when the box is checked, so
			// the value survives an unchanged save.
			if("0".equals(cursor.getString(cursor.getColumnIndex("nSpareField1")))){
				synchronousCheck.setChecked(true);
			}else{
				synchronousCheck.setChecked(false);
			}
			cursor.close();
			productDataSource.close();
		}
	}
	/**
	 * Rejects a blank product name. Otherwise it collects every form field into the DAO as strings
	 * and calls updateProduct for productId: on success it shows a confirmation and closes, and on
	 * failure it shows the DAO's error and keeps the form open.
	 */
	final void saveProduct()
	{
		if("".equals(productNameEdit.getText().toString().trim())){
			Toast.makeText(getApplicationContext(), getString(R.string.po_noInputAlert), 2000).show();
		}else{
			SettingsStore settingsDataSource=new SettingsStore(this);
			ProductDao productDataSource=new ProductDao(this);
			// Each value is put as a string, ids included, e.g. productTypeId 500000 becomes
			// "500000".
			productDataSource.putValue("_id", productId+"");
			productDataSource.putValue("sProductNumber", numberEdit.getText().toString().trim());
			productDataSource.putValue("sProductName", productNameEdit.getText().toString().trim());
			productDataSource.putValue("sProductDescription", descriptionEdit.getText().toString().trim());
			productDataSource.putValue("sBarcode", barcodeEdit.getText().toString().trim());
			productDataSource.putValue("nProductType", productTypeId+"");
			productDataSource.putValue("nProductUnit", unitId+"");
			// An empty buy price is saved as "0.00" rather than an empty string; sale price and
			// member price follow the same rule.
			productDataSource.putValue("fBuyPrice", buyPriceEdit.getText().toString().trim().equals("")?"0.00":buyPriceEdit.getText().toString().trim());
			productDataSource.putValue("fSalePrice", salePriceEdit.getText().toString().trim().equals("")?"0.00":salePriceEdit.getText().toString().trim());
			// Checked writes "0". Unchecked writes whatever value the settings store supplies for
			// nSpareField1, so unchecking does not by itself pick a particular value.
			if(synchronousCheck.isChecked()){
				productDataSource.putValue("nSpareField1", "0");
			}else{
				productDataSource.putValue("nSpareField1", String.valueOf(settingsDataSource.getSpareField1Value()));
			}
			settingsDataSource.close();
			productDataSource.putValue("fDiscountSalePrice", memberPriceEdit.getText().toString().trim().equals("")?"0.00":memberPriceEdit.getText().toString().trim());
			// The DAO is closed on both branches; only a successful update finishes the activity.
			if(productDataSource.updateProduct(productId)){
				Toast.makeText(getApplicationContext(), getString(R.string.poj_product)+"'"+productNameEdit.getText().toString().trim()+"'"+getString(R.string.poj_success_update), 1000).show();
				productDataSource.close();
				finish();
			}else{
				Toast.makeText(getApplicationContext(), productDataSource.getErrorMessage(), 1000).show();
				productDataSource.close();
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "product");
		// Must come before setContentView, as the custom title feature requires; the title layout
		// is set after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_change);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		findViews();
		setListeners();
		initData();
		// The input filters are added after initData, so values loaded from the database are shown
		// as stored and only later edits are limited.
		numberEdit.setFilters(InputFilterUtil.getNumberFilters(6));
		salePriceEdit.setFilters(InputFilterUtil.getPriceFilters(6));
		buyPriceEdit.setFilters(InputFilterUtil.getPriceFilters(6));
	}
	@Override
	protected void onDestroy()
	{
		// The flag is set on every destroy, whether or not anything was saved, so the product list
		// reloads whenever this screen closes.
		SettingsStore settingsDataSource=new SettingsStore(this);
		settingsDataSource.setProductListChanged(true);
		settingsDataSource.close();
		super.onDestroy();
	}
	@Override
	public void onPause()
	{
		super.onPause();
		com.d.a.Analytics.onPause(this);
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume()
	{
		super.onResume();
		com.d.a.Analytics.onResume(this);
		MobclickAgent.onResume(this);
		// Re-reads only stock price and quantity each time the screen comes back, so changes made
		// on screens opened from here show up. If the product no longer exists, the screen closes.
		ProductDao productDataSource=new ProductDao(this);
		Cursor cursor=productDataSource.getProductById(productId);
		if(!cursor.moveToFirst()){
			cursor.close();
			productDataSource.close();
			finish();
		}else{
			stockPriceText.setText(cursor.getString(cursor.getColumnIndex("fStockPrice")));
			stockQtyText.setText(cursor.getString(cursor.getColumnIndex("nStockQty")));
			cursor.close();
			productDataSource.close();
		}
	}
}
