package com.ixsalia.pos.industry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.LogOut;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.HoldingOrdersDialog;
import com.ixsalia.pos.ImprestAmountDialog;
import com.ixsalia.pos.MemberSelectionDialog;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.OrderInfoDialog;
import com.ixsalia.pos.PosCallback;
import com.ixsalia.pos.PosItemEditDialog;
import com.ixsalia.pos.PosPayDialog;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.ProductSearchDialog;
import com.ixsalia.pos.adapter.HorizontalListAdapter;
import com.ixsalia.pos.adapter.ProductGridAdapter;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.pos.industry.weiorder.WeiOrderService;
import com.ixsalia.pos.listview.HorizontalListView;
import com.ixsalia.pos.printer.CashBoxDisplay;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.setting.SettingStore;
import com.ixsalia.ui.OpenScreenClickListener;
import com.ixsalia.util.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The fast-food till (business model 0): categories and sub-categories as lists and as buttons, the
 * products as a grid and as a page of buttons, the order lines with quantity and price edits,
 * holding and recalling orders, payment, sale returns and the shift, cash box and settings buttons.
 */
public class PosActivity extends Activity implements PosCallback {
	public static PosActivity instance;
	public static int takeOutCount;
	static WeiOrderService orderPoller = new WeiOrderService();

	final int loginRequestCode = 1, backupRequestCode = 2, clearOrderRequestCode = 3, shiftRequestCode = 4, editRequestCode = 5;
	int pendingRequest;
	LayoutInflater inflater;
	String orderNo;
	long orderSequence = 10L;
	boolean locked, panelShown, tasteMode, isSearching, sortNoOverflow;
	public double discountRate = 100.0D, memberDiscountRate = 100.0D;
	String passwordSetting = "", passwordHash = "", storedPassword = "", holdOrderData = "", customerData = "", returnOrderNo = "";
	String categorySortNo, searchKeyword;
	String reprintHeader, reprintBody, reprintFooter;
	String[] loginTexts, titleNames;
	EditText passwordInput, passwordField;
	DialogInterface.OnClickListener pendingAccount = new PasswordConfirmListener3(this);
	DialogInterface.OnClickListener errorMessage = new PasswordConfirmListener2(this);

	ArrayList<HashMap<String, Object>> orderItems = new ArrayList<HashMap<String, Object>>();
	SimpleProductAdapter orderAdapter;
	Handler orderHandler;
	ListView orderListView;
	TextView sumQuantityView, sumDiscountView, sumAmountView, takeOutCountView, categoryTitleView;
	EditText barcodeField;
	Button enterButton, scanButton, categoryButton, selectedCategoryButton;
	PromotionCalculator promotionCalculator;

	String[] categoryNames, subCategoryNames;
	HashMap<String, String> categoryIdMap = new HashMap<String, String>(), fieldIdMap = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> gridProducts, tasteList;
	int productCount, productPage, searchPage, tastePage, selectedTab, selectionState, subCategoryState, subCategoryHolder, productGridResult;
	HorizontalListView categoryList, subCategoryList;
	HorizontalListAdapter categorySelector, subCategoryAdapter;
	View emptySubCategoryView;
	GridView productGrid;
	ProductGridAdapter productGridAdapter;
	AdapterView.OnItemClickListener productClickListener = new SearchResultClickListener(this);
	AdapterView.OnItemClickListener subCategoryClickListener = new SubCategoryItemClickListener(this);
	AdapterView.OnItemClickListener categoryClickListener = new CategoryItemClickListener(this);
	Button[] tabButtons, selectionButtons, pagingButtons;
	String[] selectionItems;
	ViewGroup gridLayout, subCategoryContainer, productGridContainer;

	MemberSelectionDialog customerDialog;
	PosItemEditDialog editDialog;
	private PosPayDialog paymentDialog, saleReturnDialog;
	private HoldingOrdersDialog holdOrderDialog;
	private ProductSearchDialog barcodeSearchDialog;
	private OrderInfoDialog historyDialog;
	private ImprestAmountDialog passwordDialog;
	private ConfirmDialog loginDialog;
	private FunctionDialog functionDialog;
	Handler displayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CashBoxDisplay display = CashBoxDisplay.getInstance(PosActivity.this);
			display.printText(display.receivedCommand, (String) msg.obj);
		}
	};

	/** Recomputes a line from its unit price and quantity; the gap to the original price is the discount. */
	public static HashMap<String, Object> calculateItem(HashMap<String, Object> item) {
		double originalPrice = Double.parseDouble(item.get("fOriginalPrice").toString());
		double qty = Double.parseDouble(item.get("nProductQty").toString());
		double amount = Double.parseDouble(item.get("fPrice").toString()) * qty;
		item.put("fOriginalAmount", NumberUtil.formatDecimal(originalPrice * qty, PosSettings.decimalPlaces));
		item.put("fAmount", NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
		item.put("fDiscountAmount", NumberUtil.formatDecimal(originalPrice * qty - amount, PosSettings.decimalPlaces));
		item.put("fReceived", NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
		return item;
	}

	/** Sets a typed unit price; the discount is the price over the original price (20 to 15 is 75). */
	public static HashMap<String, Object> applyDiscountPrice(HashMap<String, Object> item, double price) {
		double originalPrice = Double.parseDouble(item.get("fOriginalPrice").toString());
		double discount = originalPrice != 0.0D ? price / originalPrice * 100.0D : 100.0D;
		item.put("fPrice", NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
		item.put("itemEditPrice", NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
		item.put("itemEditDiscount", NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces));
		item.put("fDiscount", NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces));
		return calculateItem(item);
	}

	/** A shop that has only logged in sells from the default sale warehouse it was set up with, as the restaurant does. */
	static void useDefaultWarehouse(Context context) {
		SettingsStore settings = new SettingsStore(context);
		if (settings.getWarehouseId() <= 0) {
			SaleDataHelper helper = new SaleDataHelper(context);
			String[] warehouse = helper.queryWarehouseByType("100001");
			helper.close();
			settings.setWarehouseId(Long.parseLong(warehouse[0]));
			settings.setWarehouseName(warehouse[1]);
		}
		settings.close();
	}

	/** Asks for a password; the positive button goes to listener, which checks passwordField/passwordInput. */
	public static void verifyAccount(PosActivity activity, String title, DialogInterface.OnClickListener listener) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_imput_pwd, null);
		activity.passwordInput = activity.passwordField = (EditText) view.findViewById(R.id.et_pwd);
		new AlertDialog.Builder(activity).setTitle(title).setView(view).setPositiveButton(R.string.lqj_ok, listener)
				.setNeutralButton(R.string.lqj_cancel, new CancelDialogClickListener(activity)).create().show();
	}

	final void showMessage(PosActivity activity, String title, DialogInterface.OnClickListener listener) {
		pendingRequest = editRequestCode;
		passwordHash = storedPassword;
		verifyAccount(activity, title, listener);
	}

	/** Checks the password read into passwordSetting before the action of requestCode runs. */
	final void showPasswordCheck(String title, int requestCode) {
		pendingRequest = requestCode;
		passwordHash = storedPassword = passwordSetting;
		DialogInterface.OnClickListener listener;
		if (requestCode == loginRequestCode) {
			listener = new PasswordActionListener(this);
		} else if (requestCode == backupRequestCode) {
			listener = new PasswordConfirmListener(this);
		} else if (requestCode == shiftRequestCode) {
			listener = new ShiftPasswordListener(this);
		} else {
			listener = errorMessage;
		}
		verifyAccount(this, title, listener);
	}

	final void onPasswordAccepted() {
		getLoginDialog().setTitle(loginTexts[1] + loginTexts[2]);
		getLoginDialog().setMessage(loginTexts[3]);
		getLoginDialog().show();
	}

	final void onPasswordConfirmed() {
		if (pendingRequest == clearOrderRequestCode) {
			confirmClearOrder();
		} else if (editDialog != null) {
			editDialog.show();
		}
	}

	final ConfirmDialog getLoginDialog() {
		if (loginDialog == null) {
			loginDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
				public void onConfirm() {
					new LogOutClickListener(PosActivity.this).onClick(null, 0);
				}

				public void onCancel() {
				}

				public void onDismiss() {
				}
			});
		}
		return loginDialog;
	}

	/** The opening float: starting business records it. */
	final ImprestAmountDialog getPasswordDialog() {
		if (passwordDialog == null) {
			passwordDialog = new ImprestAmountDialog(this, R.style.pos_dialog);
			passwordDialog.setContentView(inflater.inflate(R.layout.pos_imprest_20140516, null));
		}
		return passwordDialog;
	}

	final void startBusiness() {
		getPasswordDialog().setCallback(this);
		getPasswordDialog().show();
	}

	final PosPayDialog getPaymentDialog() {
		if (paymentDialog == null) {
			paymentDialog = new PosPayDialog(this, R.style.pos_dialog);
			paymentDialog.setContentView(inflater.inflate(R.layout.pos_pay_20140506, null));
		}
		paymentDialog.setOrderItems(orderItems);
		return paymentDialog;
	}

	/** The payment dialog in return mode: the lines become a sale return (100015, stock in). */
	final PosPayDialog getSaleReturnDialog() {
		if (saleReturnDialog == null) {
			saleReturnDialog = new PosPayDialog(this, R.style.pos_dialog);
			saleReturnDialog.setContentView(inflater.inflate(R.layout.pos_pay_20140506, null));
		}
		for (HashMap<String, Object> item : orderItems) {
			item.put("nProductTransacType", "100015");
			item.put("nStcokDirection", "300001");
		}
		return saleReturnDialog;
	}

	final String getReturnOrderNo() {
		return returnOrderNo;
	}

	final HoldingOrdersDialog getHoldOrderDialog() {
		if (holdOrderDialog == null) {
			holdOrderDialog = new HoldingOrdersDialog(this, R.style.pos_dialog);
			holdOrderDialog.setContentView(inflater.inflate(R.layout.pos_holding_order_selection, null));
			holdOrderDialog.setFilterValue(holdOrderData);
		}
		return holdOrderDialog;
	}

	final ProductSearchDialog getBarcodeSearchDialog() {
		if (barcodeSearchDialog == null) {
			barcodeSearchDialog = new ProductSearchDialog(this, R.style.pos_dialog);
			barcodeSearchDialog.setContentView(inflater.inflate(R.layout.pos_product_selection_20140506, null));
		}
		return barcodeSearchDialog;
	}

	final OrderInfoDialog getHistoryDialog() {
		if (historyDialog == null) {
			historyDialog = new OrderInfoDialog(this, R.style.pos_dialog);
			historyDialog.setContentView(inflater.inflate(R.layout.pos_order_info_dialog, null));
		}
		return historyDialog;
	}

	final void createCustomerDialog() {
		customerDialog = new MemberSelectionDialog(this, R.style.pos_dialog);
		customerDialog.setContentView(inflater.inflate(R.layout.pos_member_selection_20140506, null));
	}

	final PosItemEditDialog createEditDialog() {
		PosItemEditDialog dialog = new PosItemEditDialog(this, R.style.pos_dialog);
		dialog.setContentView(inflater.inflate(R.layout.pos_item_edit_20140506, null));
		return dialog;
	}

	/** The more-functions panel: shift, cloud sync, settings, lock screen, take-out, history and connections. */
	final FunctionDialog getFunctionDialog() {
		panelShown = true;
		if (functionDialog == null) {
			functionDialog = new FunctionDialog(this, R.style.pos_dialog);
			View view = inflater.inflate(R.layout.pos_main_more_10500, null);
			view.findViewById(R.id.btnPosMainMenu).setOnClickListener(new OpenScreenClickListener(this, ixsalia.class));
			view.findViewById(R.id.btnPosShift).setOnClickListener(new ShiftClickListener(this));
			view.findViewById(R.id.btnPosCloud).setOnClickListener(new SyncClickListener(this));
			view.findViewById(R.id.btnPosSettings).setOnClickListener(new SettingClickListener(this));
			view.findViewById(R.id.btnPosLockScreen).setOnClickListener(new LockScreenClickListener(this));
			view.findViewById(R.id.btnPosLogin).setOnClickListener(new LoginCheckClickListener(this));
			view.findViewById(R.id.btnPosStartBusiness).setOnClickListener(new BusinessCheckClickListener(this));
			view.findViewById(R.id.btnPosHistory).setOnClickListener(new SdkVersionClickListener(this));
			view.findViewById(R.id.btnPosCustomer).setOnClickListener(new CustomerDialogClickListener(this));
			view.findViewById(R.id.btnPosClearCache).setOnClickListener(new ClearCacheClickListener(this));
			view.findViewById(R.id.btnPosPc).setOnClickListener(new PcConnectDialogClickListener(this));
			view.findViewById(R.id.btnPosMobile).setOnClickListener(new MobileConnectDialogClickListener(this));
			view.findViewById(R.id.btnPosQuit).setOnClickListener(new BackClickListener(this));
			view.findViewById(R.id.btnPosOpenCashBox).setOnClickListener(new BackupClickListener(this));
			view.findViewById(R.id.btnPosReprint).setOnClickListener(new ReprintClickListener(this));
			view.findViewById(R.id.btnPosSaleReturn).setOnClickListener(new SaleReturnClickListener(this));
			view.findViewById(R.id.btnPosPrinters).setOnClickListener(new PrinterSettingsClickListener(this));
			view.findViewById(R.id.btnPosSecondPrinter).setOnClickListener(new SecondPrinterClickListener(this));
			view.findViewById(R.id.btnPosSerialPrinter).setOnClickListener(new SerialPortPrinterClickListener(this));
			view.findViewById(R.id.btnPosFeedback).setOnClickListener(new FeedbackClickListener(this));
			view.findViewById(R.id.btnPosMore).setOnClickListener(new MoreMenuClickListener(this));
			functionDialog.setContentView(view);
		}
		return functionDialog;
	}

	final void hidePanel() {
		panelShown = false;
		if (functionDialog != null) {
			functionDialog.dismiss();
		}
	}

	final void goBack() {
		new AlertDialog.Builder(this).setTitle(R.string.lqj_exit_all).setMessage(R.string.pos_shut_down)
				.setPositiveButton(R.string.lqj_ok, new LogOutClickListener(this))
				.setNegativeButton(R.string.lqj_cancel, new DismissDialogClickListener(this)).create().show();
	}

	final void confirmClearOrder() {
		new AlertDialog.Builder(this).setTitle(R.string.pos_clear_the_dishes)
				.setPositiveButton(R.string.lqj_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						resetOrder(false);
					}
				}).setNegativeButton(R.string.lqj_cancel, new DismissDialogClickListener(this)).create().show();
	}

	// ---- order lines ----

	private String newOrderNo() {
		if (SettingStore.hasSavedOrderNo(this, "100001")) {
			return SettingStore.getSavedOrderNo(this, "100001");
		}
		String phone = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("user_phone", "");
		return SettingStore.getOrderNoPrefix(this, "100001") + "-" + phone + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	/** Adds a product as a new line at quantity 1, at the order and member discount. */
	final void addProduct(HashMap<String, String> product) {
		if (orderItems.isEmpty()) {
			orderNo = newOrderNo();
		}
		SettingsStore settings = new SettingsStore(this);
		double rate = memberDiscountRate * discountRate / 100.0D;
		double price = Double.parseDouble(product.get("fPrice"));
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("_id", "0");
		item.put("sOrderNo", orderNo);
		item.put("nProductTransacType", "100001");
		item.put("nStcokDirection", "300002");
		item.put("nDateTime", String.valueOf(System.currentTimeMillis()));
		item.put("sItemNo", String.valueOf(orderSequence));
		item.put("nProductID", product.get("nProductID"));
		item.put("nWarehouseID", String.valueOf(settings.getWarehouseId()));
		item.put("sWarehouseName", settings.getWarehouseName());
		item.put("sProductName", product.get("sProductName"));
		item.put("sProductNumber", product.get("sProductNumber"));
		item.put("sBarcode", product.get("sBarcode"));
		item.put("nProductUnit", product.get("nProductUnit"));
		item.put("nProductType", product.get("nProductType"));
		item.put("nProductQty", NumberUtil.formatDecimal(1.0D, PosSettings.decimalPlaces));
		item.put("fOriginalPrice", NumberUtil.formatDecimal(price, PosSettings.decimalPlaces));
		item.put("fDBOriginalPrice", item.get("fOriginalPrice"));
		item.put("fPrice", NumberUtil.formatDecimal(price * rate / 100.0D, PosSettings.decimalPlaces));
		item.put("fDiscount", String.valueOf(rate));
		item.put("discoutPercent", String.valueOf(rate));
		item.put("sItemText", null);
		settings.close();
		calculateItem(item);
		orderSequence += 10L;
		orderItems.add(item);
		promotionCalculator = PromotionCalculator.getInstance(this);
		orderItems = promotionCalculator.applyItemPromotions(orderItems, orderItems.size() - 1);
		orderAdapter = null;
		refreshOrderView();
		orderAdapter.setSelectedPosition(orderItems.size() - 1);
	}

	public void onProductSelected(HashMap<String, String> product) {
		if (product != null) {
			addProduct(product);
			resetBarcodeInput();
		}
	}

	/** Redraws the order list (a new adapter after the list object changed) and the totals. */
	final void refreshOrderView() {
		if (orderAdapter == null) {
			orderAdapter = new SimpleProductAdapter(this, orderItems, R.layout.pos_main_listview_line_in_listview_20140506_zc,
					new String[] { "sProductName", "nProductQty", "fPrice", "fAmount" },
					new int[] { R.id.tvPosProductName, R.id.tvPosQuantity, R.id.tvPosOrginalPrice, R.id.tvPosAmount }, "");
			orderListView.setAdapter(orderAdapter);
			orderAdapter.setListView(orderListView);
			orderHandler = orderAdapter.getHandler();
		} else {
			orderAdapter.notifyDataSetChanged();
		}
		double qty = 0, discount = 0, amount = 0;
		for (HashMap<String, Object> item : orderItems) {
			qty += Double.parseDouble(item.get("nProductQty").toString());
			discount += Double.parseDouble(item.get("fDiscountAmount").toString());
			amount += Double.parseDouble(item.get("fAmount").toString());
		}
		sumQuantityView.setText(NumberUtil.formatDecimal(qty, PosSettings.decimalPlaces));
		sumDiscountView.setText(NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces));
		sumAmountView.setText(NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
	}

	final void resetOrder(boolean reloadCategories) {
		orderItems = new ArrayList<HashMap<String, Object>>();
		orderSequence = 10L;
		discountRate = memberDiscountRate = 100.0D;
		returnOrderNo = "";
		if (reloadCategories) {
			reloadCategories();
		}
		orderAdapter = null;
		refreshOrderView();
		resetBarcodeInput();
	}

	final void resetBarcodeInput() {
		barcodeField.setText("");
		barcodeField.requestFocus();
	}

	/** Changes the line price to the number typed in the barcode field. */
	final void editItem(HashMap<String, Object> item) {
		String text = barcodeField.getText().toString().trim();
		try {
			applyDiscountPrice(item, Double.parseDouble(text));
		} catch (NumberFormatException e) {
			Toast.makeText(this, R.string.pos_modify_number_tip, Toast.LENGTH_SHORT).show();
		}
		barcodeField.selectAll();
	}

	/** One more of the line. */
	final void showItemDetail(HashMap<String, Object> item) {
		item.put("nProductQty", NumberUtil.formatDecimal(Double.parseDouble(item.get("nProductQty").toString()) + 1, PosSettings.decimalPlaces));
		calculateItem(item);
	}

	/** One less of the line, keeping at least one; the step is in tenths of the sequence (10 is one unit). */
	final void applyItemAction(HashMap<String, Object> item, int step) {
		double qty = Double.parseDouble(item.get("nProductQty").toString()) - step / 10.0D;
		if (qty > 0) {
			item.put("nProductQty", NumberUtil.formatDecimal(qty, PosSettings.decimalPlaces));
			calculateItem(item);
		}
	}

	/** Removes the line and its promotion. */
	final void refreshItem(HashMap<String, Object> item) {
		orderItems.remove(item);
		PromotionCalculator.getInstance(this).removeItemPromotion((String) item.get("sItemNo"));
		orderAdapter.setSelectedPosition(orderAdapter.getSelectedPosition() - 1);
	}

	/** Adds a taste surcharge to the unit price, at the line's own discount. */
	final HashMap<String, Object> addTastePrice(HashMap<String, Object> item, double extraPrice) {
		double originalPrice = Double.parseDouble(item.get("fOriginalPrice").toString()) + extraPrice;
		Object discount = item.get("fDiscount");
		double rate = discount == null ? 100.0D : Double.parseDouble(discount.toString());
		item.put("fOriginalPrice", NumberUtil.formatDecimal(originalPrice, PosSettings.decimalPlaces));
		item.put("fPrice", NumberUtil.formatDecimal(originalPrice * rate / 100.0D, PosSettings.decimalPlaces));
		return calculateItem(item);
	}

	public HashMap<String, Object> addOptionPrice(HashMap<String, Object> item, double extraPrice) {
		return addTastePrice(item, extraPrice);
	}

	/** Reprices every line at discountRate times memberDiscountRate; a product or edited discount wins. */
	public ArrayList<HashMap<String, Object>> applyOrderDiscount(ArrayList<HashMap<String, Object>> items, HashMap<String, Object> orderInfo) {
		double rate = discountRate * memberDiscountRate / 100.0D;
		for (HashMap<String, Object> item : items) {
			double lineDiscount = rate;
			String productDiscount = (String) item.get("itemProductDiscount");
			if (productDiscount != null && !"".equals(productDiscount) && !NumberUtil.isAmountEqual(Double.parseDouble(productDiscount), 100.0D, 4)) {
				lineDiscount = Double.parseDouble(productDiscount);
			}
			if (item.get("itemEditPrice") != null && !"".equals(item.get("itemEditPrice"))) {
				lineDiscount = Double.parseDouble((String) item.get("itemEditDiscount"));
			}
			for (String key : new String[] { "sOrderNo", "nBPartnerID", "sBPartnerContact", "sBPartnerMobile", "fBPartnerAmount", "sNumber", "nDateTime", "sText" }) {
				if (orderInfo.get(key) != null) {
					item.put(key, orderInfo.get(key));
				}
			}
			item.put("discoutPercent", String.valueOf(rate));
			item.put("fDiscount", String.valueOf(lineDiscount));
			item.put("fPrice", NumberUtil.formatDecimal(Double.parseDouble((String) item.get("fOriginalPrice")) * lineDiscount / 100.0D, PosSettings.decimalPlaces));
			calculateItem(item);
		}
		return items;
	}

	/** Looks the barcode (or product number) up: PRODUCT_NUMBER is the count, PRODUCT_VALUE_IN_HASHMAP the cursor. */
	final HashMap<String, Object> findProductByBarcode(PosActivity activity, String barcode) {
		SaleDataHelper helper = new SaleDataHelper(activity);
		HashMap<String, Object> result = helper.loadProductsByQuery(barcode);
		helper.close();
		return result;
	}

	// ---- categories and products ----

	final void reloadCategories() {
		categoryIdMap = new HashMap<String, String>();
		ProductTypeDao typeDao = new ProductTypeDao(this);
		Cursor c = typeDao.queryByParent(String.valueOf(typeDao.getRootId()), false);
		categoryNames = new String[c.getCount()];
		for (int i = 0; c.moveToNext(); i++) {
			categoryNames[i] = c.getString(c.getColumnIndex("sFieldName"));
			categoryIdMap.put(categoryNames[i], c.getString(c.getColumnIndex("_id")));
			if (i == 0) {
				categorySortNo = c.getString(c.getColumnIndex("sDefaultValue"));
			}
		}
		c.close();
		typeDao.close();
		categorySelector = new HorizontalListAdapter(this, R.layout.pos_main_horizontal_listview_item, categoryNames);
		categoryList.setAdapter(categorySelector);
		categorySelector.setListView(categoryList);
		selectedTab = select(tabButtons, categoryNames, 0, true);
		if (categoryNames.length > 0) {
			tabButtons[0].performClick();
			categoryList.post(new Runnable() {
				public void run() {
					categoryClickListener.onItemClick(categoryList, null, 0, 0);
				}
			});
		}
	}

	final void refreshAll() {
		resetOrder(true);
	}

	final SpannableString buildCategoryTitle(PosActivity activity, String category, String subCategory) {
		return new SpannableString("".equals(subCategory) ? category : category + " > " + subCategory);
	}

	final SpannableString toSoldOutText(String text) {
		SpannableString label = new SpannableString("\u552e\u7f44" + text);
		label.setSpan(new SuperscriptSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		label.setSpan(new RelativeSizeSpan(0.7F), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		label.setSpan(new ForegroundColorSpan(-1618884), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return label;
	}

	/**
	 * Shows a page of names on the buttons, moving forward or back from index, and returns the
	 * index after the page (the next page start); unused buttons are hidden.
	 */
	final int select(Button[] buttons, String[] names, int index, boolean forward) {
		int count = buttons.length, size = names == null ? 0 : names.length;
		int start = Math.max(0, Math.min(size, forward ? index + count : index - count) - count);
		for (int k = 0; k < count; k++) {
			if (start + k < size) {
				buttons[k].setText(names[start + k]);
				buttons[k].setVisibility(View.VISIBLE);
			} else {
				buttons[k].setVisibility(View.INVISIBLE);
			}
		}
		return Math.min(size, start + count);
	}

	final int switchTab(PosActivity activity, Button[] buttons, String[] names, int index, boolean forward) {
		return select(buttons, names, index, forward);
	}

	/** Shows a page of products (name and price, sold-out marked) on the buttons; returns the next page start. */
	final int paging(Button[] buttons, List<HashMap<String, String>> products, int index, boolean forward) {
		int count = buttons.length, size = products == null ? 0 : products.size();
		int start = Math.max(0, Math.min(size, forward ? index + count : index - count) - count);
		for (int k = 0; k < count; k++) {
			if (start + k < size) {
				HashMap<String, String> product = products.get(start + k);
				String label = tasteMode ? product.get("taste") + "\n" + product.get("tastePrice") : product.get("sProductName") + "\n" + product.get("fPrice");
				buttons[k].setText("600002".equals(product.get("nProductStatus")) ? toSoldOutText(label) : label);
				buttons[k].setTag(product);
				buttons[k].setVisibility(View.VISIBLE);
			} else {
				buttons[k].setVisibility(View.INVISIBLE);
			}
		}
		return Math.min(size, start + count);
	}

	final int resetPageButtons(Button[] buttons, List<HashMap<String, String>> products) {
		return paging(buttons, products, 0, true);
	}

	final int showProductGrid(ViewGroup layout, List<HashMap<String, String>> products, int index, boolean forward) {
		tasteMode = false;
		return paging(pagingButtons, products, index, forward);
	}

	final int showTasteGrid(ViewGroup layout, List<HashMap<String, String>> tastes, int index, boolean forward) {
		return paging(pagingButtons, tastes, index, forward);
	}

	/** Pages through the products whose name, number or barcode holds the keyword. */
	final int searchPageFor(Button[] buttons, String keyword, int index, boolean forward) {
		SaleDataHelper helper = new SaleDataHelper(this);
		Cursor c = (Cursor) helper.loadProductsByQuery(keyword).get("PRODUCT_VALUE_IN_HASHMAP");
		ArrayList<HashMap<String, String>> found = new ArrayList<HashMap<String, String>>();
		while (c.moveToNext()) {
			found.add(SaleDataHelper.getProductMap(c));
		}
		c.close();
		helper.close();
		return paging(buttons, found, index, forward);
	}

	final int createSubCategoryView(ViewGroup container, String[] names) {
		selectionItems = names;
		return select(selectionButtons, names, 0, true);
	}

	final void refreshSubCategoryView(ViewGroup container, int state) {
		container.setVisibility(subCategoryNames.length > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/** Shows the products in the product grid and on the first page of product buttons. */
	final int createProductGridAdapter(ViewGroup container, List<HashMap<String, String>> products) {
		productGridAdapter = new ProductGridAdapter(this, products, R.layout.pos_main_gridview_item);
		productGrid.setAdapter(productGridAdapter);
		productGridAdapter.setGridView(productGrid);
		productGrid.setOnItemClickListener(productClickListener);
		productPage = resetPageButtons(pagingButtons, products);
		return productPage;
	}

	private Button[] buttonsIn(ViewGroup group, View.OnClickListener click, View.OnLongClickListener longClick) {
		ArrayList<Button> buttons = new ArrayList<Button>();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				for (Button b : buttonsIn((ViewGroup) child, click, longClick)) {
					buttons.add(b);
				}
			} else if (child instanceof Button) {
				child.setOnClickListener(click);
				child.setOnLongClickListener(longClick);
				buttons.add((Button) child);
			}
		}
		return buttons.toArray(new Button[buttons.size()]);
	}

	// ---- PosCallback ----

	public Handler getHandler() {
		return displayHandler;
	}

	public void onCleared() {
		memberDiscountRate = 100.0D;
	}

	public void onItemAdded(int index, double price, double qty, double amount) {
		if (index >= 0 && index < orderItems.size()) {
			HashMap<String, Object> item = orderItems.get(index);
			item.put("nProductQty", NumberUtil.formatDecimal(qty, PosSettings.decimalPlaces));
			applyDiscountPrice(item, price);
			refreshOrderView();
		}
	}

	public void onDiscountChanged(double rate) {
		discountRate = rate;
		applyOrderDiscount(orderItems, new HashMap<String, Object>());
		refreshOrderView();
	}

	public void onSubmitSuccess(String received, String change, String receivable) {
		Toast.makeText(this, getString(R.string.pos_pay_odd_change_title) + ": " + change, Toast.LENGTH_SHORT).show();
	}

	/** Keeps the receipt texts for reprinting and starts a new order. */
	public void onPayCompleted(String header, String body, String footer) {
		reprintHeader = header;
		reprintBody = body;
		reprintFooter = footer;
		resetOrder(false);
	}

	public void onReset() {
		refreshOrderView();
	}

	/** An order chosen in the history becomes the order to return. */
	public void onOrderLoaded(HashMap<String, String> order) {
		returnOrderNo = order.get("sOrderNo");
		if (historyDialog != null) {
			historyDialog.dismiss();
		}
	}

	public void onOrderUpdated(ArrayList<HashMap<String, Object>> items) {
		orderItems = items;
		orderAdapter = null;
		refreshOrderView();
	}

	/** A held order was recalled: its lines replace the current order and the held copy is removed. */
	@SuppressWarnings("unchecked")
	public void onBarcodeScanned(String heldId) {
		SettingsStore settings = new SettingsStore(this);
		ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) settings.getObject(heldId);
		settings.removeKey(heldId);
		settings.close();
		SaleDataHelper helper = new SaleDataHelper(this);
		helper.deleteString(heldId);
		helper.close();
		if (items != null && !items.isEmpty()) {
			orderNo = (String) items.get(0).get("sOrderNo");
			onOrderUpdated(items);
		}
	}

	public void onMemberSelected(HashMap<String, String> member) {
		memberDiscountRate = SaleDataHelper.getDiscount(member);
		HashMap<String, Object> info = new HashMap<String, Object>(member);
		info.put("fBPartnerAmount", member.get("fAmount"));
		applyOrderDiscount(orderItems, info);
		refreshOrderView();
	}

	// ---- screen ----

	private void bindViews() {
		inflater = getLayoutInflater();
		orderListView = (ListView) findViewById(R.id.lvProductList);
		sumQuantityView = (TextView) findViewById(R.id.tvSumQuantity);
		sumDiscountView = (TextView) findViewById(R.id.tvSumDiscountAmount);
		sumAmountView = (TextView) findViewById(R.id.tvSumAmount);
		takeOutCountView = (TextView) findViewById(R.id.tvTakeOutCount);
		categoryTitleView = (TextView) findViewById(R.id.tvCategoryTitle);
		barcodeField = (EditText) findViewById(R.id.etBarcode);
		enterButton = (Button) findViewById(R.id.btnPosEnter);
		scanButton = (Button) findViewById(R.id.btnPosSubmit);
		categoryList = (HorizontalListView) findViewById(R.id.hlvCategory);
		subCategoryList = (HorizontalListView) findViewById(R.id.hlvSubCategory);
		emptySubCategoryView = findViewById(R.id.tvNoSubCategory);
		productGrid = (GridView) findViewById(R.id.gvProducts);
		subCategoryContainer = (ViewGroup) findViewById(R.id.llSubCategoryButtons);
		productGridContainer = gridLayout = (ViewGroup) findViewById(R.id.llProductButtons);
		tabButtons = buttonsIn((ViewGroup) findViewById(R.id.llCategoryButtons), new CategoryButtonClickListener(this), new ItemCountLongClickListener(this));
		ViewGroup arrows = (ViewGroup) findViewById(R.id.llCategoryArrows);
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setTag(arrows.getChildAt(i));
		}
		selectionButtons = buttonsIn(subCategoryContainer, new ProductSearchClickListener(this), null);
		pagingButtons = buttonsIn(gridLayout, new ProductClickListener(this), new ProductLongClickListener(this));
		takeOutCountView.setVisibility(View.GONE);
	}

	private void bindListeners() {
		categoryList.setOnItemClickListener(categoryClickListener);
		orderListView.setOnItemClickListener(new ProductGridClickListener(this));
		orderListView.setOnItemLongClickListener(new ProductItemLongClickListener2(this));
		barcodeField.setOnKeyListener(new KeyEnterListener(this));
		enterButton.setOnClickListener(new BarcodeSearchListener(this));
		scanButton.setOnClickListener(new ToggleCashDialogClickListener(this));
		int[] ids = { R.id.btnPosHold, R.id.btnPosHoldList, R.id.btnPosClean, R.id.btnModifyNumber, R.id.btnModifyPrice, R.id.btnPosPlus,
				R.id.btnPosMinus, R.id.btnPosDelete, R.id.btnPosSaleReturn, R.id.btnPosReprint, R.id.btnPosOpenCashBox, R.id.btnPosTakeOut,
				R.id.btnPosMore, R.id.btnPosRefresh, R.id.btFirstPage, R.id.btPreviousPage, R.id.btNextPage, R.id.btLastPage,
				R.id.btnCategoryPrev, R.id.btnCategoryNext, R.id.btnSubCategoryPrev, R.id.btnSubCategoryNext, R.id.btnProductsMore,
				R.id.btnProductsRefresh };
		View.OnClickListener[] listeners = { new HoldOrderClickListener(this), new ShowPanelClickListener(this), new ClearOrderClickListener(this),
				new EditQuantityClickListener(this), new EditSelectedItemListener(this), new ItemDetailClickListener(this),
				new SelectedItemActionListener(this), new ItemSelectRefreshListener(this), new SaleReturnClickListener(this),
				new ReprintClickListener(this), new BackupClickListener(this), new TakeOutClickListener(this), new ShowDialogClickListener(this),
				new RefreshClickListener(this), new ScrollToTopClickListener(this), new PageUpClickListener(this), new PageDownClickListener(this),
				new ScrollToBottomClickListener(this), new TabResetClickListener(this), new SelectAllClickListener(this),
				new DeselectClickListener(this), new SelectClickListener(this), new PagingClickListener(this), new RefreshGridClickListener(this) };
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(listeners[i]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		useDefaultWarehouse(this);
		setContentView(R.layout.pos_main_fast_food);
		loginTexts = getResources().getStringArray(R.array.pos_login_texts);
		titleNames = getResources().getStringArray(R.array.pos_title_names);
		bindViews();
		bindListeners();
		promotionCalculator = PromotionCalculator.getInstance(this);
		resetOrder(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SettingsStore settings = new SettingsStore(this);
		if (settings.isProductDirty() || settings.isCategoryDirty() || settings.isPriceDirty()) {
			settings.setProductDirty(false);
			settings.setCategoryDirty(false);
			settings.setPriceDirty(false);
			reloadCategories();
		}
		long interval = settings.getWeixinPollInterval();
		if (settings.isWeixinOrderEnabled() && interval >= 5L) {
			orderPoller.configure(this, new WechatOrderHandler(this), interval);
			orderPoller.stop();
			orderPoller.start();
		}
		settings.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		orderPoller.stop();
		if (instance == this) {
			instance = null;
		}
	}
}
