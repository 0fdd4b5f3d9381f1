/*
 * Main point-of-sale screen that hosts three layout-declared fragments: dining tables, fast-food
 * ordering and settlement. It switches between them by hiding and showing them in one fragment
 * transaction, and records the visible one in the static currentScreen (1, 2 or 3). onCreate
 * forces a display density, binds the header and a row of navigation buttons built from a JSON
 * channel list in SettingsStore, then syncs offline orders, may open the imprest dialog and loads
 * pending orders. onResume reads and clears change flags kept in SettingsStore, restarts the clock
 * ticks and can jump straight to fast-food ordering. Order context passes between screens through
 * KitchenPrinter's static getText/putText values, together with the orderNo and orderType fields.
 */
package com.ixsalia.pos.industry.table;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.OrderReport;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.util.DpUtil;
import com.ixsalia.milestone.LogOut;
import com.ixsalia.pos.ImprestAmountDialog;
import com.ixsalia.pos.ProductSearchDialog;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.setting.SettingStore;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.dao.WarehouseDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosMainActivity extends FragmentActivity {
	/**
	 * Null until loadPendingOrders first runs; after that, each reload replaces it with the rows
	 * from KitchenPrinter.getTableTypes("").
	 */
	ArrayList<HashMap<String, Object>> pendingOrders = null;
	/**
	 * Mode code that toggleMode flips between "1208" and "1209"; each home refresh passes it to
	 * loadSettings.
	 */
	protected String posMode = "1208";
	private Calendar calendar;
	/**
	 * Static, so every instance shares it; loadSettings parses it from the "shop_id" preference
	 * string, which defaults to "1". A non-numeric value makes Long.parseLong throw
	 * NumberFormatException.
	 */
	private static long shopId;
	private static long userId;
	/**
	 * Key for SettingStore's saved order numbers. loadSettings resets it to "", and showFastFood
	 * sets it to "100001", "100025" or "100026".
	 */
	public String orderType = "";
	public String orderTypeName = "";
	/**
	 * Zero means no warehouse is configured, in which case loadWarehouse falls back to the first
	 * sale warehouse.
	 */
	public long warehouseId = 0;

	public static String warehouseName = null;
	public String orderNo;
	/**
	 * Assigned only when SettingStore already holds a saved order for the current orderType.
	 */
	protected long orderIndex;
	static String userPhone;
	TextView userNameText = null;

	TextView dateText = null;
	TextView orderNoText = null;

	TextView warehouseText = null;
	private DiningTableFrament diningTableFragment = null;
	FastFoodMainFrament fastFoodFragment = null;
	SettleFrament settleFragment = null;
	/**
	 * Static screen id: 1 tables, 2 fast food, 3 settle. It gates which switches showTableView and
	 * showSettle accept, and where onKeyDown routes keys.
	 */
	static int currentScreen;
	LayoutInflater inflater = null;
	String dinnerTableId = null;
	String dinnerTable = null;
	String selectedOrderNo = null;

	double[] totals = { 0, 0, 0 };

	/**
	 * Cleared whenever showTableView returns to the table screen.
	 */
	public boolean orderActive;
	/**
	 * Seven slots, filled by setupButtons from the configured channel list.
	 */
	Button[] navButtons;
	EditText barcodeInput;
	String pendingText;
	private float targetDensity;
	private float originalDensity;
	private float originalScaledDensity;
	public String remark;
	String transacType = "100001";
	String stockDirection = "300002";
	String returnTableName;
	String tagOne, tagTwo, tagThree;
	EditText passwordInput;
	/**
	 * Static flag that onResume sets from the refresh request and from the data-changed flag.
	 */
	public static boolean needsReload;
	/**
	 * Maps a channel's display label to a drawable resource id; built once by initMenuItems.
	 */
	private JSONObject iconMap;
	/**
	 * Maps a channel's display label to its click handler; the nav buttons and the more-channels
	 * list share it.
	 */
	private HashMap<String, View.OnClickListener> clickListenerMap;
	/**
	 * Kept as a field so onPause can dismiss the popup if it is still open.
	 */
	private PopupWindow morePopup;
	/**
	 * setCompoundDrawables draws the drawable at its current bounds, so the bounds are set to its
	 * minimum size first; without that the icon would render with zero size.
	 */
	private void setIconDrawable(int drawable, TextView channelLabel){
		Drawable d = this.getResources().getDrawable(drawable);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		channelLabel.setCompoundDrawables(d, null, null, null);
	}
	/**
	 * Lists the hidden channel names in the more-channels popup. Each row gets the same icon and
	 * click handler the nav buttons use, so initMenuItems must already have filled iconMap and
	 * clickListenerMap.
	 */
	private class ChannelAdapter extends BaseAdapter {
		private JSONArray channels;

		public ChannelAdapter(JSONArray channels) {
			this.channels = channels;
		}
		@Override
		public int getCount() {
			return this.channels.length();
		}
		@Override
		public Object getItem(int position) {
			try {
				return this.channels.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		class ViewHolder {
			TextView channelLabel;
		}
		private void bindHolder(ViewHolder holder, View convertView) {
			holder.channelLabel = (TextView) convertView
					.findViewById(R.id.tvChannel);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered, then caches the label lookup
			// in the view's tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.channel_item, null);
				bindHolder(holder, convertView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				String channel = channels.getString(position);
				holder.channelLabel.setText(channel);
				if(iconMap.has(channel)){
					setIconDrawable(iconMap.getInt(channel), holder.channelLabel);
				}
				if(clickListenerMap.containsKey(channel)){
					holder.channelLabel.setOnClickListener(clickListenerMap.get(channel));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
	/**
	 * Shows the extra channels in a popup anchored under the parent view. If the stored list fails
	 * to parse or is empty, it returns without showing anything.
	 */
	void showMoreChannels(View parent){
		View moreChannelView = View.inflate(this, R.layout.pos_more_channels, null);
		ListView channelsList = (ListView) moreChannelView.findViewById(R.id.lvChannels);
		SettingsStore settingsStore = new SettingsStore(this);
		JSONArray hiddenChannels = null;
		try {
			hiddenChannels = new JSONArray(settingsStore.getMoreChannels());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(hiddenChannels==null || hiddenChannels.length()==0){
			return;
		}
		ChannelAdapter adapter = new ChannelAdapter(hiddenChannels);
		channelsList.setAdapter(adapter);
		// Focusable popup sized to its content, so it takes touches while open.
		morePopup = new PopupWindow(moreChannelView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that touches outside dismiss the popup on older platform
		// versions.
		morePopup.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		morePopup.setOutsideTouchable(true);
		int[] offset = new int[2];
		parent.getLocationOnScreen(offset);
		// Places the popup's corner at the parent's left edge and just below it. A parent at
		// screen (100, 40) with height 60 gives x 100, y 100, plus whatever dpToPx returns for 0
		// dp.
		morePopup.showAtLocation(parent, Gravity.NO_GRAVITY, offset[0], offset[1]
				+ parent.getHeight() + DpUtil.dpToPx(getApplicationContext(), 0));
	}
	/**
	 * Handlers are created at field initialisation, and each keeps a reference to this activity;
	 * initMenuItems maps them to channel labels.
	 */
	View.OnClickListener startListener = new ServiceModeClickListener(this);

	View.OnClickListener settingListener = new OpenSettingClickListener(this);
	View.OnClickListener wechatListener = new OpenWeiOrderListClickListener(this);
	View.OnClickListener cloudListener = new OpenSyncClickListener(this);
	View.OnClickListener reserveListener = new OpenReserveClickListener(this);
	View.OnClickListener takeawayListener = new OpenTakeOutClickListener(this);
	View.OnClickListener exitListener = new OpenQueueNumberClickListener(this);
	View.OnClickListener shiftListener = new ShiftClickListener(this);
	View.OnClickListener cashBoxListener = new CashDrawerClickListener(this);
	View.OnClickListener quitListener = new RefreshClickListener(this);
	View.OnClickListener moreListener = new ReserveClickListener(this);

	View.OnClickListener lockScreenListener = new LockScreenClickListener(this);
	View.OnClickListener pcListener = new PcQrClickListener(this);
	View.OnClickListener mobileListener = new MobileQrClickListener(this);
	View.OnClickListener reprintListener = new ReprintClickListener(this);
	/**
	 * Builds both lookups only when they are still null, so the calls from initViews and onResume
	 * reuse them. Keys are localized label strings, so a stored channel name gets an icon or
	 * handler only when it matches one of these strings exactly.
	 */
	private void initMenuItems(){
		if(iconMap==null){
			try {
				iconMap = new JSONObject();
				iconMap.put(getString(R.string.pos_navigation_bar_start), R.drawable.pos_begin);
				iconMap.put(getString(R.string.pos_navigation_bar_reserve), R.drawable.reserve);
				iconMap.put(getString(R.string.pos_navigation_bar_takeaway), R.drawable.take_out);
				iconMap.put(getString(R.string.pos_navigation_bar_cloud_services), R.drawable.cloud2);
				iconMap.put(getString(R.string.pos_navigation_bar_shift), R.drawable.join);
				iconMap.put(getString(R.string.pos_navigation_bar_setting), R.drawable.setting_big);
				iconMap.put(getString(R.string.pos_navigation_bar_quit), R.drawable.exit);
				iconMap.put(getString(R.string.pos_navigation_bar_more), R.drawable.more);
				iconMap.put(getString(R.string.pos_navigation_bar_pc), R.drawable.computer);
				iconMap.put(getString(R.string.pos_navigation_bar_mobile), R.drawable.cellphone);
				iconMap.put(getString(R.string.pos_navigation_bar_lock_screen), R.drawable.printer);
				iconMap.put(getString(R.string.pos_navigation_bar_reprint), R.drawable.lock);
				iconMap.put(getString(R.string.pos_navigation_bar_cash_box), R.drawable.cashbox);
				iconMap.put(getString(R.string.pos_navigation_bar_wechat), R.drawable.pos_icom_wechat);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(clickListenerMap==null){
			clickListenerMap = new HashMap<String, View.OnClickListener>();
			clickListenerMap.put(getString(R.string.pos_navigation_bar_start), startListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_reserve), reserveListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_takeaway), takeawayListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_cloud_services), cloudListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_shift), shiftListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_setting), settingListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_quit), quitListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_more), moreListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_pc), pcListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_mobile), mobileListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_lock_screen), lockScreenListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_reprint), reprintListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_cash_box), cashBoxListener);
			clickListenerMap.put(getString(R.string.pos_navigation_bar_wechat), wechatListener);
		}
	}
	/**
	 * Reads the nav channel JSON array and fills the buttons from its end. With channels [A, B,
	 * C], button 0 gets C, button 1 gets B, button 2 gets A, and buttons 3 to 6 are hidden. Throws
	 * JSONException when the stored string is not a JSON array; both callers catch it.
	 */
	private void setupButtons(Button[] buttons) throws JSONException{
		SettingsStore settingsStore = new SettingsStore(this);
		JSONArray allChannels = new JSONArray(settingsStore.getNavChannels());
		settingsStore.commit();
		int length = allChannels.length();
		// channels are assigned to the buttons in reverse order
		for (int i = 0; i < buttons.length; i++) {
			if(length>i){
				String channel = allChannels.getString(length-i-1);
				buttons[i].setText(channel);
				buttons[i].setVisibility(View.VISIBLE);
				if(iconMap.has(channel)){
					setIconDrawable(iconMap.getInt(channel), buttons[i]);
				}
				if(clickListenerMap.containsKey(channel)){
					buttons[i].setOnClickListener(clickListenerMap.get(channel));
				}
			}else{
				// INVISIBLE rather than GONE keeps each empty slot's space, so the visible buttons
				// stay in their layout positions.
				buttons[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Refreshes the header: staff label and settings via loadSettings, hidden order number,
	 * today's date, stored user id and warehouse.
	 */
	private void refreshHome(boolean sync){
		loadSettings(posMode);
		this.orderNoText.setVisibility(View.GONE);

		// 获取当前的年、月、日
		calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. Fields are not zero-padded, so month 3 day 5
		// displays as "-3-5".
		this.dateText.setText(calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DATE));

		updateOrderSequence();
		loadWarehouse();
	}
	/**
	 * Resolves the warehouse: the saved id when it is positive, otherwise the first row of
	 * querySaleWarehouses. Either way, the id and name are saved back to SettingsStore. If the
	 * query returns no rows, warehouseId stays 0.
	 */
	private void loadWarehouse() {
		SettingsStore settingsStore = new SettingsStore(this);
		warehouseId = settingsStore.getWarehouseId();
		WarehouseDao whd = new WarehouseDao(this);
		warehouseName = whd.getWarehouseName(warehouseId);
		whd.close();

		// Written before the fallback check; the else branch overwrites it with the fallback
		// warehouse's name.
		settingsStore.setWarehouseName(warehouseName);
		warehouseText.setText(warehouseName);

		if (warehouseId > 0) {
			settingsStore.commit();
		} else {
			WarehouseDao sdh = new WarehouseDao(this);
			// Read only the first row, then close the cursor before closing its DAO.
			android.database.Cursor warehouseInfo = sdh.querySaleWarehouses();
			if (warehouseInfo.moveToFirst()) {
				warehouseId = warehouseInfo.getLong(warehouseInfo.getColumnIndex("_id"));
				warehouseName = warehouseInfo.getString(warehouseInfo.getColumnIndex("sName"));
			}
			warehouseInfo.close();
			warehouseText.setText(warehouseName);
			sdh.close();

			settingsStore.setWarehouseId(warehouseId);
			settingsStore.setWarehouseName(warehouseName);
			settingsStore.commit();
		}
	}
	/**
	 * Button handlers for password dialogs; each holds this activity.
	 */
	DialogInterface.OnClickListener passwordCheckListener = new PasswordCheckListener2(this);
	DialogInterface.OnClickListener secondDialogListener = new ShiftPasswordListener(this);

	DialogInterface.OnClickListener thirdDialogListener = new BackupPasswordListener(this);

	/**
	 * Must run after setContentView, because it looks up header views, the hidden barcode field
	 * and the seven button slots in their fixed order. A JSON failure while building the buttons
	 * is logged and leaves them as laid out.
	 */
	private void initViews() {
		this.inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.userNameText = (TextView) findViewById(R.id.tvUserName);
		this.dateText = (TextView) findViewById(R.id.tvDate);
		this.orderNoText = (TextView) findViewById(R.id.tvOrderNo);
		this.warehouseText = (TextView) findViewById(R.id.tvWarehouse);
		this.barcodeInput = (EditText) findViewById(R.id.etFocusable);
		this.navButtons = new Button[7];
		this.navButtons[0] = (Button) findViewById(R.id.btnPosMore);
		this.navButtons[1] = (Button) findViewById(R.id.btnPosQuit);
		this.navButtons[2] = (Button) findViewById(R.id.btnPosSettings);
		this.navButtons[3] = (Button) findViewById(R.id.btnPosShift);
		this.navButtons[4] = (Button) findViewById(R.id.btnPosCloud);
		this.navButtons[5] = (Button) findViewById(R.id.btnPosTakeOut);
		this.navButtons[6] = (Button) findViewById(R.id.btnPosReserve);
		try {
			initMenuItems();
			setupButtons(navButtons);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setupBarcodeInput() {// 条码枪
		// TYPE_NULL suppresses the soft keyboard, while hardware key events from the scanner still
		// reach the key listener.
		this.barcodeInput.setInputType(InputType.TYPE_NULL);
		this.barcodeInput.setOnKeyListener(new SpaceKeyListener2(this));
	}

	private void refreshHomeFull() {
		refreshHome(true);
	}

	/**
	 * Flips between the two mode codes and redraws the header with the new one.
	 */
	final void toggleMode() {
		if (posMode.equals("1208")) {
			posMode = "1209";
			refreshHome(false);
		} else {
			posMode = "1208";
			refreshHome(false);
		}
	}

	/**
	 * Copies the user id from UserNameLookup into SettingsStore as a decimal string.
	 */
	private void updateOrderSequence() {
		UserNameLookup sdh = new UserNameLookup(this);
		long nUserId = sdh.getUserId();

		sdh.close();

		SettingsStore settingsStore = new SettingsStore(this);
		settingsStore.setUserId(nUserId + "");
		settingsStore.commit();
	}

	/**
	 * Posted 60 000 ms after each onResume and removed in onPause.
	 */
	Runnable clockTask = new TableRefreshRunnable(this);

	/**
	 * Opened by the back key and by F12; the positive button goes to LogOutDialogClickListener.
	 */
	final void showExitConfirm() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.lqj_exit_all))
				.setMessage(getString(R.string.pos_shut_down))
				.setPositiveButton(getString(R.string.lqj_ok),
						new LogOutDialogClickListener(this))
				.setNegativeButton(getString(R.string.lqj_cancel),
						new CancelDialogClickListener(this)).create().show();
	}

	/**
	 * Receives the formatted clock string as Message.obj from sendClockTick.
	 */
	Handler clockHandler = new MessageTextHandler(this);

	/**
	 * Formats the current time with zero padding and hands it to clockHandler, so month 3, day 5
	 * at 9:07 becomes "-03-05 09:07".
	 */
	final void sendClockTick() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		String clock = String.format("%d-%02d-%02d %02d:%02d",
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE));
		Message message = new Message();
		message.obj = clock;
		this.clockHandler.sendMessage(message);
	}

	/**
	 * Saves the real density values and forces both to targetDensity. targetDensity is assigned
	 * only here, so it is 1. onCreate restores the saved values after inflating, so the layout is
	 * built at 1 px per dp; any code that reads these shared DisplayMetrics in between sees the
	 * forced value.
	 */
	protected void adjustDensity() {
		if (targetDensity == 0) {
			targetDensity = 1f;
		}

		originalDensity = this.getResources().getDisplayMetrics().density;
		originalScaledDensity = this.getResources().getDisplayMetrics().scaledDensity;

		this.getResources().getDisplayMetrics().density = targetDensity;
		this.getResources().getDisplayMetrics().scaledDensity = targetDensity;
	}

	/**
	 * Loads shop id, user id and phone from the private "settings" preferences, shows the phone in
	 * the staff label and clears the order type.
	 */
	protected void loadSettings(String bPOS) {
		SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);

		shopId = Long.parseLong(setting.getString("shop_id", "1"));
		userId = Long.parseLong(setting.getString("user_id", "1"));

		userPhone = setting.getString("user_phone", "");
		userNameText.setText(getString(R.string.pos_staff_title) + userPhone);

		orderType = "";
		this.orderTypeName = orderType;

	}

	/**
	 * Only stores the selected table id, table name and order number in fields.
	 */
	public void setOrderInfo(String nDinnerTableID, String sDinnerTable,
			String sOrderNo) {
		this.dinnerTableId = nDinnerTableID;
		this.dinnerTable = sDinnerTable;
		this.selectedOrderNo = sOrderNo;
	}

	/**
	 * Acts only from screen 2 or 3; called on the table screen, it changes nothing. It hides the
	 * other fragments and shows the table fragment in one transaction. commitAllowingStateLoss
	 * avoids an exception when this runs after state was saved. With isRefresh set, pending orders
	 * are reloaded before the tables are redrawn.
	 */
	public void showTableView(boolean isRefresh) {
		if (currentScreen == 2 || currentScreen == 3) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			if (this.diningTableFragment == null) {
				this.diningTableFragment = ((DiningTableFrament) fm
						.findFragmentById(R.id.fDiningTableFrament));
			}

			if ((this.fastFoodFragment != null) && (this.fastFoodFragment.isVisible())) {
				ft.hide(this.fastFoodFragment);
			}
			if ((this.settleFragment != null) && (this.settleFragment.isVisible())) {
				ft.hide(this.settleFragment);
			}

			if (this.diningTableFragment.isHidden()) {
				ft.show(this.diningTableFragment);
			}

			currentScreen = 1;
			ft.commitAllowingStateLoss();
			this.orderNoText.setVisibility(View.GONE);

			if (isRefresh) {
				loadPendingOrders();
				this.diningTableFragment.refreshTables();
			}
			orderActive = false;

		}

	}

	/**
	 * Clears the old list before dropping it, which also empties it for any holder of that same
	 * list, then loads fresh rows.
	 */
	public void loadPendingOrders() {
		if (this.pendingOrders != null) {
			this.pendingOrders.clear();
		}
		this.pendingOrders = null;

		KitchenPrinter sdh = new KitchenPrinter(this);

		this.pendingOrders = sdh.getTableTypes("");
	}

	public void logEvent(String m) {
	}

	private ProductSearchDialog productDialog = null;

	/**
	 * Built once on first request and then reused, so the dialog and its views persist between
	 * uses.
	 */
	public ProductSearchDialog getProductDialog() {
		if (this.productDialog == null) {
			View dialogView = this.inflater.inflate(
					R.layout.pos_product_selection_20140506, null);
			ProductSearchDialog dialog = new ProductSearchDialog(this,
					R.style.pos_dialog);
			dialog.setContentView(dialogView);

			this.productDialog = dialog;
		}

		return this.productDialog;
	}

	/**
	 * Reuses the saved order number and index for the current orderType. Otherwise it composes
	 * shopId-phone-yyyyMMddHHmmss, so shop id S and phone P give "S-P-" followed by a 14-digit
	 * timestamp.
	 */
	protected void initOrderNo() {
		if (SettingStore.hasSavedOrderNo(this, this.orderType)) {
			this.orderNo = SettingStore.getSavedOrderNo(this, this.orderType);
			this.orderNoText.setText(this.orderNo);
			this.orderIndex = SettingStore.getSavedOrderIndex(this, this.orderType);
		} else {
			String nShopID = SettingStore.getShopId(this, this.orderType);

			String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

			this.orderNo = (nShopID + "-" + userPhone + "-" + strDate);
			this.orderNoText.setText(this.orderNo);

		}
	}

	/**
	 * Takes the order number from KitchenPrinter's "sOrderNo". Empty or null starts a new number;
	 * a "YD" prefix selects type "100025" and a "WM" prefix selects "100026". The fragment is only
	 * looked up on the first call; later calls restart its order with startOrder(false, sOrderNo).
	 */
	public void showFastFood() {
		this.orderNoText.setVisibility(View.VISIBLE);

		String sOrderNo = KitchenPrinter.getText("sOrderNo");

		// Must be set before initOrderNo, because that method keys its saved order by orderType.
		this.orderType = "100001";

		if ((sOrderNo == null) || ("".equals(sOrderNo))) {
			initOrderNo();
		} else {
			this.orderNoText.setText(sOrderNo);
			this.orderNo = sOrderNo;
			if (this.orderNo.startsWith("YD")) {
				this.orderType = "100025";
			}
			if (this.orderNo.startsWith("WM")) {
				this.orderType = "100026";
			}
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		if (this.fastFoodFragment == null) {
			this.fastFoodFragment = ((FastFoodMainFrament) fm
					.findFragmentById(R.id.fFastFoodMainFrament));
		} else {
			this.fastFoodFragment.startOrder(false, sOrderNo);
		}

		if ((this.diningTableFragment != null) && (this.diningTableFragment.isVisible())) {
			ft.hide(this.diningTableFragment);
		}
		if ((this.settleFragment != null) && (this.settleFragment.isVisible())) {
			ft.hide(this.settleFragment);
		}

		if (this.fastFoodFragment.isHidden()) {
			ft.show(this.fastFoodFragment);
		}

		currentScreen = 2;
		ft.commitAllowingStateLoss();

	}

	/**
	 * Acts only from screen 1 or 2. Unlike the other switches it uses commit(), which throws
	 * IllegalStateException if it runs after the activity saved its state. An existing settle
	 * fragment refreshes its order before it is shown.
	 */
	public void showSettle() {
		if ((currentScreen != 1) && (currentScreen != 2))
			return;

		if (KitchenPrinter.getText("sOrderNo") != null) {
			this.orderNoText.setText(KitchenPrinter.getText("sOrderNo"));
		}

		this.orderNoText.setVisibility(View.VISIBLE);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		if (this.settleFragment == null) {
			this.settleFragment = ((SettleFrament) fm
					.findFragmentById(R.id.fSettleFrament));
		} else {
			this.settleFragment.refreshOrder();
		}
		if ((this.diningTableFragment != null) && (this.diningTableFragment.isVisible())) {
			ft.hide(this.diningTableFragment);
		}
		if ((this.fastFoodFragment != null) && (this.fastFoodFragment.isVisible())) {
			ft.hide(this.fastFoodFragment);
		}

		if (this.settleFragment.isHidden()) {
			ft.show(this.settleFragment);
		}

		currentScreen = 3;
		ft.commit();

	}

	@Override
	public void onAttachFragment(Fragment frag) {
		super.onAttachFragment(frag);
		logEvent("onAttachFragment");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTheme(R.style.mytheme);

		super.onCreate(savedInstanceState);

		adjustDensity();

		setContentView(R.layout.pos_main_20140508);

		initViews();
		setupBarcodeInput();

		refreshHomeFull();

		syncOffline();

		// An imprest state of "0" records the current time and opens the imprest-amount dialog.
		SettingsStore settingsStore = new SettingsStore(this);
		String first = settingsStore.getImprestState();
		if ("0".equals(first)) {
			settingsStore.setImprestTime(System.currentTimeMillis());
			View v = this.inflater.inflate(
					R.layout.pos_imprest_20140516, null);
			ImprestAmountDialog dialog = new ImprestAmountDialog(this,
					R.style.pos_dialog);
			dialog.setContentView(v);
			dialog.show();
		}

		// 獲得當前系統日期，格式爲“yyyy-MM-dd”
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		// The opening date is stored as yyyy-MM-dd and committed together with the imprest time.
		String dateString = formatDate.format(new java.util.Date());
		settingsStore.setOpenDate(dateString);
		settingsStore.commit();

		loadPendingOrders();

		// All three fragments are declared in the layout and found by id. Only the table fragment
		// is refreshed here, and currentScreen starts at 1.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		this.fastFoodFragment = ((FastFoodMainFrament) fm
				.findFragmentById(R.id.fFastFoodMainFrament));
		this.settleFragment = ((SettleFrament) fm.findFragmentById(R.id.fSettleFrament));
		this.diningTableFragment = ((DiningTableFrament) fm
				.findFragmentById(R.id.fDiningTableFrament));
		this.diningTableFragment.refreshTables();

		ft.commit();

		currentScreen = 1;

		// Focus goes to the hidden barcode field so scanner keystrokes reach its key listener.
		this.barcodeInput.requestFocus();

		logEvent("PosMainActivity onCreate");

		// 还原density
		getResources().getDisplayMetrics().density = originalDensity;
		getResources().getDisplayMetrics().scaledDensity = originalScaledDensity;

		PosConfig.initWithContext(this);
		ActivityRouter.startServices(this);
	}

	/**
	 * Runs OrderReport.sync synchronously during onCreate, then closes the report.
	 */
	private void syncOffline() {
		OrderReport orderReport = new OrderReport(this);

		orderReport.sync();
		orderReport.close();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getRepeatCount() > 0)
			return false;

		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			showExitConfirm();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			handled = true;
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_SPACE:
				if (this.fastFoodFragment != null && currentScreen == 2) {
					this.fastFoodFragment.onKeyDown(keyCode, event);
					return true;
				}
				if (this.settleFragment != null && currentScreen == 3) {
					this.settleFragment.handleKeyDown(keyCode, event);
					return true;
				}
				break;
			case KeyEvent.KEYCODE_ENTER:
				if (this.fastFoodFragment != null && currentScreen == 2) {
					this.fastFoodFragment.onKeyDown(keyCode, event);
				}
				break;
			case KeyEvent.KEYCODE_DEL:
				if (this.fastFoodFragment != null && currentScreen == 2) {
					this.fastFoodFragment.onKeyDown(keyCode, event);
				}
				break;

			case KeyEvent.KEYCODE_F12:
				showExitConfirm();
				break;
			}

			// With Shift held, C and W only show a toast containing the key code.
			if (event.isShiftPressed() && (event.getRepeatCount() == 0)) {
				switch (keyCode) {

				case KeyEvent.KEYCODE_C:
					Toast.makeText(this, "copy that" + keyCode, Toast.LENGTH_SHORT)
							.show();
					break;
				case KeyEvent.KEYCODE_W:
					Toast.makeText(this, "copy that" + keyCode, Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		}

		return handled;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);


		if (KitchenPrinter.printing) {
			Intent ToMain = new Intent(this,
					ActivityRouter.loadClassFromConfig(this));
			finish();
			this.startActivity(ToMain);
			KitchenPrinter.printing = false;
		} else {
			Bundle b = intent.getExtras();
			if (b != null) {//从预定跳转
				boolean bReserve = b.getBoolean("bReserve");
				if (bReserve) {
					KitchenPrinter.clearTextMap();
					KitchenPrinter.putText("sTableNumber",
							b.getString("sDinnerTable"));

					KitchenPrinter
							.putText("sOrderNo", b.getString("sOrderNo"));
					KitchenPrinter.putText("_id",
							b.getString("nDinnerTableID"));
					this.showFastFood();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PosConfig.release();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(morePopup!=null){
			morePopup.dismiss();
		}
		clockHandler.removeCallbacks(this.clockTask);

	}

	@Override
	protected void onResume() {
		super.onResume();
		logEvent("onResume");

		SettingsStore settingsStore = new SettingsStore(this);
		if(settingsStore.isNavChanged()){
			settingsStore.setNavChanged(false);
			try {
				initMenuItems();
				setupButtons(navButtons);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Taken from the refresh request; the data-changed check below can also set it to true.
		needsReload = settingsStore.isRefreshRequested();
		if (needsReload) {
			settingsStore.setRefreshRequested(false);
		}
		if (settingsStore.isSwitchCashier()) {
			startActivity(new Intent(this,
				LogOut.class));
			finish();
			settingsStore.setSwitchCashier(false);
			settingsStore.commit();
		} else {
			if (settingsStore.isWarehouseChanged()) {
				loadWarehouse();
				KitchenPrinter.putText("nWarehouseID", warehouseId + "");
				settingsStore.setWarehouseChanged(false);
				settingsStore.setDataChanged(true);
			}

			if (settingsStore.isDataChanged()) {
				needsReload = true;
				settingsStore.setDataChanged(false);
			}
			settingsStore.commit();

			// Shows the clock immediately instead of waiting for the first delayed tick.
			sendClockTick();

			clockHandler.postDelayed(clockTask, 60000);
			// When KitchenPrinter.dirty is set, lastRemark becomes the order number and the
			// fast-food fragment is shown without calling startOrder; the dirty flag is not
			// cleared here.
			if (KitchenPrinter.dirty) {
				this.orderNo = KitchenPrinter.lastRemark;
				this.orderNoText.setText(this.orderNo);

				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				if (this.fastFoodFragment == null) {
					this.fastFoodFragment = ((FastFoodMainFrament) fm
							.findFragmentById(R.id.fFastFoodMainFrament));
				}

				if ((this.diningTableFragment != null) && (this.diningTableFragment.isVisible())) {
					ft.hide(this.diningTableFragment);
				}
				if ((this.settleFragment != null) && (this.settleFragment.isVisible())) {
					ft.hide(this.settleFragment);
				}

				if (this.fastFoodFragment.isHidden()) {
					ft.show(this.fastFoodFragment);
				}

				currentScreen = 2;
				ft.commitAllowingStateLoss();
			}
		}

	}

	/**
	 * Inflates a password field and keeps it in passwordInput, where code holding this activity
	 * can reach it. The positive button runs the given listener, and the neutral cancel button
	 * runs EmptyDialogClickListener.
	 */
	void showPasswordDialog(String title, DialogInterface.OnClickListener positive) {
		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_imput_pwd, null);

		passwordInput = (EditText) dialogView.findViewById(R.id.et_pwd);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setPositiveButton("确认", positive);

		builder.setNeutralButton("取消", new EmptyDialogClickListener(
				this));
		builder.setView(dialogView);
		builder.create().show();
	}


}
