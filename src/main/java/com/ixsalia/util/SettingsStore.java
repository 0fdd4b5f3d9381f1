package com.ixsalia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Base64;

import com.ixsalia.db.TimestampGenerator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The program's settings, kept in the SharedPreferences file "settings" (the file that other
 * classes also read directly: shop_id, user_id, user_password, sWindowID, sBarcode ...).
 * Every write goes straight to the preferences, so a value is readable at once and after
 * close()/commit(). Lists and maps are kept as JSON; other Serializable objects as Base64.
 * Several settings are reached under more than one name; each such name reads and writes one key.
 */
public class SettingsStore {
	private final Context context;
	private final SharedPreferences prefs;

	public SettingsStore(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private String str(String key, String def) { return prefs.getString(key, def); }
	private boolean bool(String key, boolean def) { return prefs.getBoolean(key, def); }
	private int num(String key, int def) { return prefs.getInt(key, def); }
	private long lng(String key, long def) { return prefs.getLong(key, def); }
	private void putStr(String key, String value) { prefs.edit().putString(key, value).apply(); }
	private void putBool(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
	private void putNum(String key, int value) { prefs.edit().putInt(key, value).apply(); }
	private void putLng(String key, long value) { prefs.edit().putLong(key, value).apply(); }
	private int parseNum(String key, String def) {
		try { return Integer.parseInt(str(key, def).trim()); } catch (NumberFormatException e) { return Integer.parseInt(def); }
	}
	/** A flag that is cleared once it has been read. */
	private boolean takeFlag(String key) {
		boolean value = bool(key, false);
		if (value) putBool(key, false);
		return value;
	}

	// ---- life cycle: writes are applied at once, so these only keep the callers' protocol ----
	public void close() {}
	public void commit() {}
	public void save() {}
	public void release() {}
	public void apply() {}
	public void beginEdit() {}
	public void refresh() {}
	public void load() {}
	public void loadPrintSettings() {}
	public void updateSettings() {}
	public SharedPreferences getPreferences() { return prefs; }

	// ---- generic values ----
	public String getString(String key) { return str(key, ""); }
	public void putString(String key, String value) { putStr(key, value); }
	public void putBoolean(String key, boolean value) { putBool(key, value); }
	public void removeKey(String key) { prefs.edit().remove(key).apply(); }

	/** Stores a list or map as JSON, another Serializable as Base64; null removes the key. */
	public void putObject(String key, Object value) {
		if (value == null) { removeKey(key); return; }
		if (value instanceof Map || value instanceof Collection) { putStr(key, toJson(value).toString()); return; }
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject((Serializable) value);
			out.close();
			putStr(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The object stored under key (HashMap / ArrayList for JSON), or null. */
	public Object getObject(String key) {
		String text = str(key, null);
		if (text == null || text.length() == 0) return null;
		try {
			if (text.startsWith("{")) return fromJson(new JSONObject(text));
			if (text.startsWith("[")) return fromJson(new JSONArray(text));
			return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void put(String key, Object value) { putObject(key, value); }
	public void saveObject(String key, Object value) { putObject(key, value); }
	public void putList(String key, List<?> list) { putObject(key, list); }
	public void saveList(String key, List<?> list) { putObject(key, list); }
	public Object readObject(String key) { return getObject(key); }
	public Object loadValue(String key) { return getObject(key); }
	public Object getList(String key) { return getObject(key); }
	public Object getStringList(String key) { return getObject(key); }
	public Object getMapList(String key) { return getObject(key); }
	public Object getStoredList(String key) { return getObject(key); }
	/** Keeps the items of a held order under the id of its summary row (read back with getObject). */
	public boolean saveOrderItems(String key, ArrayList<HashMap<String, Object>> items) { putObject(key, items); return true; }

	/** A stored map (a picked row: its columns by name); empty when nothing is stored. */
	public HashMap<String, Object> getSection(String key) {
		Object section = getObject(key);
		return section instanceof HashMap ? (HashMap<String, Object>) section : new HashMap<String, Object>();
	}
	public HashMap<String, Object> read(String key) { return getSection(key); }
	public String getValue(Map<String, Object> section, String key) {
		Object value = section.get(key);
		return value == null ? null : value.toString();
	}

	private static Object toJson(Object value) {
		if (value instanceof Map) {
			JSONObject json = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				try { json.put(String.valueOf(entry.getKey()), toJson(entry.getValue())); } catch (JSONException e) { e.printStackTrace(); }
			}
			return json;
		}
		if (value instanceof Collection) {
			JSONArray json = new JSONArray();
			for (Object item : (Collection<?>) value) json.put(toJson(item));
			return json;
		}
		return value == null ? JSONObject.NULL : value;
	}

	private static Object fromJson(Object json) throws JSONException {
		if (json instanceof JSONObject) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			JSONObject object = (JSONObject) json;
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, fromJson(object.get(key)));
			}
			return map;
		}
		if (json instanceof JSONArray) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(fromJson(((JSONArray) json).get(i)));
			return list;
		}
		return json == JSONObject.NULL ? null : json;
	}

	/** A new row id, unique within the process. */
	public long newId() { return TimestampGenerator.nextTimestamp(); }

	/** The first column of the first row of a query on the shop database, or "". */
	private String dbText(String sql, String... args) {
		TimestampGenerator db = new TimestampGenerator(context);
		try {
			Cursor cursor = db.database.rawQuery(sql, args);
			String value = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			return value == null ? "" : value;
		} finally {
			db.close();
		}
	}

	/** The logged-in user's role code (150001 is the shop owner). */
	private String role() { return dbText("select nUserRole from T_USER where _id=?", getUserId()); }
	private String userName() { return dbText("select sUserName from T_USER where _id=?", getUserId()); }

	// ---- shop, user, login ----
	public String getShopId() { return str("shop_id", "1"); }
	public void setShopId(String id) { putStr("shop_id", id); }
	public void setSyncShopId(String id) { putStr("SyncShopId", id); }
	public String getUserId() { return str("user_id", "1"); }
	public void setUserId(String id) { putStr("user_id", id); }
	public long getAccountId() { try { return Long.parseLong(getUserId()); } catch (NumberFormatException e) { return -1; } }
	public String getUserName() { return userName(); }
	public String getUserAccount() { return str("user_phone", ""); }
	public String getAccountInfo() { return str("user_phone", ""); }
	public String getAccountName() { return userName(); }
	public String getDefaultUserName() { return userName(); }
	public String getStaffName() { return userName(); }
	public String getLoginStaff() { return userName(); }
	public String getOperatorName() { return userName(); }
	public String getText() { return userName(); }
	/** The login password (a hash): confirms the lock screen and price edits. */
	public String getPassword() { return str("user_password", ""); }
	public String getApiKey() { return str("ApiKey", ""); }
	public String getShopName() { return dbText("select sShopName from T_SHOP where _id=?", getShopId()); }
	public String getCompanyName() { return getShopName(); }
	public String getStoreCode() { return getShopId(); }
	public String getDeviceId() { return str("SyncShopId", ""); }
	public String getCategoryId() { return dbText("select nCategory from T_SHOP where _id=?", getShopId()); }
	public boolean isLoggedIn() { return !"".equals(str("user_password", "")); }
	// the salesman of the first-run channel screens (pos/ and initsetting/PosChannelInformation)
	public String getAccount() { return str("SalesName", null); }
	public void setAccount(String name) { putStr("SalesName", name); }
	public String getUser() { return str("user_id", null); } // the shop user, stored once registered: setup has run
	public String getSalesmanName() { return str("SalesName", null); }
	public void setSalesName(String name) { putStr("SalesName", name); }
	public String getTelephone() { return str("SalesPhone", null); }
	public void setSalesPhone(String phone) { putStr("SalesPhone", phone); }
	public void setPassword(String phone) { putStr("SalesPhone", phone); }
	// the role of the logged-in user, compared with 150001 (shop owner)
	public String getRoleCode() { return role(); }
	public String getUserRole() { return role(); }
	public String getAuthority() { return role(); }
	public String getAuthorityCode() { return role(); }
	public String getStatusCode() { return role(); }
	public String getShopTypeCode() { return role(); }
	// the role picked in the role list (auth/RoleItemClickListener)
	public void setUserRoleId(String id) { putStr("UserRoleId", id); }
	public String getRoleId() { return str("UserRoleId", "0"); }
	public void setUserRoleName(String name) { putStr("UserRoleName", name); }
	public String getRoleName() { return str("UserRoleName", ""); }
	// the window (T_WINDOW.sWindowID) that opened the current screen
	public String getWindowId() { return str("sWindowID", ""); }
	public void setWindowId(String id) { putStr("sWindowID", id); }
	public String getCallerWindowId() { return str("sWindowID", ""); }
	public void setCallerWindowId(String id) { putStr("sWindowID", id); }
	public String getUserType() { return str("sWindowID", ""); }
	public String getTypeCode() { return str("sWindowID", ""); }
	public String getModelCode() { return str("sWindowID", ""); }
	public String getListMode() { return str("sWindowID", ""); }
	// 1 shows the member records in shop-owner mode
	public void setLoginMode(int mode) { putNum("LoginMode", mode); }
	public int getMemberMode() { return num("LoginMode", 0); }
	public int getQueryType() { return num("LoginMode", 0); }
	public boolean isSwitchCashier() { return bool("SwitchCashier", false); }
	public void setSwitchCashier(boolean value) { putBool("SwitchCashier", value); }

	// ---- passwords (hashes; "" means no password) ----
	public String getOpenBoxPassword() { return str("OpenBoxPassword", ""); }
	public void setOpenBoxPassword(String hash) { putStr("OpenBoxPassword", hash); }
	public String getCashBoxPassword() { return getOpenBoxPassword(); }
	public String getCashDrawerPassword() { return getOpenBoxPassword(); }
	public String getDefaultOpenBoxPassword() { return ""; }
	public String getSaleReturnPassword() { return str("SaleReturnPassword", ""); }
	public void setSaleReturnPassword(String hash) { putStr("SaleReturnPassword", hash); }
	public String getPasswordHash() { return getSaleReturnPassword(); }
	public String getReturnPasswordCheck() { return getSaleReturnPassword(); }
	public String getDefaultSaleReturnPassword() { return ""; }
	public String getPosSettingPassword() { return str("PosSettingPassword", ""); }
	public void setPosSettingPassword(String hash) { putStr("PosSettingPassword", hash); }
	public String getSettingsPassword() { return getPosSettingPassword(); }
	public String getPosPassword() { return getPosSettingPassword(); }
	public String getShiftPassword() { return str("ShiftPassword", ""); }
	public void setShiftPassword(String hash) { putStr("ShiftPassword", hash); }
	public String getShiftPasswordCheck() { return getShiftPassword(); }
	public String getPendingText() { return getShiftPassword(); }
	public String getDiscountPassword() { return str("DiscountPassword", ""); }
	public void setDiscountPassword(String hash) { putStr("DiscountPassword", hash); }
	public String getModifyPricePassword() { return str("ModifyPricePassword", ""); }
	public void setModifyPricePassword(String hash) { putStr("ModifyPricePassword", hash); }
	public String getPricePassword() { return getModifyPricePassword(); }
	public String getDeleteDocPassword() { return str("DeleteDocPassword", ""); }
	public void setDeleteDocPassword(String hash) { putStr("DeleteDocPassword", hash); }
	public String getLoginPasswordCheck() { return str("LoginPasswordCheck", ""); }
	public String getBackupPasswordCheck() { return str("BackupPasswordCheck", ""); }
	public String getCashierNo() { return str("CashierNo", ""); }
	public void restoreDefaultPasswords() {
		prefs.edit().remove("OpenBoxPassword").remove("SaleReturnPassword").remove("PosSettingPassword").remove("ShiftPassword")
				.remove("DiscountPassword").remove("ModifyPricePassword").remove("DeleteDocPassword").apply();
	}
	// set when the password dialog accepted the sale-return password
	public void setPasswordPassed(boolean value) { putBool("PasswordPassed", value); }
	public boolean getReturnPasswordPassed() { return bool("PasswordPassed", false); }
	public boolean isSaleReturn() { return bool("PasswordPassed", false); }
	public String getLockPassword() { return str("LockPassword", ""); }
	public void setLockPassword(String code) { putStr("LockPassword", code); }
	public boolean isLockEnabled() { return bool("LockEnabled", false); }
	public void setLockEnabled(boolean value) { putBool("LockEnabled", value); }
	public boolean isLockScreenEnabled() { return isLockEnabled(); }
	public boolean isLockScreenServiceEnabled() { return isLockEnabled(); }

	// ---- home screen, business model, cashier screen ----
	/** The till's activity class; the fast-food till unless a business model chose another. */
	public String getConfiguredClassName() { return str("MainActivityClass", "com.ixsalia.pos.industry.PosActivity"); }
	public String getPosActivityClassName() { return getConfiguredClassName(); }
	public String getMainActivityName() { return getConfiguredClassName(); }
	public void setMainActivityClassName(String name) { putStr("MainActivityClass", name); }
	public void setIndustryActivityClass(String name) { putStr("MainActivityClass", name); }
	public int getBusinessModel() { return num("BusinessModel", 0); }
	public void setBusinessModel(int index) { putNum("BusinessModel", index); }
	public void setMainLayout(int layoutId) { putNum("MainLayout", layoutId); }
	public void setListLineLayout(int layoutId) { putNum("ListLineLayout", layoutId); }
	public void setCurrentSettingPage(String page) { putStr("CurrentSettingPage", page); }
	public String getSortKey() { return str("CurrentSettingPage", ""); }
	/** Decimal places of amounts (key read directly by ui/listview/CursorListAdapter3). */
	public int getDecimalPlaces() { return num("nNumberOfDecimal", 2); }
	public void setDecimalPlaces(int places) { putNum("nNumberOfDecimal", places); }
	public int getNumberOfDecimals() { return getDecimalPlaces(); }
	public void setNumberOfDecimals(int places) { setDecimalPlaces(places); }
	public int getDecimalScale() { return getDecimalPlaces(); }
	public int getDecimalNumber() { return getDecimalPlaces(); }
	public int getDecimalMode() { return getDecimalPlaces(); }
	public void setDecimalPlacesChanged(boolean value) { putBool("PriceFormatChanged", value); }
	public void setPriceFormatChanged(boolean value) { putBool("PriceFormatChanged", value); }
	public int getProductTypeLines() { return num("ProductTypeLines", 1); }
	public void setProductTypeLines(int lines) { putNum("ProductTypeLines", lines); }
	public boolean isShowSecondCategory() { return bool("ShowSecondCategory", false); }
	public void setShowSecondCategory(boolean value) { putBool("ShowSecondCategory", value); }
	public void setFourthCashierOption(boolean value) { setShowSecondCategory(value); }
	public boolean isTwoLevelCategory() { return isShowSecondCategory(); }
	public boolean isShowProductPartingLines() { return bool("ProductPartingLines", false); }
	public void setShowProductPartingLines(boolean value) { putBool("ProductPartingLines", value); }
	public boolean isProductPartingLines() { return isShowProductPartingLines(); }
	public void setProductPartingLines(boolean value) { setShowProductPartingLines(value); }
	public void setSecondCashierOption(boolean value) { setShowProductPartingLines(value); }
	public boolean isPromotionEnabled() { return bool("PromotionEnabled", true); }
	public void setPromotionEnabled(boolean value) { putBool("PromotionEnabled", value); }
	public void setThirdCashierOption(boolean value) { setPromotionEnabled(value); }
	public boolean isWeixinEnabled() { return bool("WeixinEnabled", false); }
	public void setWeixinEnabled(boolean value) { putBool("WeixinEnabled", value); }
	public void setFirstCashierOption(boolean value) { setWeixinEnabled(value); }
	public void setCashierOptionEnabled(boolean value) { putBool("CashierOptionEnabled", value); }
	public boolean isSettleWindowEnabled() { return bool("SettleWindowEnabled", false); }
	public void setSettleWindowEnabled(boolean value) { putBool("SettleWindowEnabled", value); }
	public boolean isPayEnabled() { return isSettleWindowEnabled(); }
	public boolean isSameProductBranchDisplay() { return bool("SameProductBranchDisplay", false); }
	public void setSameProductBranchDisplay(boolean value) { putBool("SameProductBranchDisplay", value); }
	public boolean isAlwaysAddNewItem() { return isSameProductBranchDisplay(); }
	public boolean isOpenProductLibrary() { return bool("OpenProductLibrary", false); }
	public void setOpenProductLibrary(boolean value) { putBool("OpenProductLibrary", value); }
	// member stored value (储值)
	public boolean isStoragePath() { return bool("MemberStoredValue", false); }
	public void setStoragePath(boolean value) { putBool("MemberStoredValue", value); }
	public boolean isStoragePathEnabled() { return isStoragePath(); }
	public void setStoragePathEnabled(boolean value) { setStoragePath(value); }
	public void setMemberStoredEnabled(boolean value) { setStoragePath(value); }
	public void setOptionEnabled(boolean value) { setStoragePath(value); }
	public boolean isProductStoragePath() { return bool("ProductStoredValue", false); }
	public void setProductStoragePath(boolean value) { putBool("ProductStoredValue", value); }
	public int getMemberCardNumberLength() { return num("MemberCardNumberLength", 20); }
	public void setMemberCardNumberLength(int length) { putNum("MemberCardNumberLength", length); }
	public int getMaxInputLength() { return getMemberCardNumberLength(); }
	public int selectedCategoryPosition() { return getMemberCardNumberLength(); }
	public boolean isMemberDataOnCloud() { return bool("MemberDataOnCloud", false); }
	public boolean isOnlineMemberEnabled() { return isMemberDataOnCloud(); }
	public boolean isOnlineChargeEnabled() { return isMemberDataOnCloud(); }
	public boolean isSharedCardMode() { return bool("SharedCardMode", false); }
	public boolean isVerifyVipPassword() { return bool("VerifyVipPassword", false); }
	// product order at the till: 0 number, 1 price, 2 pinyin
	public int getProductSortOrder() { return num("ProductSort", 0); }
	public void setProductSortOrder(int index) { putNum("ProductSort", index); }
	public int getProductSortType() { return getProductSortOrder(); }
	public void setProductSortType(int index) { setProductSortOrder(index); }
	public int getGoodsSortingIndex() { return getProductSortOrder(); }
	public void setGoodsSortingIndex(int index) { setProductSortOrder(index); }
	public int getGoodsSortingMode() { return getProductSortOrder(); }
	public String getProductSortColumn() { return new String[] {"sProductNumber", "fSalePrice", "sProductName"}[Math.max(0, Math.min(2, getProductSortOrder()))]; }
	public String getProductSortField() { return getProductSortColumn(); }
	public void setProductSortChanged(boolean value) { putBool("ProductDirty", value); }
	public void setGoodsSortingChanged(boolean value) { putBool("ProductDirty", value); }
	// tablet (number plate) mode: 0 none, 1 automatic, 2 entered
	public int getTabletNoMode() { return num("TabletNoMode", 0); }
	public void setTabletNoMode(int mode) { putNum("TabletNoMode", mode); }
	public void setTabletNo(int mode) { setTabletNoMode(mode); }
	public int getGradesWay() { return getTabletNoMode(); }
	public void setGradesWay(int mode) { setTabletNoMode(mode); }
	public int getSettleWindowLock() { return getTabletNoMode(); }
	public String getTabletNoKey() { return "LastTabletNo"; }
	public int getTabletNo(String key) { return num(key, 0); }
	public int getLastTabletNo(String key) { return num(key, 0); }
	public void saveTabletNo(String key, int number) { putNum(key, number); }
	public void setLastTabletNo(String key, int number) { putNum(key, number); }
	public void setTabletNo(String number) { putStr("CurrentTabletNo", number); }
	public void setCurrentTabletNo(String number) { putStr("CurrentTabletNo", number); }
	// navigation bar channels (JSON arrays)
	public String getNavigationChannelItems() {
		return str("NavChannels", channels(com.ixsalia.autoprint.R.string.pos_navigation_bar_reserve, com.ixsalia.autoprint.R.string.pos_navigation_bar_takeaway,
				com.ixsalia.autoprint.R.string.pos_navigation_bar_start, com.ixsalia.autoprint.R.string.pos_navigation_bar_shift,
				com.ixsalia.autoprint.R.string.pos_navigation_bar_setting, com.ixsalia.autoprint.R.string.pos_navigation_bar_quit,
				com.ixsalia.autoprint.R.string.pos_navigation_bar_more));
	}
	public void setNavigationChannelItems(String json) { putStr("NavChannels", json); }
	public String getNavChannels() { return getNavigationChannelItems(); }
	public String getNavigationMoreItems() {
		return str("NavMoreChannels", channels(com.ixsalia.autoprint.R.string.pos_navigation_bar_cloud_services, com.ixsalia.autoprint.R.string.pos_navigation_bar_pc,
				com.ixsalia.autoprint.R.string.pos_navigation_bar_mobile, com.ixsalia.autoprint.R.string.pos_navigation_bar_lock_screen,
				com.ixsalia.autoprint.R.string.pos_navigation_bar_reprint, com.ixsalia.autoprint.R.string.pos_navigation_bar_cash_box,
				com.ixsalia.autoprint.R.string.pos_navigation_bar_wechat));
	}
	private String channels(int... names) {
		JSONArray channels = new JSONArray();
		for (int name : names) channels.put(context.getString(name));
		return channels.toString();
	}
	public void setNavigationMoreItems(String json) { putStr("NavMoreChannels", json); }
	public String getMoreChannels() { return getNavigationMoreItems(); }
	public String getNavigationHiddenItems() { return str("NavHiddenChannels", "[]"); }
	public void setNavigationHiddenItems(String json) { putStr("NavHiddenChannels", json); }
	public boolean isNavChanged() { return bool("NavChanged", false); }
	public void setNavChanged(boolean value) { putBool("NavChanged", value); }
	public void setNavigationBarChanged(boolean value) { setNavChanged(value); }
	/** The server offers a newer version than the installed one (kept as upgrade_version by UpgradeHelper.isNeedUpgrade). */
	public boolean hasNewVersion() {
		try {
			return lng("upgrade_version", 0) > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	public void setUpgradeFileName(String name) { putStr("UpgradeFileName", name); }
	public String getUpgradeFileName() { return str("UpgradeFileName", ""); }
	public void setUpgradePath(String path) { putStr("UpgradePath", path); }
	public String getUpgradePath() { return str("UpgradePath", ""); }
	public void setUpgradeTimestamp(String time) { putStr("UpgradeTimestamp", time); }

	// ---- receipt (small ticket) printer: serial, USB, network, Bluetooth ----
	public boolean isSmallTicketPrinterEnabled() { return bool("SerialPrinterEnabled", false); }
	public void setSmallTicketPrinterEnabled(boolean value) { putBool("SerialPrinterEnabled", value); }
	public boolean isSerialPortEnabled() { return isSmallTicketPrinterEnabled(); }
	public boolean isSerialPortPrinterEnabled() { return isSmallTicketPrinterEnabled(); }
	public boolean isSmallReceiptEnabled() { return isSmallTicketPrinterEnabled(); }
	public boolean isPrintEnabled() { return isSmallTicketPrinterEnabled() || isUsbPrinterEnabled() || isNetworkPrinterEnabled() || isBluetoothPrinterEnabled(); }
	public String getSerialPort() { return str("SerialPort", ""); }
	public void setSerialPort(String path) { putStr("SerialPort", path); }
	public String getSerialPortPath() { return getSerialPort(); }
	public String getTickSp() { return getSerialPort(); }
	public String getSerialBaudRate() { return str("SerialBaudRate", "9600"); }
	public void setSerialBaudRate(String rate) { putStr("SerialBaudRate", rate); }
	public String getSerialPortRate() { return getSerialBaudRate(); }
	public void setSerialPortRate(String rate) { setSerialBaudRate(rate); }
	public String getSerialPortBaudrate() { return getSerialBaudRate(); }
	public String getTickRate() { return getSerialBaudRate(); }
	public int getFirstPrinterNo() { return 1; }
	public boolean isSerialSavePatternEnabled() { return bool("SerialSavePattern", false); }
	public void setSerialSavePatternEnabled(boolean value) { putBool("SerialSavePattern", value); }
	public boolean isSavePatternEnabled() { return isSerialSavePatternEnabled(); }
	public void setSavePatternEnabled(boolean value) { setSerialSavePatternEnabled(value); }
	/** Paper of the receipt printer: "58mm" or "80mm". */
	public String getPaperSize() { return str("PaperSize", "58mm"); }
	public void setPaperSize(String size) { putStr("PaperSize", size); }
	public String getPrintSize() { return getPaperSize(); }
	public void setPrintSize(String size) { setPaperSize(size); }
	public String getTicketSize() { return getPaperSize(); }
	public void setTicketSize(String size) { setPaperSize(size); }
	public String getPaperWidth() { return getPaperSize(); }
	public String getPrintPaperWidth() { return getPaperSize(); }
	public String getReceiptPaperWidth() { return getPaperSize(); }
	public String getFirstReceiptWidth() { return getPaperSize(); }
	public String getBillPrintFormat() { return getPaperSize(); }
	public String getReceiptSize() { return getPaperSize(); }
	public String getFirstPrinterWidth() { return getPaperSize(); }
	public String getTicketTitle() { return str("TicketTitle", ""); }
	public void setTicketTitle(String title) { putStr("TicketTitle", title); }
	public String getPrintTitle() { return getTicketTitle(); }
	public void setPrintTitle(String title) { setTicketTitle(title); }
	public String getReceiptTitle() { return getTicketTitle(); }
	public String getHeaderText() { return getLabelTitle(); }
	public String getPrintHeader() { return getReceiptTemplate(); }
	public String getTicketBottom() { return str("TicketBottom", ""); }
	public void setTicketBottom(String bottom) { putStr("TicketBottom", bottom); }
	public String getPrintBottom() { return getTicketBottom(); }
	public void setPrintBottom(String bottom) { setTicketBottom(bottom); }
	public String getReceiptFooter() { return getTicketBottom(); }
	public String getFooterText() { return getLabelBottom(); }
	public String getReceiptHeader() { return str("ReceiptHeader", ""); }
	public String getReceiptBody() { return str("ReceiptBody", ""); }
	public String getReceiptTemplate() { return str("LabelSize", ""); }
	public void restoreReceiptDefaults() { prefs.edit().remove("TicketTitle").remove("TicketBottom").remove("ReceiptHeader").remove("ReceiptNote").apply(); }
	public String getBlankRows() { return str("BlankRows", "3"); }
	public void setBlankRows(String rows) { putStr("BlankRows", rows); }
	public String getFeedLineCount() { return getBlankRows(); }
	public int getReceiptFeedLines() { return parseNum("BlankRows", "3"); }
	public String getCopies() { return str("Copies", "1"); }
	public void setCopies(String copies) { putStr("Copies", copies); }
	public String getPrintCopies() { return getCopies(); }
	public void setPrintCopies(String copies) { setCopies(copies); }
	public String getTicketCount() { return getCopies(); }
	public int getCopyCount() { return parseNum("Copies", "1"); }
	public int getSerialPrintCount() { return getCopyCount(); }
	/** Font size index per receipt line (title, header, body, footer, bottom): 0 small, 1 big. */
	public String getFontSizes() { return str("FontSizes", "0,0,0,0,0"); }
	public void setFontSizes(String sizes) { putStr("FontSizes", sizes); }
	public String getLineStyles() { return getFontSizes(); }
	public boolean isSimpleReceipt() { return bool("SimpleReceipt", false); }
	public boolean isCompactReceipt() { return isSimpleReceipt(); }
	public boolean isHeaderHidden() { return bool("HeaderHidden", false); }
	public boolean isLogoEnabled() { return bool("LogoEnabled", false); }
	public boolean isPrintSummary() { return bool("PrintSummary", false); }
	public boolean isPrintDetailed() { return bool("PrintDetailed", true); }
	public boolean isPrintStaffCopy() { return bool("PrintStaffCopy", false); }
	public boolean isPrintFirstReceipt() { return bool("PrintFirstReceipt", true); }
	public boolean isPrintSecondReceipt() { return bool("PrintSecondReceipt", false); }
	public boolean isDualPrintEnabled() { return isPrintSecondReceipt(); }
	public boolean isExtraPrintEnabled() { return bool("ExtraPrintEnabled", false); }
	public boolean isMemberPrintEnabled() { return bool("MemberPrintEnabled", false); }
	public boolean isOpenDrawer() { return bool("OpenDrawer", false); }
	public int getPrintTimeout() { return num("PrintTimeout", 3000); }
	public boolean isUsbPrinterEnabled() { return bool("UsbPrinterEnabled", false); }
	public void setUsbPrinterEnabled(boolean value) { putBool("UsbPrinterEnabled", value); }
	public boolean isTicketUsbPrinterEnabled() { return isUsbPrinterEnabled(); }
	/** Key of the USB device chosen for receipts ("" when none; keys of 3 characters or fewer mean none). */
	public String getUsbTicketPrinterKey() { return str("UsbTicketPrinter", ""); }
	public void setUsbTicketPrinterKey(String key) { putStr("UsbTicketPrinter", key); }
	public void setUsbPrinterDevice(String key) { setUsbTicketPrinterKey(key); }
	public String getTicketPrinterUsbDevice() { return getUsbTicketPrinterKey(); }
	public String getReceiptUsbPrinterKey() { return getUsbTicketPrinterKey(); }
	public String getUsbPrinterKey() { return getUsbTicketPrinterKey(); }
	public String getUsbPrinterId() { return getUsbTicketPrinterKey(); }
	public String getUsbDeviceName() { return getUsbTicketPrinterKey(); }
	public String getSyncDeviceId() { return getUsbTicketPrinterKey(); }
	public boolean isUsbTicketPrinterSelected() { return getUsbTicketPrinterKey().length() > 3; }
	public boolean isUsbPrinterConnected() { return isUsbTicketPrinterSelected(); }
	public boolean isNetworkPrinterEnabled() { return bool("NetworkPrinterEnabled", false); }
	public void setNetworkPrinterEnabled(boolean value) { putBool("NetworkPrinterEnabled", value); }
	public String getNetworkPrinterIp() { return str("NetworkPrinterIp", ""); }
	public void setNetworkPrinterIp(String ip) { putStr("NetworkPrinterIp", ip); }
	public String getNetworkIp() { return getNetworkPrinterIp(); }
	public void setNetworkIp(String ip) { setNetworkPrinterIp(ip); }
	public String getPrinterAddress() { return getNetworkPrinterIp(); }
	public String getReceiptAddress() { return getNetworkPrinterIp(); }
	public boolean isNetworkPrinterConfigured() { return getNetworkPrinterIp().length() > 0; }
	public String getFirstPrinterPort() { return getNetworkPrinterIp(); }
	public String getNetworkPrinterPort() { return str("NetworkPrinterPort", "9100"); }
	public void setNetworkPrinterPort(String port) { putStr("NetworkPrinterPort", port); }
	public String getNetworkPort() { return getNetworkPrinterPort(); }
	public void setNetworkPort(String port) { setNetworkPrinterPort(port); }
	public String getReceiptPort() { return getNetworkPrinterPort(); }
	public String getNetworkRate() { return getNetworkPrinterPort(); }
	public String getFirstPrinterBaudrate() { return getNetworkPrinterPort(); }
	public boolean isBluetoothPrinterEnabled() { return bool("BluetoothPrinterEnabled", false); }
	public void setBluetoothPrintEnabled(boolean value) { putBool("BluetoothPrinterEnabled", value); }
	public String getBluetoothAddress() { return str("BluetoothAddress", ""); }
	public void setBluetoothAddress(String address) { putStr("BluetoothAddress", address); }
	public String getBluetoothPrinterAddress() { return getBluetoothAddress(); }
	public void setBluetoothPrinterAddress(String address) { setBluetoothAddress(address); }
	public void setBluetoothName(String name) { putStr("BluetoothName", name); }
	public void setBluetoothPrinterName(String name) { setBluetoothName(name); }
	public String getPrinterName() { return str("BluetoothName", ""); }
	// the second receipt printer (table screens): a serial printer of its own
	public String getSecondPrinterPort() { return str("SecondPrinterPort", ""); }
	public String getSecondPrinterAddress() { return getSecondPrinterPort(); }
	public String getSecondPrinterBaudrate() { return str("SecondPrinterBaudrate", "9600"); }
	public int getSecondPrinterNo() { return 2; }
	public String getSecondPaperWidth() { return str("SecondPaperSize", "58mm"); }
	public String getSecondPaperSize() { return getSecondPaperWidth(); }
	public String getSecondReceiptWidth() { return getSecondPaperWidth(); }
	public String getSecondPrinterWidth() { return getSecondPaperWidth(); }
	public int getSecondCopyCount() { return num("SecondCopyCount", 1); }

	// ---- kitchen printers: the network list "KitchenNetworkSetting" and one serial printer ----
	public boolean isNarrowPrinterOpen() { return prefs.contains("KitchenNetworkSetting"); }
	public String getKitchenNetworkPosSize() { return str("KitchenNetworkPaperSize", "80mm"); }
	public void setKitchenNetworkPosSize(String size) { putStr("KitchenNetworkPaperSize", size); }
	public String getNetworkPaperSize() { return getKitchenNetworkPosSize(); }
	public void setNetworkPaperSize(String size) { setKitchenNetworkPosSize(size); }
	public String getKitchenPaperWidth() { return getKitchenNetworkPosSize(); }
	public String getNarrowPrinterType() { return getKitchenNetworkPosSize(); }
	public int getKitchenNetworkFontSize() { return num("KitchenNetworkFontSize", 0); }
	public void setKitchenNetworkFontSize(int index) { putNum("KitchenNetworkFontSize", index); }
	public int getNetworkFontSize() { return getKitchenNetworkFontSize(); }
	public void setNetworkFontSize(int index) { setKitchenNetworkFontSize(index); }
	public int getKitchenPrintLevel() { return getKitchenNetworkFontSize(); }
	public int pendingSubmit() { return getKitchenNetworkFontSize(); }
	public boolean isKitchenNetworkSavePattern() { return bool("KitchenNetworkSavePattern", false); }
	public void setKitchenNetworkSavePattern(boolean value) { putBool("KitchenNetworkSavePattern", value); }
	public boolean isNetworkSavePattern() { return isKitchenNetworkSavePattern(); }
	public void setNetworkSavePattern(boolean value) { setKitchenNetworkSavePattern(value); }
	public int getNetworkKitchenCopies() { return num("KitchenCopies", 1); }
	public int getSerialKitchenCopies() { return num("KitchenCopies", 1); }
	public boolean isKitchenSerialPrinterOpen() { return bool("KitchenSerialOpen", false); }
	public void setKitchenSerialPrinterOpen(boolean value) { putBool("KitchenSerialOpen", value); }
	public boolean isKitchenSerialPortOpen() { return isKitchenSerialPrinterOpen(); }
	public void setKitchenSerialPortOpen(boolean value) { setKitchenSerialPrinterOpen(value); }
	public boolean isWidePrinterOpen() { return isKitchenSerialPrinterOpen(); }
	public String getKitchenSerialPort() { return str("KitchenSerialPort", ""); }
	public void setKitchenSerialPort(String path) { putStr("KitchenSerialPort", path); }
	public String getKitchenSp() { return getKitchenSerialPort(); }
	public String getPrinterIp() { return getKitchenSerialPort(); }
	public String getKitchenSerialRate() { return str("KitchenSerialRate", "9600"); }
	public void setKitchenSerialRate(String rate) { putStr("KitchenSerialRate", rate); }
	public String getKitchenSerialPortRate() { return getKitchenSerialRate(); }
	public void setKitchenSerialPortRate(String rate) { setKitchenSerialRate(rate); }
	public String getKitchenRate() { return getKitchenSerialRate(); }
	public String getPrinterPort() { return getKitchenSerialRate(); }
	public String getKitchenSerialPosSize() { return str("KitchenSerialPaperSize", "58mm"); }
	public void setKitchenSerialPosSize(String size) { putStr("KitchenSerialPaperSize", size); }
	public String getSerialPortPaperSize() { return getKitchenSerialPosSize(); }
	public void setSerialPortPaperSize(String size) { setKitchenSerialPosSize(size); }
	public String getWidePrinterType() { return getKitchenSerialPosSize(); }
	public int getKitchenSerialFontSize() { return num("KitchenSerialFontSize", 0); }
	public void setKitchenSerialFontSize(int index) { putNum("KitchenSerialFontSize", index); }
	public int getSerialFontSize() { return getKitchenSerialFontSize(); }
	public void setSerialFontSize(int index) { setKitchenSerialFontSize(index); }
	public int getPrintLevel() { return getKitchenSerialFontSize(); }
	public int morePopup() { return getKitchenSerialFontSize(); }
	public int getLineWidth() { return getKitchenSerialFontSize(); }
	public boolean isKitchenSerialSavePattern() { return bool("KitchenSerialSavePattern", false); }
	public void setKitchenSerialSavePattern(boolean value) { putBool("KitchenSerialSavePattern", value); }
	public boolean isSerialPortSavePattern() { return isKitchenSerialSavePattern(); }
	public void setSerialPortSavePattern(boolean value) { setKitchenSerialSavePattern(value); }

	// ---- label (tag, mark) printer ----
	public String getLabelSize() { return str("LabelSize", "40*30"); }
	public void setLabelSize(String size) { putStr("LabelSize", size); }
	public String getTagSize() { return getLabelSize(); }
	public void setTagSize(String size) { setLabelSize(size); }
	public String getLabelTitle() { return str("LabelTitle", ""); }
	public void setLabelTitle(String title) { putStr("LabelTitle", title); }
	public String getMarkPrinterTitle() { return getLabelTitle(); }
	public void setMarkPrinterTitle(String title) { setLabelTitle(title); }
	public String getLabelBottom() { return str("LabelBottom", ""); }
	public void setLabelBottom(String bottom) { putStr("LabelBottom", bottom); }
	public String getMarkPrinterBottom() { return getLabelBottom(); }
	public void setMarkPrinterBottom(String bottom) { setLabelBottom(bottom); }
	public String getLabelMark() { return getLabelBottom(); }
	public int getLabelProductOption() { return num("LabelProductOption", 0); }
	public String getLabelSerialPort() { return str("LabelSerialPort", ""); }
	public void setLabelSerialPort(String path) { putStr("LabelSerialPort", path); }
	public String getMarkPrinterSerialPort() { return getLabelSerialPort(); }
	public void setMarkPrinterSerialPort(String path) { setLabelSerialPort(path); }
	public String getTagSp() { return getLabelSerialPort(); }
	public String getKitchenAddress() { return getLabelSerialPort(); }
	public String getLabelSerialRate() { return str("LabelSerialRate", "9600"); }
	public void setLabelSerialRate(String rate) { putStr("LabelSerialRate", rate); }
	public String getLabelBaudRate() { return getLabelSerialRate(); }
	public void setLabelBaudRate(String rate) { setLabelSerialRate(rate); }
	public String getMarkPrinterSerialRate() { return getLabelSerialRate(); }
	public void setMarkPrinterSerialRate(String rate) { setLabelSerialRate(rate); }
	public String getTagRate() { return getLabelSerialRate(); }
	public String getKitchenPort() { return getLabelSerialRate(); }
	public int getKitchenFeedLines() { return num("LabelFeedLines", 2); }
	public boolean isLabelWeixinEnabled() { return bool("LabelWeixin", false); }
	public void setLabelWeixinEnabled(boolean value) { putBool("LabelWeixin", value); }
	public boolean isLabelWeixinPrintEnabled() { return isLabelWeixinEnabled(); }
	public void setLabelWeixinPrintEnabled(boolean value) { setLabelWeixinEnabled(value); }
	public boolean isMarkPrinterWeixinEnabled() { return isLabelWeixinEnabled(); }
	public void setMarkPrinterWeixinEnabled(boolean value) { setLabelWeixinEnabled(value); }
	public boolean isLabelUsbPrinter() { return bool("LabelUsbPrinter", false); }
	public void setLabelUsbPrinter(boolean value) { putBool("LabelUsbPrinter", value); }
	public boolean isLabelUsbPrintEnabled() { return isLabelUsbPrinter(); }
	public void setLabelUsbPrintEnabled(boolean value) { setLabelUsbPrinter(value); }
	public boolean isTagUsbPrinterEnabled() { return isLabelUsbPrinter(); }
	public boolean isLabelPrinter() { return isLabelUsbPrinter(); }
	public String getLabelUsbPrinterKey() { return str("UsbLabelPrinter", ""); }
	public void setLabelUsbPrinterKey(String key) { putStr("UsbLabelPrinter", key); }
	public String getUsbLabelPrinterKey() { return getLabelUsbPrinterKey(); }
	public String getLabelPrinterUsbDevice() { return getLabelUsbPrinterKey(); }

	// ---- customer display ----
	public boolean isCustomerDisplayEnabled() { return bool("CustomerDisplayEnabled", false); }
	public void setCustomerDisplayEnabled(boolean value) { putBool("CustomerDisplayEnabled", value); }
	public void setCustomerDisplayOption(boolean value) { setCustomerDisplayEnabled(value); }
	public boolean isCashBoxDisplayEnabled() { return isCustomerDisplayEnabled(); }
	public boolean isDisplayViewEnabled() { return isCustomerDisplayEnabled(); }
	public String getCustomerDisplayPort() { return str("CustomerDisplayPort", ""); }
	public void setCustomerDisplayPort(String path) { putStr("CustomerDisplayPort", path); }
	public String getCustomerDisplaySerialPort() { return getCustomerDisplayPort(); }
	public void setCustomerDisplaySerialPort(String path) { setCustomerDisplayPort(path); }
	public String getCustomerDisplaySp() { return getCustomerDisplayPort(); }
	public String getCustomerDisplayPortRate() { return str("CustomerDisplayRate", "2400"); }
	public void setCustomerDisplayPortRate(String rate) { putStr("CustomerDisplayRate", rate); }
	public String getCustomerDisplayBaudRate() { return getCustomerDisplayPortRate(); }
	public void setCustomerDisplayBaudRate(String rate) { setCustomerDisplayPortRate(rate); }
	public String getCustomerDisplayRate() { return getCustomerDisplayPortRate(); }
	public void setCustomerDisplayRate(String rate) { setCustomerDisplayPortRate(rate); }
	public String getCustomerDisplaySerialRate() { return getCustomerDisplayPortRate(); }
	public void setCustomerDisplaySerialRate(String rate) { setCustomerDisplayPortRate(rate); }
	public boolean isCashBoxOpen() { return bool("CashBoxOpen", false); }
	public void setCashBoxOpen(boolean value) { putBool("CashBoxOpen", value); }
	public boolean isInputCashAmount() { return bool("InputCashAmount", false); }

	// ---- warehouse, picked rows, scanned code ----
	/** The warehouse (帐套) the till and documents work in; 0 until one is chosen. */
	public long getWarehouseId() { return lng("WarehouseId", 0); }
	public void setWarehouseId(long id) { putLng("WarehouseId", id); }
	public long takeawayLayout() { return getWarehouseId(); }
	public long getDefaultWarehouseId() { return getWarehouseId(); }
	public long getSpareField1Value() { return getWarehouseId(); }
	public String getSpareField1Filter() { return String.valueOf(getWarehouseId()); }
	public String getWarehouseName() { return str("WarehouseName", ""); }
	public void setWarehouseName(String name) { putStr("WarehouseName", name); }
	public String getDefaultWarehouseName() { return getWarehouseName(); }
	public boolean isWarehouseChanged() { return bool("WarehouseChanged", false); }
	public void setWarehouseChanged(boolean value) { putBool("WarehouseChanged", value); }
	public void setWarehouseSyncNeeded(boolean value) { putBool("SyncRequired", value); }
	public long getSelectedWarehouseId() { return lng("SelectedWarehouseId", 0); }
	public long getWarehouseIdResult() { return getSelectedWarehouseId(); }
	public void setPendingWarehouse(String id) { removeKey("SelectedWarehouseId"); }
	public void setSourceWarehouseId(long id) { putLng("SourceWarehouseId", id); }
	public void setTargetWarehouseId(long id) { putLng("TargetWarehouseId", id); }
	public long getTargetWarehouseId() { return lng("TargetWarehouseId", 0); }
	public void setStockMoveMemo(String memo) { putStr("StockMoveMemo", memo); }
	public void setStockMoveData(Object data) { putObject("StockMoveData", data); }
	/** The barcode handed back by the scanner (key also read directly by sales screens). */
	public String getScannedBarcode() { return str("sBarcode", ""); }
	// the row picked in a list screen (tastes, tables, units ...)
	public long getStoredId() { return lng("SelectedId", -1); }
	public void setSelectedId(long id) { putLng("SelectedId", id); }
	public long getUnitId() { return getStoredId(); }
	public long getSelectedUnitId() { return getStoredId(); }
	public void clearSelection() { removeKey("SelectedId"); }
	// the product type picked or edited in the type list
	public void setCurrentId(long id) { putLng("CurrentTypeId", id); }
	public long getProductTypeId() { return lng("CurrentTypeId", 0); }
	public long getSelectedProductTypeId() { return getProductTypeId(); }
	public long getEditTypeId() { return getProductTypeId(); }
	public void setParentId(long id) { putLng("ParentTypeId", id); }
	public long getParentTypeId() { return lng("ParentTypeId", 0); }
	public void setLastParentId(long id) { putLng("LastParentTypeId", id); }
	public boolean isShowDisabled() { return bool("ShowDisabledTypes", false); }
	public int getProductTypeIndex() { return num("ProductTypeIndex", 0); }
	public void setProductTypeIndex(int index) { putNum("ProductTypeIndex", index); }
	public long getNewTypeId() { return newId(); }
	public long getLastSortOrder() { return lng("LastSortOrder", 0); }
	public void setProductId(long id) { putLng("ProductId", id); }
	public void saveProductId(long id) { setProductId(id); }
	public void setSelectedProductId(long id) { setProductId(id); }
	public void setSelectedMemberId(long id) { putLng("MemberId", id); }
	public void setMemberId(long id) { setSelectedMemberId(id); }
	public void setSelectedPartnerId(long id) { putLng("PartnerId", id); }
	public void setSelectedPartnerTypeId(long id) { putLng("PartnerTypeId", id); }
	public long getSelectedPartnerTypeId() { return lng("PartnerTypeId", 0); }
	public void setFoodTableId(long id) { putLng("FoodTableId", id); }
	public long getFoodTableId() { return lng("FoodTableId", 0); }
	public void saveSpinnerSelection(String value) { putStr("SpinnerSelection", value); }
	public int getSavedPosition() { return num("SavedPosition", 0); }
	public void setMemberRecordIndex(int index) { putNum("MemberRecordIndex", index); }
	/** The tab BusinessPartner opens on: "0" customers, "1" suppliers. */
	public String getPartnerTab() { return str("PartnerTab", "0"); }
	public void setPartnerTab(String tab) { putStr("PartnerTab", tab); }
	public void setPartnerSelectMode(String tab) { setPartnerTab(tab); }
	public void setMode(String tab) { setPartnerTab(tab); }
	public String getMode() { return getPartnerTab(); }
	// a product made from a search: its proposed name and number
	public String getDefaultProductName() { return str("NewProductName", ""); }
	public void setProductName(String name) { putStr("NewProductName", name); }
	public void setTempProductName(String name) { setProductName(name); }
	public void saveSearchKeyword(String keyword) { setProductName(keyword); }
	public String getKeyword() { return getDefaultProductName(); }
	public long getMaxProductNumber() { try { return Long.parseLong(str("LastProductNumber", "0")); } catch (NumberFormatException e) { return 0; } }
	public void setLastProductNumber(String number) { putStr("LastProductNumber", number); }
	public int getSaleType() { return num("SaleType", 0); }

	// ---- "data changed" flags read by the screens that reload ----
	public boolean isProductDirty() { return bool("ProductDirty", false); }
	public void setProductDirty(boolean value) { putBool("ProductDirty", value); }
	public void setProductChanged(boolean value) { setProductDirty(value); }
	public void setProductDeleted(boolean value) { setProductDirty(value); }
	public void setDataModified(boolean value) { setProductDirty(value); }
	public void setProductTypeUpdated(boolean value) { setProductDirty(value); }
	public boolean isCategoryDirty() { return bool("CategoryDirty", false); }
	public void setCategoryDirty(boolean value) { putBool("CategoryDirty", value); }
	public boolean isPriceDirty() { return bool("PriceDirty", false); }
	public void setPriceDirty(boolean value) { putBool("PriceDirty", value); }
	public boolean isProductListChanged() { return bool("ProductListChanged", false); }
	public void setProductListChanged(boolean value) { putBool("ProductListChanged", value); }
	public void setProductSyncPending(boolean value) { setProductListChanged(value); }
	public boolean isSearchRefreshNeeded() { return isProductListChanged(); }
	public boolean isTypeListChanged() { return bool("TypeListChanged", false); }
	public void setChanged(boolean value) { putBool("TypeListChanged", value); }
	/** Set when the type being edited was deleted: its list goes back to the parent once. */
	public boolean isBackToParent() { return takeFlag("TypeDeleted"); }
	public void setDeleted(boolean value) { putBool("TypeDeleted", value); }
	public boolean isDataChanged() { return bool("DataChanged", false); }
	public void setDataChanged(boolean value) { putBool("DataChanged", value); }
	public void setSyncRequired(boolean value) { putBool("SyncRequired", value); }
	public boolean isTasteListDirty() { return bool("TasteListDirty", false); }
	public void setTasteListDirty(boolean value) { putBool("TasteListDirty", value); }
	public void setRefresh(boolean value) { setTasteListDirty(value); }
	public boolean isRefreshRequested() { return bool("RefreshRequested", false); }
	public void setRefreshRequested(boolean value) { putBool("RefreshRequested", value); }
	public void setRefreshNeeded(boolean value) { setRefreshRequested(value); }
	public void setRefreshRequired(boolean value) { setRefreshRequested(value); }
	public void setOrderChanged(boolean value) { setRefreshRequested(value); }
	public void setTableChanged(boolean value) { setRefreshRequested(value); }
	public void setTableTypeChanged(boolean value) { setRefreshRequested(value); }
	public void setMapRefresh(boolean value) { setRefreshRequested(value); }
	public String getNeedsReload() { return String.valueOf(isRefreshRequested()); }
	public boolean isPromotionDataChanged() { return bool("PromotionDataChanged", false); }
	public void setPromotionDataChanged(boolean value) { putBool("PromotionDataChanged", value); }
	public void setFlag(boolean value) { setPromotionDataChanged(value); }

	// ---- promotions and discounts ----
	/** Ids of the promotions active in this warehouse, for "_id in (...)". */
	public String getPromotionIds() { return str("PromotionIds", "0"); }
	public void setPromotionIds(String ids) { putStr("PromotionIds", ids); }
	public void setAmountPromotionRatio(String ratio) { putStr("AmountPromotionRatio", ratio); }
	public String getDiscountRate() { return str("AmountPromotionRatio", "1"); }
	public void setAmountPromotionDiscount(String amount) { putStr("AmountPromotionDiscount", amount); }
	public String getFixedDiscount() { return str("AmountPromotionDiscount", ""); }
	/** Ids of the product types left out of discounts (the list itself is the object "NOT_DISCOUNT_ID"). */
	public String getNotDiscountIds() { return str("NotDiscountIds", null); }
	public void setNotDiscountIds(String ids) { putStr("NotDiscountIds", ids); }
	public String getNotDiscountTypes() { return getNotDiscountIds(); }
	public String getNotDiscountCategory() { return str("NotDiscountNames", ""); }
	public void setNotDiscountNames(String names) { putStr("NotDiscountNames", names); }
	public void setNotDiscountTypeNames(String names) { setNotDiscountNames(names); }

	// ---- orders, payment, shift ----
	/** The order number chosen in setting.OrderNoInput (or handed to SalesChange). */
	public String getOrderNo() { return str("OrderNo", ""); }
	public void putOrderNo(String orderNo) { putStr("OrderNo", orderNo); }
	public void putBusinessType(String type) { putStr("BusinessType", type); }
	public void setTransactionType(String type) { putStr("TransactionType", type); }
	public void setLastTransactionType(String type) { setTransactionType(type); }
	public void setSubmitState(String state) { putStr("OrderSubmitted", state); }
	public void setSubmitting(String state) { setSubmitState(state); }
	public void setOrderStatus(String state) { setSubmitState(state); }
	public void setPrintState(String state) { putStr("OrderPrinted", state); }
	public void setPrintStatus(String state) { setPrintState(state); }
	public void setSubmitStatus(String state) { setPrintState(state); }
	public boolean isPayAfterOrder() { return bool("PayAfterOrder", false); }
	public boolean isAutoSettle() { return isPayAfterOrder(); }
	public boolean isRealTimePay() { return bool("RealTimePay", false); }
	public boolean isServiceChargeEnabled() { return bool("ServiceChargeEnabled", false); }
	public boolean isAmountSettingEnabled() { return bool("AmountSettingEnabled", true); }
	public boolean isStockPriceEnabled() { return bool("StockPriceEnabled", false); }
	/** true: sales do not check the stock quantity. No screen sets it, so the tills sell a dish again without stock. */
	public boolean getStockCheckSetting() { return bool("NoStockCheck", true); }
	public String getPhysicalInventoryId() { return str("PhysicalInventoryId", "0"); }
	public String getImprestAmount() { return str("ImprestAmount", "0"); }
	public void setImprestAmount(String amount) { putStr("ImprestAmount", amount); }
	/** "0" until the imprest of a new shift was asked for; the shift then starts. */
	public String getImprestState() { return str("ShiftState", "0"); }
	public void setImprestTime(long time) { prefs.edit().putLong("ShiftStartTime", time).putString("ShiftState", "1").apply(); }
	public long getShiftStartTime() { return lng("ShiftStartTime", 0); }
	public void setShiftLastWorkFlag(String state) { putStr("ShiftState", state); }
	public void setShiftClosed(boolean closed) { if (closed) putStr("ShiftState", "0"); }
	public String getShiftNo() { return String.valueOf(getShiftStartTime()); }
	public void setOpenDate(String date) { putStr("OpenDate", date); }
	public boolean isAddSynced() { return bool("AddSynced", false); }
	public void setAddSynced(boolean value) { putBool("AddSynced", value); }
	public boolean isChargeSynced() { return bool("ChargeSynced", false); }
	public void setChargeSynced(boolean value) { putBool("ChargeSynced", value); }

	// ---- WeChat (weiorder) orders and QR code ----
	public boolean isWeiOrderOpen() { return bool("WeiOrderOpen", false); }
	public void setAutoRefreshEnabled(boolean value) { putBool("WeiOrderOpen", value); }
	public boolean isAutoRefreshEnabled() { return isWeiOrderOpen(); }
	public boolean isWeiorderOpen() { return isWeiOrderOpen(); }
	public void setWeiorderOpen(boolean value) { setAutoRefreshEnabled(value); }
	public void setWeiorderEnabled(boolean value) { setAutoRefreshEnabled(value); }
	public boolean isWeixinOrderEnabled() { return isWeiOrderOpen(); }
	/** Seconds between two polls for new WeChat orders (at least 5). */
	public long getRefreshInterval() { return lng("WeiOrderInterval", 30); }
	public void setRefreshInterval(long seconds) { putLng("WeiOrderInterval", seconds); }
	public long getWeiOrderSearchTime() { return getRefreshInterval(); }
	public long getWeiorderSearchTime() { return getRefreshInterval(); }
	public void setWeiorderSearchTime(long seconds) { setRefreshInterval(seconds); }
	public String getWeiorderSearchTimeSortKey() { return String.valueOf(getRefreshInterval()); }
	public long getWeixinPollInterval() { return getRefreshInterval(); }
	public boolean isDcOrderEnabled() { return bool("DcOrderEnabled", false); }
	public void setDcOrderEnabled(boolean value) { putBool("DcOrderEnabled", value); }
	public boolean isWeiOrderDcEnabled() { return isDcOrderEnabled(); }
	public boolean isWmOrderEnabled() { return bool("WmOrderEnabled", false); }
	public void setWmOrderEnabled(boolean value) { putBool("WmOrderEnabled", value); }
	public boolean isWeiOrderWmEnabled() { return isWmOrderEnabled(); }
	public boolean isYdOrderEnabled() { return bool("YdOrderEnabled", false); }
	public void setYdOrderEnabled(boolean value) { putBool("YdOrderEnabled", value); }
	public boolean isWeiOrderYdEnabled() { return isYdOrderEnabled(); }
	public long getLastPollTimestamp() { return lng("LastPollTimestamp", 0); }
	public void setLastPollTimestamp(long time) { putLng("LastPollTimestamp", time); }
	public int getWeixinNewMessageCount() { return num("NewOrderCount", 0); }
	public void setNewOrderCount(int count) { putNum("NewOrderCount", count); }
	public boolean isFirstPrinterEnabled() { return isNetworkPrinterEnabled(); }
	public boolean isSecondPrinterEnabled() { return getSecondPrinterPort().length() > 0; }
	public boolean isQrCodeDownloaded() { return bool("QrCodeDownloaded", false); }
	public void setQrCodeDownloaded(boolean value) { putBool("QrCodeDownloaded", value); }
	public void setQrCodeReady(boolean value) { setQrCodeDownloaded(value); }
	public boolean isQrCodeShownOnReceipt() { return bool("QrCodeOnReceipt", false); }
	public void setQrCodeShownOnReceipt(boolean value) { putBool("QrCodeOnReceipt", value); }
	public boolean isQrCodeShownOnTicket() { return isQrCodeShownOnReceipt(); }
	public void setQrCodeShownOnTicket(boolean value) { setQrCodeShownOnReceipt(value); }
	public boolean isQrCodeEnabled() { return isQrCodeDownloaded() && isQrCodeShownOnReceipt(); }

	// ---- backup, sync, download ----
	public boolean isAutoBackupEnabled() { return bool("AutoBackup", false); }
	public void setAutoBackupEnabled(boolean value) { putBool("AutoBackup", value); }
	public boolean isAutoBackup() { return isAutoBackupEnabled(); }
	public boolean isPushEnabled() { return bool("PushEnabled", false); }
	public void setPushEnabled(boolean value) { putBool("PushEnabled", value); }
	public void setBackupFrequency(String frequency) { putStr("BackupFrequency", frequency); }
	public void setBackupInterval(int interval) { putNum("BackupInterval", interval); }
	public int getBackupHour() { return num("BackupHour", 22); }
	public int getBackupMinute() { return num("BackupMinute", 0); }
	public void setBackupHour(int hour) { putNum("BackupHour", hour); }
	public void setBackupMinute(int minute) { putNum("BackupMinute", minute); }
	public int getBackupFrequency() { return parseNum("BackupFrequency", "1"); }
	public int getBackupInterval() { return num("BackupInterval", 1); }
	public boolean isBackupNotified() { return bool("BackupNotified", false); }
	public void setBackupNotified(boolean value) { putBool("BackupNotified", value); }
	public void setBackupLoaded(boolean value) { putBool("BackupLoaded", value); }
	public void setDataReady(boolean value) { putBool("BackupDataReady", value); }
	public void setBusinessDataCleared(boolean value) { putBool("BusinessDataCleared", value); }
	public void setAllDataCleared(boolean value) { putBool("AllDataCleared", value); }
	public void setDataCleared(boolean value) { setAllDataCleared(value); }
	public boolean isSyncEnabled() { return bool("SyncEnabled", false); }
	public void setSyncEnabled(boolean value) { putBool("SyncEnabled", value); }
	public boolean isSaleSyncEnabled() { return isSyncEnabled(); }
	public boolean isSaleReturnSyncEnabled() { return isSyncEnabled(); }
	public boolean isPurchaseSyncEnabled() { return isSyncEnabled(); }
	public boolean isPurchaseReturnSyncEnabled() { return isSyncEnabled(); }
	public boolean isAutoUploadEnabled() { return bool("AutoUpload", false); }
	public void setAutoUploadEnabled(boolean value) { putBool("AutoUpload", value); }
	public int getCycleNum() { return num("SyncCycle", 1); }
	public void setSyncCycle(int cycle) { putNum("SyncCycle", cycle); }
	public String getSyncId() { return str("SyncId", ""); }
	public void setSyncId(String id) { putStr("SyncId", id); }
	/** Set once all members and products were downloaded (key also used directly). */
	public boolean hasDownloadedData() { return bool("allDataDownloadedFlag", false); }
	public void setDownloadAll(boolean value) { putBool("allDataDownloadedFlag", value); }
	public void setDownloadDone(boolean value) { setDownloadAll(value); }
	public void setDownloadFlag(boolean value) { setDownloadAll(value); }
	public String getDownloadFileName() { return str("DownloadFileName", "0"); }
	public String getTemplateId() { return str("TemplateId", getUserId()); }
	public String getTemplateName() { return getTemplateId(); }
	public String getServerRoot() { return str("ServerRoot", getShopId()); }
	public String getRootPath() { return getServerRoot(); }
	public String getServerDirectory() { return getServerRoot(); }
	public String getSyncDirectory() { return getServerRoot(); }
}
