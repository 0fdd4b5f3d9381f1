package com.ixsalia.pos.industry;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.Taste;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.OrderQueryDialog;
import com.ixsalia.pos.PayDialog;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.PosStateHolder;
import com.ixsalia.pos.TastePriceDialog;
import com.ixsalia.pos.adapter.ProductGridAdapter;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.pos.industry.weiorder.WeiOrderService;
import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.product.ProductEditDialog;
import com.ixsalia.product.ProductTypeDialog;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.setting.SettingStore;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.OpenScreenClickListener;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The simple fast-food till: a page of category buttons, a product grid ending in an add-product
 * tile, the cart with tastes, payment through PayDialog and a more-menu for the cash box, shift,
 * reprint, return mode, cloud sync, feedback and logout.
 */
public class PosActivitySimpleUI extends ActivityRoot {
	static int pendingOrderCount;
	static WeiOrderService orderPoller = new WeiOrderService();

	ArrayList<HashMap<String, Object>> orderItems = new ArrayList<HashMap<String, Object>>();
	ProductListAdapter orderAdapter;
	ListView orderListView;
	TextView totalView, pageIndicator, badgeView;
	ImageView cashBoxIcon;
	String orderNo, shiftNo, sortIndex;
	long orderSequence = 10L, orderStartTime;
	boolean paidAtOrder, circular, showAllCategories, sortIndexOverflow, wmEnabled, dcEnabled, ydEnabled;

	ArrayList<HashMap<String, String>> productList = new ArrayList<HashMap<String, String>>();
	ProductGridAdapter productAdapter;
	GridView productGrid;
	ArrayList<HashMap<String, String>> productTypes = new ArrayList<HashMap<String, String>>();
	ArrayList<Button> pages = new ArrayList<Button>();
	String[] pageItems = new String[0];
	int currentPage, categoryOffset;

	PopupWindow moreMenuWindow;
	PosStateHolder tasteDialog;
	TastePriceDialog tastePriceDialog;
	ArrayList<HashMap<String, String>> tasteOptions;
	TastePriceDialog.SelectCallback tasteSelectCallback = new CartListenerImpl(this), tasteSubmitListener = tasteSelectCallback;
	ProductTypeDialog productTypeDialog;
	PayDialog.PayCallback dishesTasteCallback = new RefreshCallbackListener(this);
	private PayDialog dishesDialog;

	/** The product name followed by its tastes, the tastes highlighted. */
	static SpannableString buildProductName(PosActivitySimpleUI activity, String name, String tastes) {
		return TextUtil.highlight(name + " " + tastes, tastes, 16, -2140854);
	}

	/** A category button was tapped: the slot after the last category adds a category. */
	static void onCategoryTagClicked(PosActivitySimpleUI activity, int tag) {
		if (tag + activity.categoryOffset >= activity.productTypes.size()) {
			activity.productTypeDialog.showForType(null, null);
		} else {
			activity.setCurrentPage(tag);
			activity.updatePageIndicator();
		}
	}

	/** Selects the category of button i on the page and shows its products and the add-product tile. */
	final void setCurrentPage(int i) {
		int index = categoryOffset + i;
		for (int k = 0; k < pages.size(); k++) {
			pages.get(k).setSelected(k == i);
		}
		if (index >= productTypes.size()) {
			return;
		}
		getSharedPreferences("settings", MODE_PRIVATE).edit().putInt("SavedPosition", index).commit();
		SaleDataHelper helper = new SaleDataHelper(this);
		productList = helper.getProductsByCategory(productTypes.get(index).get("id"));
		helper.close();
		HashMap<String, String> addTile = new HashMap<String, String>();
		addTile.put("sProductName", "+");
		addTile.put("sAddProduct", "+");
		productList.add(addTile);
		productAdapter.setItems(productList);
	}

	/** Shows the categories from start on the buttons; past the last one comes the add-category slot. */
	final void showPageFrom(int start) {
		currentPage = categoryOffset = start;
		for (int k = 0; k < pages.size(); k++) {
			int index = start + k;
			pages.get(k).setText(index < pageItems.length ? pageItems[index] : "");
			pages.get(k).setVisibility(index < pageItems.length ? View.VISIBLE : View.INVISIBLE);
		}
	}

	final void updatePages(List<Button> buttons, String[] items, boolean forward) {
		int start = categoryOffset + (forward ? buttons.size() : -buttons.size());
		if (start >= items.length) {
			start = circular ? 0 : categoryOffset;
		} else if (start < 0) {
			start = circular ? (items.length - 1) / buttons.size() * buttons.size() : 0;
		}
		showPageFrom(start);
	}

	final void updatePageIndicator() {
		int size = Math.max(1, pages.size());
		pageIndicator.setText((categoryOffset / size + 1) + "/" + ((pageItems.length - 1) / size + 1));
	}

	final void refreshProductTypes() {
		pageItems = new String[productTypes.size() + (showAllCategories ? 0 : 1)];
		for (int i = 0; i < productTypes.size(); i++) {
			pageItems[i] = productTypes.get(i).get("name");
		}
		if (!showAllCategories) {
			pageItems[productTypes.size()] = "+";
		}
		showPageFrom(categoryOffset);
		updatePageIndicator();
	}

	final void reloadProductTypes() {
		productTypes = new ArrayList<HashMap<String, String>>();
		ProductTypeDao typeDao = new ProductTypeDao(this);
		Cursor c = typeDao.queryByParent(String.valueOf(typeDao.getRootId()), false);
		while (c.moveToNext()) {
			HashMap<String, String> type = new HashMap<String, String>();
			type.put("id", c.getString(c.getColumnIndex("_id")));
			type.put("name", c.getString(c.getColumnIndex("sFieldName")));
			productTypes.add(type);
			if (c.isFirst()) {
				sortIndex = c.getString(c.getColumnIndex("sDefaultValue"));
			}
		}
		c.close();
		typeDao.close();
		categoryOffset = 0;
		refreshProductTypes();
		setCurrentPage(0);
	}

	final void refresh() {
		reloadProductTypes();
	}

	/** After a payment: a new order and the products again (their stock and status may have changed). */
	final void reloadData() {
		clearCart();
		startNewOrder();
		setCurrentPage(0);
	}

	/** Adds the product to the cart; a product already there without tastes gets one more. */
	final void onProductSelected(HashMap<String, String> product) {
		if (orderItems.isEmpty()) {
			startNewOrder();
			orderStartTime = System.currentTimeMillis();
		}
		for (int i = 0; i < orderItems.size(); i++) {
			HashMap<String, Object> item = orderItems.get(i);
			if (product.get("nProductID").equals(item.get("nProductID")) && item.get("selectTastes") == null) {
				item.put("nProductQty", NumberUtil.formatDecimal(Double.parseDouble((String) item.get("nProductQty")) + 1, PosSettings.decimalPlaces));
				updateOrderItem(item);
				orderAdapter.setSelectedPosition(i);
				updateOrderTotal();
				return;
			}
		}
		SettingsStore settings = new SettingsStore(this);
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("_id", "0");
		item.put("sOrderNo", orderNo);
		item.put("nProductTransacType", "100001");
		item.put("nStcokDirection", "300002");
		item.put("nDateTime", String.valueOf(System.currentTimeMillis()));
		item.put("sItemNo", String.valueOf(orderSequence));
		item.put("nWarehouseID", String.valueOf(settings.getWarehouseId()));
		item.put("sWarehouseName", settings.getWarehouseName());
		settings.close();
		for (String key : new String[] { "nProductID", "sProductName", "sProductNumber", "sBarcode", "nProductUnit", "nProductType" }) {
			item.put(key, product.get(key));
		}
		item.put("tvPosProductNameValue", new SpannableString(product.get("sProductName")));
		item.put("nProductQty", NumberUtil.formatDecimal(1.0D, PosSettings.decimalPlaces));
		item.put("fOriginalPrice", NumberUtil.formatDecimal(Double.parseDouble(product.get("fPrice")), PosSettings.decimalPlaces));
		item.put("fPrice", item.get("fOriginalPrice"));
		item.put("fDBOriginalPrice", item.get("fOriginalPrice"));
		item.put("fDiscount", "100");
		item.put("discoutPercent", "100");
		orderSequence += 10L;
		orderItems.add(item);
		updateOrderItem(item);
		orderItems = PromotionCalculator.getInstance(this).applyItemPromotions(orderItems, orderItems.size() - 1);
		orderAdapter = new ProductListAdapter(this, orderItems, R.layout.pos_main_listview_line_in_listview_10500);
		orderListView.setAdapter(orderAdapter);
		orderAdapter.setListView(orderListView);
		orderAdapter.setSelectedPosition(orderItems.size() - 1);
		updateOrderTotal();
	}

	final void updateOrderItem(HashMap item) {
		PosActivity.calculateItem(item);
	}

	final void updateOrderTotal() {
		double amount = 0;
		for (HashMap<String, Object> item : orderItems) {
			amount += Double.parseDouble(item.get("fAmount").toString());
		}
		totalView.setText(NumberUtil.formatDecimal(amount, PosSettings.decimalPlaces));
		orderAdapter.notifyDataSetChanged();
	}

	final void clearCart() {
		orderItems.clear();
		updateOrderTotal();
	}

	final void startNewOrder() {
		if (SettingStore.hasSavedOrderNo(this, "100001")) {
			orderNo = SettingStore.getSavedOrderNo(this, "100001");
		} else {
			orderNo = SettingStore.getOrderNoPrefix(this, "100001") + "-" + getSharedPreferences("settings", MODE_PRIVATE).getString("user_phone", "")
					+ "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		}
		orderSequence = 10L;
		orderStartTime = 0;
		paidAtOrder = false;
	}

	final void closePanel() {
		if (tasteDialog != null) {
			tasteDialog.dismiss();
		}
		if (tastePriceDialog != null) {
			tastePriceDialog.dismiss();
		}
	}

	/** The add-product tile: a new product of the current category. */
	final void addProduct() {
		ProductEditDialog dialog = new ProductEditDialog(this);
		dialog.setListener(new ProductCreateCallback(this));
		dialog.setOnDismissListener(new DialogDismissListener(this));
		HashMap<String, String> type = productTypes.get(getHelper().getSavedPosition());
		dialog.show(null, null, type.get("id"), type.get("name"), true, null, productTypes);
	}

	final PayDialog getDishesDialog() {
		if (dishesDialog == null) {
			dishesDialog = new PayDialog(this, R.style.pos_dialog);
			dishesDialog.setContentView(getLayoutInflater().inflate(R.layout.pos_main_mombination_pay, null));
		}
		return dishesDialog;
	}

	final void openPayment() {
		if (orderItems.isEmpty()) {
			Toast.makeText(this, getString(R.string.Pos_select_dishes), Toast.LENGTH_SHORT).show();
			return;
		}
		getDishesDialog().setProductList(orderItems);
		getDishesDialog().setPayCallback(dishesTasteCallback);
		getDishesDialog().resetPayment();
		getDishesDialog().show();
	}

	final void openCashBox() {
		new Thread(new Runnable() {
			public void run() {
				ReceiptPrinter printer = new ReceiptPrinter(PosActivitySimpleUI.this);
				printer.openCashDrawer();
				printer.close();
			}
		}).start();
	}

	final void reprintReceipt() {
		new OrderQueryDialog(this, R.style.pos_dialog, R.layout.pos_reprint).show();
	}

	final void logout() {
		ConfirmDialog dialog = new ConfirmDialog(this, new LogoutCallback(this));
		dialog.setTitle(getString(R.string.pos_main_setting_logout_title));
		dialog.setMessage(getString(R.string.pos_shut_down));
		dialog.show();
	}

	/** The more menu's More: asks whether to open the cashier screen settings (on either till). */
	static void onMoreMenu(Activity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity, new SettingsMenuCallback(activity));
		dialog.setTitle(activity.getString(R.string.pos_main_setting_cashier_screen_setting_title));
		dialog.setMessage(activity.getString(R.string.pos_cashier_tip));
		dialog.show();
	}

	final void toggleMenu(View anchor) {
		if (moreMenuWindow.isShowing()) {
			moreMenuWindow.dismiss();
			return;
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		moreMenuWindow.showAsDropDown(anchor);
	}

	private void initMoreMenu() {
		View menu = getLayoutInflater().inflate(R.layout.pos_main_more_10500, null);
		int[] ids = { R.id.btnPosOpenCashBox, R.id.btnPosCloud, R.id.btnPosFeedback, R.id.btnPosQuit, R.id.btnPosMore, R.id.btnPosReprint,
				R.id.btnPosSaleReturn, R.id.btnPosShift, R.id.btnPosSettings, R.id.btnPosPrinters, R.id.btnPosSecondPrinter, R.id.btnPosSerialPrinter };
		View.OnClickListener[] listeners = { new CashBoxClickListener(this), new CloudSyncClickListener(this), new FeedbackClickListener(this),
				new LogoutClickListener(this), new MoreMenuClickListener(this), new ReprintReceiptClickListener(this),
				new ReturnModeClickListener(this), new ShiftHandoverClickListener(this), new MainSettingClickListener(this),
				new PrinterSettingsClickListener(this), new SecondPrinterClickListener(this), new SerialPortPrinterClickListener(this) };
		for (int i = 0; i < ids.length; i++) {
			menu.findViewById(ids[i]).setOnClickListener(listeners[i]);
		}
		menu.findViewById(R.id.btnPosMainMenu).setOnClickListener(new OpenScreenClickListener(this, ixsalia.class));
		moreMenuWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		moreMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
		moreMenuWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	private void loadTastes() {
		tasteOptions = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> none = new HashMap<String, String>();
		none.put("taste", getString(R.string.pos_no_taste));
		tasteOptions.add(none);
		Taste taste = new Taste(this);
		Cursor c = taste.queryByName("");
		while (c.moveToNext()) {
			HashMap<String, String> option = new HashMap<String, String>();
			option.put("taste", c.getString(c.getColumnIndex("sFieldName")));
			option.put("tastePrice", c.getString(c.getColumnIndex("sFieldValue")));
			tasteOptions.add(option);
		}
		c.close();
		taste.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PosActivity.useDefaultWarehouse(this);
		setContentView(R.layout.pos_main_fastfood_10500);
		orderListView = (ListView) findViewById(R.id.lvProductList);
		totalView = (TextView) findViewById(R.id.tvSumAmount);
		pageIndicator = (TextView) findViewById(R.id.tvPageIndicator);
		cashBoxIcon = (ImageView) findViewById(R.id.ivAddProduct);
		productGrid = (GridView) findViewById(R.id.gvProducts);
		ViewGroup categoryBar = (ViewGroup) findViewById(R.id.llCategoryButtons);
		for (int i = 0; i < categoryBar.getChildCount(); i++) {
			Button button = (Button) categoryBar.getChildAt(i);
			button.setTag(Integer.valueOf(i));
			button.setOnClickListener(new CategoryTouchListener(this));
			button.setOnLongClickListener(new CategoryLongClickListener(this));
			pages.add(button);
		}
		View takeOut = findViewById(R.id.btnPosTakeOut);
		badgeView = (TextView) findViewById(R.id.tvTakeOutCount);
		badgeView.setVisibility(View.GONE);
		takeOut.setOnClickListener(new ReturnClickListener2(this));
		findViewById(R.id.btnCategoryPrev).setOnClickListener(new PrevPageClickListener(this));
		findViewById(R.id.btnCategoryNext).setOnClickListener(new NextPageClickListener(this));
		findViewById(R.id.btnPosSubmit).setOnClickListener(new OpenPaymentClickListener(this));
		findViewById(R.id.btnPosSelectDishes).setOnClickListener(new SelectDishesClickListener(this));
		findViewById(R.id.btnPosPay).setOnClickListener(new ShowPaymentClickListener(this));
		findViewById(R.id.btnPosClean).setOnClickListener(new ClearOrderClickListener2(this));
		findViewById(R.id.btnTakeaway).setOnClickListener(new TakeawayClickListener(this));
		findViewById(R.id.btnPosDelete).setOnClickListener(new DeleteClickListener2(this));
		findViewById(R.id.btnPosRefresh).setOnClickListener(new RefreshClickListener2(this));
		findViewById(R.id.btnPosReload).setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.btnPosMenu).setOnClickListener(new ToggleClickListener(this));
		cashBoxIcon.setOnClickListener(new CashBoxToggleClickListener(this));
		orderListView.setOnItemClickListener(new TasteItemClickListener(this));
		productGrid.setOnItemClickListener(new ProductItemClickListener(this));
		productGrid.setOnItemLongClickListener(new ProductItemLongClickListener(this));
		productAdapter = new ProductGridAdapter(this, productList, R.layout.pos_main_gridview_item_10323);
		productGrid.setAdapter(productAdapter);
		productAdapter.setGridView(productGrid);
		orderAdapter = new ProductListAdapter(this, orderItems, R.layout.pos_main_listview_line_in_listview_10500);
		orderListView.setAdapter(orderAdapter);
		orderAdapter.setListView(orderListView);
		productTypeDialog = new ProductTypeDialog(this);
		productTypeDialog.setListener(new ProductTypeCallback(this));
		productTypeDialog.setOnDismissListener(new DialogDismissListener(this));
		initMoreMenu();
		loadTastes();
		startNewOrder();
		reloadProductTypes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SettingsStore settings = new SettingsStore(this);
		wmEnabled = settings.isWmOrderEnabled();
		dcEnabled = settings.isDcOrderEnabled();
		ydEnabled = settings.isYdOrderEnabled();
		long interval = settings.getWeixinPollInterval();
		if (settings.isWeixinOrderEnabled() && interval >= 5L) {
			orderPoller.configure(this, new WechatOrderHandler2(this), interval);
			orderPoller.stop();
			orderPoller.start();
		}
		settings.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		orderPoller.stop();
	}
}
