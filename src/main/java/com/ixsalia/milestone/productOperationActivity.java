/*
 * Shows one form for creating a product or editing an existing one in the local database; the
 * launching intent's "_id" extra picks the mode. onCreate checks the window permission, then runs
 * bindViews, bindListeners and loadIntentData in that order. loadIntentData fills static fields
 * (productId, warehouseId, barcode) that the form builders, listeners and save methods read later.
 * The type and unit pickers are separate screens started for results 1 and 2, and onActivityResult
 * writes their picks back into productTypeId and unitId. The submit button sends the form to
 * createProduct or updateProduct; each validates the required fields, writes through LocalDatabase
 * and closes the screen.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.autoprint.R;
import com.ixsalia.unit.UnitList;
import com.ixsalia.unit.manage.UnitDao;
import com.ixsalia.util.SettingsStore;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 商品管理: 新建商品， 编辑商品
 */
@Deprecated
public class productOperationActivity extends Activity {
	/**
	 * Zero means create mode. It is static, so the value stays shared by every instance of this
	 * activity until the next loadIntentData overwrites it; submitListener and deleteListener both
	 * read it.
	 */
	static long productId = 0;
	/**
	 * The unit stored on the product row when the edit form opened; updateProduct compares it with
	 * unitId to decide whether a separate unit update is needed.
	 */
	private static long oldUnitId = 0;
	/**
	 * Current unit choice: reset to 400001 by the create form, taken from the row in edit mode,
	 * and replaced by the unit picker's result (request 2). selectUnitListener also passes it to
	 * UnitList as "_id".
	 */
	static long unitId = 400001;

	static long productRowId = 0;

	/**
	 * productTypeId is the type that createProduct stores: 500000 from the create form, or the
	 * type picker's result. updateProduct ignores it and looks the type up by its displayed name.
	 * warehouseId comes from the intent and falls back to the shop id in createProduct.
	 */
	private static long productTypeId = 0, defaultStockTypeId = 0, // stockTypeId
			warehouseId = 0;
	/**
	 * The code scanned on the product list (extra "sBarcode") that the create form starts with;
	 * the local barcode in updateProduct and createProduct shadows it.
	 */
	private static String barcode = "";
	private Spinner productTypeSpinner, stockStatusSpinner;
	String productName = "";

	private Button backButton, // titleBar 中返回Button
			deleteButton, // 删除Button
			submitButton, // titleBar 中完成Button ,更改，创建商品
			scanButton, selectUnitButton;

	private TextView titleText, unitText;

	private TextView productTypeText, deleteHintText;

	private LinearLayout productTypeLayout, qtyLayout, stockPriceLayout,
			stockStatusLayout;
	private ImageView qtyArrow, stockPriceArrow, stockPriceHelpButton,
			buyPriceHelpButton, salePriceHelpButton;
	private EditText amountEdit;

	/**
	 * productStatusId only seeds the status label of the create form; the edit and save paths use
	 * local status values.
	 */
	private long productStatusId = 600001, defaultMenuId = 160018;
	TextView stockStatusText;

	/**
	 * Shows the name for the given status id in the label and selects the spinner row with that
	 * name. The name list is built from getProductStatuses just as loadStockStatusSpinner builds
	 * the adapter, so an index here is used as a spinner position; the adapter must already be
	 * set.
	 */
	private void showStockStatus(long productStatusId) {
		LocalDatabase db = new LocalDatabase(this);
		List<String> stockStatusList = new ArrayList<String>();
		Cursor cursor = db.getProductStatuses();
		// On an empty result the loop below runs zero times and the list stays empty.
		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {
			stockStatusList.add(cursor.getString(cursor
					.getColumnIndex("sFieldName")));
			cursor.moveToNext();
		}

		String productStatusName = db.getProductStatusName(productStatusId);

		stockStatusText.setText(productStatusName);
		// indexOf gives -1 when the name is not among the statuses; the spinner then keeps its
		// current selection.
		int statusPosition = stockStatusList.indexOf(productStatusName);
		if (statusPosition >= 0) {
			stockStatusSpinner.setSelection(statusPosition);
		}

		cursor.close();
		db.close();
	}

	/**
	 * 绑定所有UI组件
	 */
	private void bindViews() {
		// Must run after setContentView in onCreate, because findViewById only finds views from
		// the layout set there.
		this.backButton = (Button) this
				.findViewById(R.id.ui_titlebar_back_btn);
		(this.backButton).setFocusableInTouchMode(true);
		this.titleText = (TextView) this.findViewById(R.id.ui_titlebar_txt);
		this.submitButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		this.stockStatusLayout = (LinearLayout) this
				.findViewById(R.id.po_stockStatus_ll);
		this.stockStatusText = (TextView) this
				.findViewById(R.id.po_stockStatusValue);
		this.productTypeLayout = (LinearLayout) this
				.findViewById(R.id.po_productType_ll);
		this.productTypeText = (TextView) this
				.findViewById(R.id.po_productType);
		this.amountEdit = (EditText) this.findViewById(R.id.po_amountEdt);
		this.selectUnitButton = (Button) this
				.findViewById(R.id.po_selectUnitBtn);
		this.unitText = (TextView) this.findViewById(R.id.po_unitTxw);
		this.deleteButton = (Button) this.findViewById(R.id.po_deleteButton);
		this.scanButton = (Button) this.findViewById(R.id.po_scanBtn);

		this.productTypeSpinner = (Spinner) this
				.findViewById(R.id.po_productTypeValue);
		this.stockStatusSpinner = (Spinner) this
				.findViewById(R.id.po_stockStatus);
		this.deleteHintText = (TextView) this
				.findViewById(R.id.deleteProductHint);
		this.qtyArrow = (ImageView) this.findViewById(R.id.po_qtyArrow);
		this.stockPriceArrow = (ImageView) this
				.findViewById(R.id.po_stockPriceArrow);

		this.stockPriceHelpButton = (ImageView) this
				.findViewById(R.id.po_stockPricehelp);
		this.buyPriceHelpButton = (ImageView) this
				.findViewById(R.id.po_BuyPricehelp);
		this.salePriceHelpButton = (ImageView) this
				.findViewById(R.id.po_salePricehelp);

		this.stockPriceLayout = (LinearLayout) this
				.findViewById(R.id.stockPriceLinearLayout);
		this.qtyLayout = (LinearLayout) this.findViewById(R.id.qtyLinearLayout);

		// 隐藏仓库选择功能
		LinearLayout warehouseLayout = (LinearLayout) this
				.findViewById(R.id.po_warehouseLayout);
		warehouseLayout.setVisibility(View.GONE);
		// Nor does this screen fill or read the member price, supplier or all-shops rows.
		LinearLayout llMemberPrice = (LinearLayout) this
				.findViewById(R.id.llMemberPrice);
		LinearLayout llVendor = (LinearLayout) this.findViewById(R.id.llVendor);
		CheckBox synchronousCheck = (CheckBox) this
				.findViewById(R.id.po_synchronousTxt);
		llMemberPrice.setVisibility(View.GONE);
		llVendor.setVisibility(View.GONE);
		synchronousCheck.setVisibility(View.GONE);
	}

	/**
	 * 绑定所有事件处理方法到组件
	 */
	private void bindListeners() {
		// Needs bindViews first. The stock price and quantity rows get no listener here;
		// showEditProductForm attaches them only in edit mode.
		this.backButton.setOnClickListener(this.backListener);
		this.submitButton.setOnClickListener(this.submitListener);
		this.stockStatusLayout.setOnClickListener(this.stockStatusListener);
		this.productTypeLayout.setOnClickListener(this.productTypeListener);
		this.scanButton.setOnClickListener(this.scanListener);
		this.stockPriceHelpButton.setOnClickListener(this.stockPriceHelpListener);
		this.buyPriceHelpButton.setOnClickListener(this.buyPriceHelpListener);
		this.salePriceHelpButton
				.setOnClickListener(this.salePriceHelpListener);
		this.deleteButton.setOnClickListener(this.deleteListener);
		this.selectUnitButton.setOnClickListener(this.selectUnitListener);
	}

	/**
	 * 从intent中加载数据
	 */
	private void loadIntentData() {
		this.submitButton.setText(R.string.po_submitButton);// 完成
		Intent intent = this.getIntent();
		// An intent without "_id" opens the create form.
		productId = intent.getLongExtra("_id", 0); // 如果没有_id 默认是0
		// Without "nWarehouseID" this is 0, and createProduct then uses the shop id as the
		// warehouse.
		warehouseId = intent.getLongExtra("nWarehouseID", 0);
		// A missing "sBarcode" gives an empty string, so the create form's barcode field starts
		// blank.
		barcode = intent.hasExtra("sBarcode") ? intent.getStringExtra("sBarcode") : "";

		// Create mode also hides the delete button, since there is no stored row to delete yet.
		if (productId == 0) {
			this.deleteButton.setVisibility(View.GONE);
			showNewProductForm();
		} else {
			showEditProductForm();
		}
	}

	/**
	 * 绑定值到UI显示：调用此方法，进入新建商品页面。否则是编辑商品页面
	 */
	private void showNewProductForm() {
		// In create mode the quantity and stock price are editable fields; the matching read-only
		// text views are hidden.
		this.titleText.setText(R.string.po_newproduct);

		((TextView) this.findViewById(R.id.po_amountValue)).setVisibility(View.GONE);
		((Button) this.findViewById(R.id.po_deleteButton)).setVisibility(View.GONE);
		((EditText) this.findViewById(R.id.po_amountEdt)).setVisibility(View.VISIBLE);

		// 显示进价的帮助按钮
		this.stockPriceHelpButton.setVisibility(View.VISIBLE);

		LocalDatabase db = new LocalDatabase(this);
		// These default ids seed both the labels and the values createProduct stores;
		// productTypeId stays 500000 unless the type picker returns another.
		this.productStatusId = 600001;
		productTypeId = 500000;
		unitId = 400001;
		String productStatusName = db.getProductStatusName(this.productStatusId);
		String productTypeName = "";
		Cursor cursor = db.getProductType(productTypeId);
		// If no type row matches, the name stays empty, and createProduct refuses to save until a
		// type is picked, because an empty type name fails its validation.
		if (cursor.moveToFirst()) {// 不为false就继续执行
			productTypeName = cursor.getString(cursor
					.getColumnIndex("sFieldName"));
		}
		cursor.close();
		this.stockStatusText.setText(productStatusName);
		this.productTypeText.setText(productTypeName);
		this.unitText.setText(db.getUnitName(unitId));
		((EditText) this.findViewById(R.id.po_stockPriceValue)).setText("0.00");// 进货价
		((EditText) this.findViewById(R.id.po_amountEdt)).setText("0");// 数量
		// createProduct reads the status from this spinner's selected row, not from the label set
		// above.
		this.loadStockStatusSpinner();
		((TextView) this.findViewById(R.id.po_idValue)).setText(this
				.getString(R.string.poj_id));
		((EditText) this.findViewById(R.id.po_barcodeValue)).setText(barcode);
		((EditText) this.findViewById(R.id.po_productValue)).setText("");// 商品名称
		((EditText) this.findViewById(R.id.po_showPriceValue)).setText("");// 参考售价
		((EditText) this.findViewById(R.id.po_salePriceValue)).setText("0.00");// 售价
		((EditText) this.findViewById(R.id.po_buyPriceValue)).setText("0.00");// 参考进价
		((TextView) this.findViewById(R.id.po_stockPriceTxw)).setVisibility(View.GONE);
		((EditText) this.findViewById(R.id.po_stockPriceValue)).setVisibility(View.VISIBLE);
		((EditText) this.findViewById(R.id.po_descTxt)).setText("");
	}

	/**
	 * 绑定值到UI显示：当调用此方法，进入编辑商品页面。否则是新建商品页面
	 */
	private void showEditProductForm() {
		// Edit mode makes the quantity and stock price rows tappable and shows their arrows.
		this.titleText.setText(R.string.po_changeproduct);
		this.qtyArrow.setVisibility(View.VISIBLE);
		this.stockPriceArrow.setVisibility(View.VISIBLE);
		this.stockPriceLayout.setOnClickListener(this.stockPriceListener);
		this.qtyLayout.setOnClickListener(this.qtyListener);

		LocalDatabase db = new LocalDatabase(this);
		Cursor cursor = db.getProduct(productId + "");
		// With no row for productId the screen closes without a message.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// oldUnitId and unitId start equal, so updateProduct writes no unit change unless the
			// unit picker replaces unitId.
			oldUnitId = cursor.getLong(cursor.getColumnIndex("nProductUnit"));
			unitId = oldUnitId;
			productRowId = cursor.getLong(cursor.getColumnIndex("_id"));
			productName = cursor.getString(cursor.getColumnIndex("sProductName"));
			((TextView) this.findViewById(R.id.po_idValue)).setText(cursor
					.getString(cursor.getColumnIndex("_id")));
			((TextView) this.findViewById(R.id.po_amountValue)).setText(cursor
					.getString(cursor.getColumnIndex("nStockQty")));
			// amountEdit also holds the quantity in edit mode, because stockPriceListener tests
			// its text for "0" or empty.
			this.amountEdit.setText(cursor.getString(cursor.getColumnIndex("nStockQty")));
			((EditText) this.findViewById(R.id.po_barcodeValue))
					.setText(cursor.getString(cursor.getColumnIndex("sBarcode")));
			((EditText) this.findViewById(R.id.po_productValue)).setText(cursor
					.getString(cursor.getColumnIndex("sProductName")));
			((EditText) this.findViewById(R.id.po_showPriceValue)).setText(cursor
					.getString(cursor.getColumnIndex("fShowPrice")));
			((EditText) this.findViewById(R.id.po_salePriceValue)).setText(cursor
					.getString(cursor.getColumnIndex("fSalePrice")));
			((EditText) this.findViewById(R.id.po_buyPriceValue)).setText(cursor
					.getString(cursor.getColumnIndex("fBuyPrice")));
			((TextView) this.findViewById(R.id.po_stockPriceTxw)).setText(cursor
					.getString(cursor.getColumnIndex("fStockPrice")));
			((EditText) this.findViewById(R.id.po_descTxt)).setText(cursor
					.getString(cursor.getColumnIndex("sProductDescription")));

			// This local shadows the static productTypeId, which keeps its earlier value;
			// updateProduct resolves the type from the label text instead.
			long productTypeId = cursor.getLong(cursor
					.getColumnIndex("nProductType"));

			String productTypeName = db.getProductTypeName(productTypeId);
			this.productTypeText.setText(productTypeName);

			long productStatusId = cursor.getLong(cursor
					.getColumnIndex("nProductStatus"));

			// The adapter has to be set before showStockStatus so the selection has rows to index.
			this.loadStockStatusSpinner();
			this.showStockStatus(productStatusId);

			String unitName = db.getUnitName(unitId);
			this.unitText.setText(unitName);
			cursor.close();
			db.close();
		} else {
			this.finish();
		}
	}

	/**
	 * 产品进价鼠标感点击事件
	 */
	View.OnClickListener stockPriceListener = new OnClickListener() {
		public void onClick(View v) { // should support for edit mode only

			// The stock price may only be changed while the quantity text is "0" or empty; the
			// first dialog listener enables the stock price view and the second disables it. Any
			// other quantity shows a warning instead.
			if ("0".equals(amountEdit.getText().toString())
					|| "".equals(amountEdit.getText().toString())) {
				UI.successDialog(productOperationActivity.this, // we are in the
																// product
																// edit mode
						getString(R.string.po_updateStockPriceConfirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								((TextView) findViewById(R.id.po_stockPriceTxw)).setEnabled(true);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								((TextView) findViewById(R.id.po_stockPriceTxw)).setEnabled(false);
							}
						}).show();
			} else {
				UI.warningDialog(productOperationActivity.this,
						getString(R.string.po_updateStockPriceNonzeroInventoryAlert),
						null).show();
			}
		}
	};

	/**
	 * 当库存不为0的时候，产品数量鼠标感点击事件；为0时不会被激活哦。
	 */
	View.OnClickListener qtyListener = new ChangeQtyClickListener(this);

	/**
	 * 产品状态鼠标感点击事件
	 */
	View.OnClickListener stockStatusListener = new OnClickListener() {
		public void onClick(View v) {
			// Replaces the label with the spinner and opens its dropdown. From then on
			// updateProduct reads the spinner's selection instead of the label, because it checks
			// the spinner's visibility.
			stockStatusText.setVisibility(View.GONE);
			stockStatusSpinner.setVisibility(View.VISIBLE);
			stockStatusSpinner.performClick();
		}
	};

	/**
	 * 产品分类鼠标感点击事件
	 */
	View.OnClickListener productTypeListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(productOperationActivity.this,
					productTypeList.class);
			// Request code 1; onActivityResult reads the chosen type's "_id" from the returned
			// extras.
			startActivityForResult(intent, 1);
		}
	};

	/**
	 * 商品单位鼠标感点击事件
	 */
	View.OnClickListener selectUnitListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(productOperationActivity.this,
					UnitList.class);
			Bundle bundle = new Bundle();
			// Request code 2; the chosen unit comes back through SettingsStore, not through the
			// returned intent.
			bundle.putLong("_id", unitId);
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
		}
	};

	/**
	 * 回退到商品管理主页面
	 */
	View.OnClickListener backListener = new OnClickListener() {
		public void onClick(View v) {
			productOperationActivity.this.finish();
		}
	};

	/**
	 * 商品数量被点击时执行，让数量输入框获得焦点
	 */
	View.OnClickListener amountEditListener = new OnClickListener() {
		public void onClick(View v) {
			((EditText) findViewById(R.id.po_amountEdt)).requestFocus();
		}
	};

	/**
	 * 删除商品动作监听器
	 */
	View.OnClickListener deleteListener = new OnClickListener() {
		public void onClick(View v) {
			double nStockQty = 0;
			try {
				LocalDatabase db = new LocalDatabase(productOperationActivity.this);

				// productId is a long, so concatenating it yields a plain number in the WHERE
				// clause.
				String sql = "SELECT nStockQty FROM T_PRODUCT WHERE _id="
						+ productId;
				Cursor cursor = db.rawQuery(sql);

				cursor.moveToFirst();

				// The cursor is not advanced inside the loop, so nStockQty ends as the first row's
				// value; with no row the loop does not run and it stays 0.
				for (int i = 0; i < cursor.getCount(); i++) {
					nStockQty = Double.parseDouble(cursor.getString(cursor
							.getColumnIndex("nStockQty")));
				}

				// Stock other than zero blocks deletion: the hint shows for 2000 ms and nothing is
				// changed.
				if (nStockQty != 0) {
					deleteHintText.setVisibility(View.VISIBLE);
					Handler recipeHandler = new Handler();
					recipeHandler.postDelayed(new Runnable() {
						public void run() {
							deleteHintText.setVisibility(View.GONE);
						}
					}, 2000); // millisecond
				} else {
					// 删除商品：把产品状态改为“已删除”
					UI.warningDialog(productOperationActivity.this,
							getString(R.string.deleteConfirmMsg),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									LocalDatabase db = new LocalDatabase(productOperationActivity.this);
									// The T_PRODUCT row is kept; only its status column is set to
									// 600006.
									db.setProductStatus(productId, 600006);
									db.close();
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.poj_product) + "'" + productName + "'"
													+ getString(R.string.po_deleteSuccessMsg), 1000)
											.show();
									finish();
								}
							}).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), getString(R.string.pos_delete_fail), 2000).show();
			}
		}
	};

	/**
	 * 点击右上角“更新”按钮的动作监听器
	 */
	View.OnClickListener updateListener = new OnClickListener() {
		public void onClick(View v) {
			updateProduct();
		}
	};

	/**
	 * 保存商品信息动作监听器
	 */
	View.OnClickListener submitListener = new OnClickListener() {
		public void onClick(View v) {
			if (productOperationActivity.productId == 0) { // productId != 0
															// 是修改商品
				createProduct();
			} else {
				updateProduct();
			}
		}
	};

	/**
	 * 扫描条码动作监听器
	 */
	View.OnClickListener scanListener = new ScanBarcodeClickListener(this);

	/**
	 * 点击进价后面的提示按钮
	 */
	View.OnClickListener stockPriceHelpListener = new StockPriceHintListener(this);

	/**
	 * 点击参考进价后面的提示按钮
	 */
	View.OnClickListener buyPriceHelpListener = new BuyPriceHintListener(this);

	/**
	 * 点击售价后面的提示按钮
	 */
	View.OnClickListener salePriceHelpListener = new SalesPriceHintListener(this);

	/**
	 * 修改商品，更新商品数据库中的记录 此方法不校验产品类别和产品状态属性非空，实际使用下拉列表强制用户选择也非空的选项
	 */
	final void updateProduct() { // see updateListener
		// Reads every form field first; only the checks below decide whether anything is written.
		LocalDatabase db = new LocalDatabase(this);
		String barcode = ((EditText) findViewById(R.id.po_barcodeValue))
				.getText().toString().trim();
		String productName = ((EditText) findViewById(R.id.po_productValue))
				.getText().toString().trim();
		String productTypeName = this.productTypeText.getText().toString()
				.trim();
		// The status source depends on whether stockStatusListener has shown the spinner: a
		// visible spinner supplies its selected item, otherwise the label set by showStockStatus
		// is used.
		String sProductStatusName = this.stockStatusSpinner.getVisibility() == View.VISIBLE
				? (String) this.stockStatusSpinner.getSelectedItem()
				: this.stockStatusText.getText().toString().trim();
		String productShowPrice = ((EditText) findViewById(R.id.po_showPriceValue))
				.getText().toString().trim();
		String productSalePrice = ((EditText) findViewById(R.id.po_salePriceValue))
				.getText().toString().trim();
		String buyPrice = ((EditText) findViewById(R.id.po_buyPriceValue))
				.getText().toString().trim();
		// In edit mode the stock price comes from the read-only text view, which
		// showEditProductForm filled from fStockPrice.
		String stockPriceTxt = ((TextView) findViewById(R.id.po_stockPriceTxw))
				.getText().toString().trim();
		String description = ((EditText) findViewById(R.id.po_descTxt))
				.getText().toString().trim();
		try {

			boolean isValidate = true;

			// Required fields are the name, type name, stock price and status name; the other
			// prices are optional.
			if (productName == null || productName.equals("")
					|| productName.length() <= 0 || productTypeName == null
					|| productTypeName.equals("") || productTypeName.length() <= 0
					|| stockPriceTxt == null || stockPriceTxt.equals("")
					|| stockPriceTxt.length() <= 0
					|| sProductStatusName == null
					|| sProductStatusName.equals("")
					|| sProductStatusName.length() <= 0) {
				isValidate = false;
			}
			if (!isValidate) { // 表单校验
				String noInputAlert = getString(R.string.po_noInputAlert);
				Toast.makeText(getApplicationContext(), noInputAlert, 2000)
						.show();
				return;
			}

			// Empty price fields become 0.0. Non-numeric text throws NumberFormatException, which
			// the catch below only prints, so the screen stays open with no message.
			double fShowPrice = !productShowPrice.equals("") ? Double.parseDouble(productShowPrice) : 0.0;
			double fSalePrice = !productSalePrice.equals("") ? Double.parseDouble(productSalePrice) : 0.0;
			double fBuyPrice = !buyPrice.equals("") ? Double.parseDouble(buyPrice) : 0.0;
			double fStockPrice = Double.parseDouble(stockPriceTxt);
			// The type id is looked up by the displayed name, so the label must match a stored
			// type name exactly.
			long oldProductTypeId = db.getProductTypeId(productTypeName);
			long productStatusId = db.getProductStatusId(sProductStatusName);

			boolean updateProductResult = db.updateProduct(productName, oldProductTypeId, fShowPrice, fBuyPrice, description, productStatusId, fStockPrice, fSalePrice, barcode, unitId, productId);

			// The search cache is refreshed and the toast shown whatever updateProduct returned.
			db.updateSearchCache(productName, productId);// 更新 查询 缓存表

			Toast.makeText(
					getApplicationContext(),
					this.getString(R.string.poj_product) + "'" + productName
							+ "'" + this.getString(R.string.poj_success_update),
					1000).show();
			// A unit change is written separately, only after a successful update. Example:
			// oldUnitId 400001 and a picker result of 400003 lead to updateProductUnit(400003,
			// productId).
			if (updateProductResult && oldUnitId != unitId)
				db.updateProductUnit(unitId, productId);

			db.close();
			productOperationActivity.this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建新商品
	 */
	final void createProduct() { // see submitListener.
		// Unlike updateProduct, the required-field check here runs before the try, and the stock
		// price comes from the editable field.
		LocalDatabase db = new LocalDatabase(this);
		((TextView) this.findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.po_newproduct);

		String sEmployeeID = "";
		SharedPreferences preferences = this.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// Shop and user ids default to "1" when missing; they are parsed to long inside the try
		// below.
		String nShopID = preferences.getString("shop_id", "1");

		String sPCID = preferences.getString("user_id", "1");
		String productAmount = ((EditText) findViewById(R.id.po_amountEdt))
				.getText().toString().trim();
		String barcode = ((EditText) findViewById(R.id.po_barcodeValue))
				.getText().toString().trim();
		String productName = ((EditText) findViewById(R.id.po_productValue))
				.getText().toString().trim();
		String productTypeName = this.productTypeText.getText().toString()
				.trim();
		// Takes the spinner's currently selected row, which is position 0 until the user picks
		// another.
		String stockStatusName = (String) ((ArrayAdapter<String>) this.stockStatusSpinner
				.getAdapter()).getItem(this.stockStatusSpinner
				.getSelectedItemPosition());
		String productShowPrice = ((EditText) findViewById(R.id.po_showPriceValue))
				.getText().toString().trim();
		String productSalePrice = ((EditText) findViewById(R.id.po_salePriceValue))
				.getText().toString().trim();
		String buyPrice = ((EditText) findViewById(R.id.po_buyPriceValue))
				.getText().toString().trim();
		String stockPriceTxt = ((EditText) findViewById(R.id.po_stockPriceValue))
				.getText().toString().trim();
		String description = ((EditText) findViewById(R.id.po_descTxt))
				.getText().toString().trim();

		boolean isValidate = true;

		// Quantity and the other prices may be empty; they default to 0 below.
		if ("".equals(productName) || "".equals(productTypeName) || "".equals(stockPriceTxt) || "".equals(stockStatusName)) {
			isValidate = false;
		}
		if (!isValidate) {
			String noInputAlert = getString(R.string.po_noInputAlert);
			Toast.makeText(getApplicationContext(), noInputAlert, 2000).show();
			return;
		}

		try {

			double productAmountDb = 0.0;

			if (productAmount.equals("")) {
				productAmountDb = 0.0;
			} else {
				productAmountDb = Double.parseDouble(productAmount);
			}

			// Stores the static productTypeId (picker result or 500000), the status id looked up
			// by name, optional prices defaulting to 0 and the required stock price; it returns
			// the new id used for the stock record.
			long newProductId = db.createProduct(Long.parseLong(nShopID), productName, description, productTypeId, db.getProductStatusId(stockStatusName), (!productShowPrice.equals("") ? Double.parseDouble(productShowPrice) : 0), (!buyPrice.equals("") ? Double.parseDouble(buyPrice) : 0), Double.parseDouble(stockPriceTxt), (!productSalePrice.equals("") ? Double.parseDouble(productSalePrice) : 0), barcode, "", unitId, 0, 200001, Long.parseLong(sPCID), sEmployeeID);

			Toast.makeText(
					getApplicationContext(),
					this.getString(R.string.poj_product) + "'" + productName
							+ "'" + this.getString(R.string.poj_success_create),
					1000).show();
			// With initial stock off the screen closes after the product has been created, without
			// writing a stock record.
			if (!db.isInitialStockEnabled()) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.initialWarehouseStockMsg), 1000)
						.show();
				productOperationActivity.this.finish();
				return;
			} else {

				// A stock record is written only for a positive quantity; its two amount values
				// are quantity × stock price, for example 5 × 2.50 = 12.50. With 0 the screen just
				// closes.
				if (productAmountDb > 0) {

					if (warehouseId == 0) {
						// 未指定仓库时使用门店ID
						warehouseId = Long.parseLong(nShopID);
					}

					// 新建商品产生库存表记录
					if (db.addStockRecord(Long.parseLong(nShopID), 100004, newProductId, productName, productAmountDb, unitId, Double.parseDouble(stockPriceTxt), productAmountDb * Double.parseDouble(stockPriceTxt), productAmountDb * Double.parseDouble(stockPriceTxt), Long.parseLong(getString(R.string.default_nPhysicalInventoryID)), Long.parseLong(sPCID), 0, sEmployeeID, sEmployeeID, warehouseId, System.currentTimeMillis(), "")) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.poj_stockUpdate), 1000)
								.show();
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.sj_newproductFailed), 1000)
								.show();
					}
					db.close();
				}
			}
			// The screen closes whether or not the stock record was written; the toast above
			// reports which.
			productOperationActivity.this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载产品状态下拉列表数据
	 */
	private void loadStockStatusSpinner() {
		// Fills the spinner with status names in query order, using R.layout.spinner for the
		// closed view and the platform dropdown item for the list.
		LocalDatabase db = new LocalDatabase(this);
		List<String> stockStatusList = new ArrayList<String>();
		Cursor cursor = db.getProductStatuses();
		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {
			stockStatusList.add(cursor.getString(cursor
					.getColumnIndex("sFieldName")));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();

		ArrayAdapter<String> stockSatusAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner, stockStatusList);
		stockSatusAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.stockStatusSpinner.setAdapter(stockSatusAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 0 takes the barcode from the "settings" preferences key "sBarcode", not from the
		// returned intent; any result other than RESULT_OK leaves the field unchanged.
		if (requestCode == 0) {
			switch (resultCode) {
			case RESULT_OK:
				SharedPreferences sharedPreferences = this
						.getSharedPreferences("settings",
								Context.MODE_PRIVATE);
				String barcode = sharedPreferences.getString("sBarcode", "");
				((EditText) findViewById(R.id.po_barcodeValue))
						.setText(barcode);
				break;
			default:
				break;
			}

		}

		if (requestCode == 1) {
			switch (resultCode) {
			case RESULT_OK:

				// The static id is replaced even if no type row is found, in which case the label
				// keeps the old name.
				productTypeId = data.getExtras().getLong("_id");

				LocalDatabase db = new LocalDatabase(
						productOperationActivity.this);

				Cursor cursor = db.getProductType(productTypeId);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					String productTypeName = cursor.getString(cursor
							.getColumnIndex("sFieldName"));
					productTypeText.setText(productTypeName);
				}
				cursor.close();
				db.close();
				break;

			default:
				break;
			}
		}

		if (requestCode == 2) {
			switch (resultCode) {
			case RESULT_OK:

				SettingsStore settingsStore = new SettingsStore(productOperationActivity.this);
				UnitDao unitDao = new UnitDao(productOperationActivity.this);
				// Both the id and the name come from the unit record stored under
				// UnitList.SELECTED_UNIT_KEY, read through UnitDao's column names.
				unitId = Long.parseLong(settingsStore.getValue(settingsStore.read(UnitList.SELECTED_UNIT_KEY), unitDao.getIdColumn()));
				String unitName = settingsStore.getValue(settingsStore.read(UnitList.SELECTED_UNIT_KEY), unitDao.getNameColumn());
				unitText.setText(unitName);
				settingsStore.close();
				unitDao.close();
				break;
			default:
				break;

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceSate) {

		super.onCreate(savedInstanceSate);

		// Without permission "1200" the screen shows a toast and closes before any layout is set,
		// so nothing else in onCreate runs.
		WindowAccessManager accessManager = new WindowAccessManager(this);
		if (!accessManager.hasWindowPermission("1200")) {
			Toast.makeText(getApplicationContext(), getString(R.string.auth_get_window_fail), 2000).show();
			accessManager.close();
			finish();
			return;
		}

		MobclickAgent.onEvent(this, "product");

		// requestWindowFeature has to come before setContentView, and the custom title layout is
		// set right after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.productoperation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		// Views must be bound before listeners are attached, and both before loadIntentData fills
		// the form.
		this.bindViews();
		this.bindListeners();
		this.loadIntentData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The tracking calls here and in onResume are paired with the same lifecycle steps.
		ActivityTracker.pause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.resume(this);
		MobclickAgent.onResume(this);
	}

}
