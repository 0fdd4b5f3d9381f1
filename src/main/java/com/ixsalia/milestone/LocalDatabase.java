package com.ixsalia.milestone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.d.a.track.Md5Util;
import com.ixsalia.sales.SalesDocumentDao;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The shop database as the screens use it: users and the shop (with their licence data as the
 * server stored it), lookups in T_STRING (transaction types 1, currencies 2, stock directions 3,
 * units 4, product types: parent id, product states 6, industries 7, user states 10, deletion
 * flags 12, charge channels 11, roles 15), products, stock, partners, documents, payments,
 * templates, reports, help, and the export, import and clean-up of the synchronised tables.
 */
public class LocalDatabase extends SalesDocumentDao {
	/** The transaction type (sales) of the receivable summaries, under the two names their callers use. */
	public int receivableTransactionType = 100001, salesType = 100001;
	static final String SALE_TYPES = "(100001,100015)", PURCHASE_TYPES = "(100002,100016)";
	/** Product types: top level rows have nFieldType 5, sub types the id of their parent. */
	static final String TYPE_ROWS = "(nFieldType=5 or nFieldType>=500000)";

	public LocalDatabase(Context context) {
		super(context);
	}

	public Cursor rawQuery(String sql) {
		return query(sql);
	}

	/** Rows of T_STRING of one kind in the current language (global rows and the shop's own ones). */
	Cursor fields(int type) {
		return query("select * from T_STRING where nFieldType=? and sIsActive='Y' and (nShopID is null or nShopID=?) and (sText is null or sText=?) order by _id",
				type, shopId, language);
	}

	String fieldName(int type, long id) {
		return text("select sFieldName from T_STRING where nFieldType=? and _id=? and (sText is null or sText=?)", type, id, language);
	}

	long fieldId(int type, String name) {
		return number("select _id from T_STRING where nFieldType=? and sFieldName=? and (nShopID is null or nShopID=?)", -1, type, name, shopId);
	}

	static String md5(String password) {
		return password != null && password.length() == 32 ? password : Md5Util.md5(password);
	}

	// =============================== users and the shop ===============================

	public Cursor getUser(long id) {
		return queryUser(id);
	}

	public Cursor getUserById(long id) {
		return queryUser(id);
	}

	public Cursor queryUserById(long id) {
		return queryUser(id);
	}

	/**
	 * The signed-in user (the id kept under "user_id") with the sign-in data the server requests carry; an account
	 * the device holds no row of (the diagnostic's, DiagnosticModeActivity.resetSettings) as the settings give it.
	 */
	public Cursor getUserInfo(long userId) {
		Cursor c = query("select * from T_USER where _id=?", userId);
		android.content.SharedPreferences s = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		if (c.getCount() > 0 || !String.valueOf(userId).equals(s.getString("user_id", null)))
			return c;
		c.close();
		return query("select ? as _id, ? as nShopID, ? as sUserPassword, ? as sUserPhone", userId, s.getString("shop_id", ""), s.getString("user_password", ""),
				s.getString("user_phone", ""));
	}

	public String getUserRoleName(long role) {
		String name = text("select sRoleName from T_ROLE where _id=?", role);
		return name.equals("") ? fieldName(15, role) : name;
	}

	public String getUserStatusText(long status) {
		return fieldName(10, status);
	}

	public Cursor getDeletionFlags() {
		return fields(12);
	}

	public long getDeletionFlagId(String name) {
		return fieldId(12, name);
	}

	public Cursor queryEmployees(long shopId) {
		return query("select u._id, u.sUserName, u.sUserPhone, ifnull(r.sRoleName,'') as sUserRole, ifnull(s.sFieldName,'') as sUserStatus from T_USER u"
				+ " left join T_ROLE r on r._id=u.nUserRole and (r.nShopID is null or r.nShopID=u.nShopID)"
				+ " left join T_STRING s on s._id=u.nUserStatus and s.nFieldType=10 and s.sText=?"
				+ " where u.nShopID=? and (u.nDeletionFlag is null or u.nDeletionFlag<>1) group by u._id order by u._id", language, shopId);
	}

	public boolean accountExists(String account) {
		return exists("select _id from T_USER where sUserPhone=?", account);
	}

	/** The number the next employee of this shop gets. */
	public long getNextSerial() {
		return number("select count(*) from T_USER where nShopID=?", 0, shopId) + 1;
	}

	public long getBossIdByPhone(String phone) {
		return number("select _id from T_USER where sUserPhone=? and nUserRole=150001", -1, phone);
	}

	/** Adds an employee (not yet uploaded); returns its id. */
	public long insertEmployee(String userName, String account, String password, long shopId, long role, String mail, String serial) {
		try {
			return insertRow("T_USER", "nShopID", shopId, "sUserName", userName, "sUserPhone", account, "sUserPassword", md5(password),
					"nUserRole", role, "tempUserRole", role, "sMail", mail, "sSerialNumber", serial, "nUserStatus", 1000001, "nDeletionFlag", 0);
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "insertEmployee", e);
			return -1;
		}
	}

	/** Marks a user as waiting for upload; returns the user id, -1 when it failed. */
	public long resetSubmitState(long id) {
		return run("update T_USER set nIsUpdated=0 where _id=?", id) ? id : -1;
	}

	public boolean markSubmitted(long id) {
		return run("update T_USER set nIsUpdated=1 where _id=?", id);
	}

	public long findUserId(long id) {
		return number("select _id from T_USER where _id=?", -1, id);
	}

	public Cursor queryCategories() {
		return fields(7);
	}

	public Cursor getIndustries() {
		return fields(7);
	}

	public long getCategoryId(String name) {
		return fieldId(7, name);
	}

	/** The industry code kept with the shop (sFieldValue of the industry row). */
	public long getReservedCode(String industry) {
		return number("select sFieldValue from T_STRING where nFieldType=7 and sFieldName=?", 0, industry);
	}

	public long getRoleTypeId(String role) {
		long id = number("select _id from T_ROLE where sRoleName=?", -1, role);
		return id > 0 ? id : 150001;
	}

	/**
	 * Stores a newly registered shop and its owner (role 150001) under the ids the server gave,
	 * and sets the shop up. Returns {shop id, user id}.
	 */
	public long[] registerShop(long serverShopId, long serverUserId, String shopName, String shopPhone, String shopPassword, long category,
			String address, String userPhone, String userPassword, long roleType, String mail) {
		long shop = serverShopId > 0 ? serverShopId : nextTimestamp();
		long user = serverUserId > 0 ? serverUserId : nextTimestamp();
		database.beginTransaction();
		try {
			database.delete("T_SHOP", "_id=?", args(shop));
			database.delete("T_USER", "_id=?", args(user));
			insertRow("T_SHOP", "_id", shop, "nShopID", shop, "nUserID", user, "sShopName", shopName, "sShopPhone", shopPhone,
					"sShopPassword", md5(shopPassword), "nCategory", category, "sAddress", address, "nRoleType", roleType, "sMail", mail,
					"nBossID", user, "nFirstUseTime", System.currentTimeMillis());
			insertRow("T_USER", "_id", user, "nShopID", shop, "nUserID", user, "sUserName", userPhone, "sUserPhone", userPhone,
					"sUserPassword", md5(userPassword), "nUserRole", 150001, "tempUserRole", 150001, "sMail", mail, "nUserStatus", 1000001,
					"nDeletionFlag", 0);
			initializeShop(shop);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return new long[] { shop, user };
	}

	/** Sets up the shop of a user: its roles, window permissions and default product type. */
	public boolean initializeUser(long userId) {
		return initializeShop(number("select nShopID from T_USER where _id=?", shopId, userId));
	}

	/**
	 * Gives a shop what it needs to run, once: copies the template roles and window permissions
	 * (rows with nShopID 0) and adds the default product type 500000 and the default warehouse.
	 */
	public boolean initializeShop(long shop) {
		if (shop <= 0)
			return false;
		String version = getAppVersion();
		if (!exists("select _id from T_ROLE where nShopID=?", shop))
			database.execSQL("insert into T_ROLE (_id, nShopID, nUserID, nUpdateFlag, nIsUpdated, sRoleName, sText, sIsActive)"
					+ " select _id, ?, nUserID, 0, 0, sRoleName, sText, sIsActive from T_ROLE where nShopID=0", new Object[] { shop });
		if (!exists("select _id from T_WINDOW_ACCESS where nShopID=?", shop))
			database.execSQL("insert into T_WINDOW_ACCESS (_id, nShopID, nUserID, nUpdateFlag, nIsUpdated, sText, sWindowName, sWindowType, sClassName,"
					+ " sTableName, nUserRole, nPermission, nWindowID, sIsActive, nSortNo, sDbTemplateID, fVersion)"
					+ " select ?+_id, ?, nUserID, 0, 0, sText, sWindowName, sWindowType, sClassName, sTableName, nUserRole, nPermission, nWindowID,"
					+ " sIsActive, nSortNo, sDbTemplateID, ? from T_WINDOW_ACCESS where nShopID=0", new Object[] { shop * 1000, shop, version });
		if (!exists("select _id from T_STRING where _id=500000 and nShopID=?", shop))
			insertRow("T_STRING", "_id", 500000, "nShopID", shop, "nFieldType", 5, "sFieldName", "zh".equals(language) ? "默认分类" : "Default",
					"sFieldValue", 500000, "nStringID", 1, "sDefaultValue", "000");
		if (!exists("select _id from T_WAREHOUSE where nShopID=? and sIsDefaultMoveIn='Y'", shop))
			createWarehouse(shop, 'Y', context.getString(com.ixsalia.autoprint.R.string.wh_defaultWarehouseName), "",
					context.getString(com.ixsalia.autoprint.R.string.wh_defaultWarehouseNumber), "",
					context.getString(com.ixsalia.autoprint.R.string.wh_defaultWarehouseNotice));
		return true;
	}

	/** The logged-in shop is set up (see initializeShop); called when the main menu opens. */
	public boolean refreshStore() {
		return initializeShop(shopId);
	}

	/** Records the start of this user's session. */
	public boolean checkSession() {
		return run("update T_USER set nLastLoginTime=? where _id=?", System.currentTimeMillis(), userId);
	}

	/** {shop id, user id} of the user with this phone and password, {-1, -1} when none. */
	public long[] checkLogin(String phone, String password) {
		Cursor c = query("select nShopID, _id from T_USER where sUserPhone=? and sUserPassword=? and (nDeletionFlag is null or nDeletionFlag<>1)",
				phone, md5(password));
		try {
			return c.moveToFirst() ? new long[] { c.getLong(0), c.getLong(1) } : new long[] { -1, -1 };
		} finally {
			c.close();
		}
	}

	public boolean checkPassword(String userName, String password) {
		return exists("select _id from T_USER where (sUserName=? or sUserPhone=?) and sUserPassword=?", userName, userName, md5(password));
	}

	public boolean updatePassword(String userName, String password) {
		return run("update T_USER set sUserPassword=?, " + UPDATED + " where sUserName=? or sUserPhone=?", md5(password), userName, userName);
	}

	/** The shop owner's password is also the shop's sign-in password. */
	public boolean updatePasswordInShop(long shop, String userName, String password) {
		return updatePassword(userName, password)
				&& run("update T_SHOP set sShopPassword=?, " + UPDATED + " where _id=?", md5(password), shop);
	}

	public boolean updateUserPassword(long user, String password) {
		return run("update T_USER set sUserPassword=?, " + UPDATED + " where _id=?", md5(password), user);
	}

	public boolean updateShopOwnerPassword(long shop, long user, String password) {
		return updateUserPassword(user, password) && run("update T_SHOP set sShopPassword=?, " + UPDATED + " where _id=?", md5(password), shop);
	}

	public boolean updateUser(long user, String userName, long deletionFlag, String text, String mail, String password) {
		return run("update T_USER set sUserName=?, nDeletionFlag=?, sText=?, sMail=?, sUserPassword=?, " + UPDATED + " where _id=?",
				userName, deletionFlag, text, mail, md5(password), user);
	}

	public boolean saveUserInfo(long user, String userName, long deletionFlag, String text, String mail, String password) {
		return updateUser(user, userName, deletionFlag, text, mail, password);
	}

	/** Stores the shop name and industry the owner edited (only the owner's shop row exists for it). */
	public boolean saveShopInfo(long user, long shop, String shopName, long industry, String password) {
		return run("update T_SHOP set sShopName=?, nCategory=?, " + UPDATED + " where _id=? and nBossID=?", shopName, industry, shop, user);
	}

	public String getShopName(long shop) {
		return text("select sShopName from T_SHOP where _id=?", shop);
	}

	public long getShopIndustry(long shop) {
		return number("select nCategory from T_SHOP where _id=?", 0, shop);
	}

	/** Remembers the phone number typed on the sign-in screen. */
	public void setPhone(String phone) {
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("user_phone", phone).commit();
	}

	public boolean markFirstTimeGuideShown() {
		return run("update T_USER set sFirstGuideShown='Y' where _id=?", userId);
	}

	/** The number of this device's shop, kept with the shop row. */
	public String getLocalNumber() {
		return text("select sLocalNumber from T_SHOP where _id=?", shopId);
	}

	/** Whether global product types (rows without a shop) are listed with the shop's own. */
	public boolean getShowGlobalProductTypeConf() {
		return exists("select _id from T_SHOP where _id=? and sShowGlobalProductType='Y'", shopId);
	}

	/** The role may see prices in stock lists (it opens the stock list with prices). */
	public boolean hasPermission(long role) {
		return exists("select _id from T_WINDOW_ACCESS where nUserRole=? and (nShopID is null or nShopID=?) and sClassName=? and sIsActive='Y' and nPermission>0",
				role, shopId, "com.ixsalia.stock.StockList");
	}

	public boolean checkRole(long role) {
		return hasPermission(role);
	}

	// =============================== licence, charges, currencies ===============================

	public double getBalance(long user) {
		return decimal("select fBalance from T_USER where _id=?", user);
	}

	public double getRemainingBalance(long user) {
		return getBalance(user);
	}

	public long getLastCheckTime() {
		return number("select nLastCheckTime from T_USER where _id=?", 0, userId);
	}

	public double getChargeBalance(long shop) {
		return decimal("select fChargeBalance from T_SHOP where _id=?", shop);
	}

	public long getFirstUseTime() {
		return number("select nFirstUseTime from T_SHOP where _id=?", 0, shopId);
	}

	public long getChargeTemplate(long user) {
		return number("select nChargeTemplate from T_USER where _id=?", 0, user);
	}

	public boolean setChargeTemplate(int template) {
		return run("update T_USER set nChargeTemplate=?, " + UPDATED + " where _id=?", template, userId);
	}

	/** Moves the user to the web version's charge template (2), keeping the old one for rollbackTime. */
	public boolean resetChargeTemplate(long user) {
		return run("update T_USER set nOldChargeTemplate=nChargeTemplate, nChargeTemplate=2, " + UPDATED + " where _id=?", user);
	}

	public boolean rollbackTime(long template) {
		return run("update T_USER set nChargeTemplate=?, " + UPDATED + " where _id=?", template, userId);
	}

	public boolean hasWebAccount() {
		return exists("select _id from T_SHOP where _id=? and sWebAccount='Y'", shopId);
	}

	public boolean isSyncFlagSet() {
		return exists("select _id from T_SHOP where _id=? and sWebActivated='Y'", shopId);
	}

	public boolean setSyncFlag(boolean set) {
		return run("update T_SHOP set sWebActivated=?, " + UPDATED + " where _id=?", set ? "Y" : "N", shopId);
	}

	public boolean setWebActivated(boolean set) {
		return setSyncFlag(set);
	}

	public Cursor queryUserAccount(long user) {
		return query("select _id, ifnull(fBalance,0) as fUserAmount from T_USER where _id=?", user);
	}

	public Cursor queryUserChannel(long user) {
		return query("select _id, nChannelID from T_USER where _id=? and nChannelID is not null", user);
	}

	public Cursor queryChannel(long channel) {
		return query("select * from T_STRING where nFieldType=11 and _id=?", channel);
	}

	public Cursor queryCurrency(String code) {
		return query("select * from T_STRING where nFieldType=2 and sFieldName=? order by _id", code);
	}

	public double getUserRate(long user) {
		return decimal("select fRate from T_USER where _id=?", user);
	}

	/** Stores an exchange rate so that convertCurrency(x, from, to) gives x * rate. */
	public boolean saveRate(double rate, int from, int to) {
		double fromValue = decimal("select sFieldValue from T_STRING where _id=? and nFieldType=2", from);
		return rate > 0 && run("update T_STRING set sFieldValue=? where _id=? and nFieldType=2", String.valueOf(fromValue / rate), to);
	}

	public String formatAmount(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	public Cursor queryChargeRecords(long user) {
		return query("select _id, datetime(nChargeTime/1000,'unixepoch','localtime') as nChargeTime, ifnull(sCurrency,'') as sCurrency, fChargeAmount"
				+ " from T_USERCHARGEDOC where nUserID=? order by nChargeTime desc", user);
	}

	public boolean insertChargeRecord(long id, long user, String userName, long chargeTime, double amount, long dateTime, long shop, long chargeType,
			String text) {
		try {
			insertRow("T_USERCHARGEDOC", "_id", id, "nUserID", user, "sUserName", userName, "nChargeTime", chargeTime, "fChargeAmount", amount,
					"nDateTime", dateTime, "nShopID", shop, "nChargeType", chargeType, "sText", text);
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "insertChargeRecord", e);
			return false;
		}
	}

	public boolean saveCharge(long id, long user, String userName, long chargeTime, double amount, long dateTime, long shop, long chargeType,
			String text) {
		return insertChargeRecord(id, user, userName, chargeTime, amount, dateTime, shop, chargeType, text);
	}

	/** The user's balance is the total of the user's charge records. */
	public boolean updateUserBalance(long user) {
		return run("update T_USER set fBalance=(select ifnull(sum(fChargeAmount),0) from T_USERCHARGEDOC where nUserID=?), " + UPDATED
				+ " where _id=?", user, user);
	}

	public boolean saveFeedback(String text) {
		try {
			insertRow("T_FEEDBACK", "sText", text, "nDateTime", System.currentTimeMillis());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	// =============================== products ===============================

	public long createProduct(long shop, String name, String description, long type, long status, double showPrice, double buyPrice,
			double stockPrice, double salePrice, String barcode, String image, long unit, long stockQty, long currency, long user, String text) {
		return insertProduct(shop, name, description, type, status, showPrice, buyPrice, stockPrice, salePrice, barcode, image, unit, stockQty,
				currency, user, text);
	}

	public boolean updateProduct(String name, long type, double showPrice, double buyPrice, String description, long status, double stockPrice,
			double salePrice, String barcode, long unit, long id) {
		return run("update T_PRODUCT set sProductName=?, nProductType=?, fShowPrice=?, fBuyPrice=?, sProductDescription=?, nProductStatus=?,"
				+ " fStockPrice=?, fSalePrice=?, sBarcode=?, " + UPDATED + " where _id=? and nShopID=?",
				name, type, showPrice, buyPrice, description, status, stockPrice, salePrice, barcode, id, shopId);
	}

	/** The product name is also kept on its stock rows, where the stock lists search it. */
	public boolean updateProductName(String name, long id) {
		return run("update T_PRODUCT set sProductName=?, " + UPDATED + " where _id=? and nShopID=?", name, id, shopId)
				&& run("update T_STOCK set sProductName=?, " + UPDATED + " where nProductID=? and nShopID=?", name, id, shopId);
	}

	public boolean updateSearchCache(String name, long id) {
		return updateProductName(name, id);
	}

	public boolean updateProductUnit(long unit, long id) {
		return run("update T_PRODUCT set nProductUnit=?, " + UPDATED + " where _id=? and nShopID=?", unit, id, shopId)
				&& run("update T_STOCK set nProductUnit=?, " + UPDATED + " where nProductID=? and nShopID=?", unit, id, shopId);
	}

	public boolean setProductStatus(long id, int status) {
		return run("update T_PRODUCT set nProductStatus=?, " + UPDATED + " where _id=? and nShopID=?", status, id, shopId);
	}

	/** Deleting a product sets its state to 600006 (deleted); its documents stay. */
	public boolean deleteProduct(long id) {
		return setProductStatus(id, 600006);
	}

	public boolean loadProduct(long id) {
		return exists("select _id from T_PRODUCT where _id=? and nShopID=?", id, shopId);
	}

	public Cursor findProduct(String name) {
		return query("select * from T_PRODUCT where sProductName=? and nShopID=? and nProductStatus<>600006", name, shopId);
	}

	public Cursor findProductName(String id) {
		return query("select _id, sProductName from T_PRODUCT where _id=? and nShopID=?", id, shopId);
	}

	/** The product with this barcode among those the product list shows (any state but deleted); the till's lookup keeps only products on sale. */
	public Cursor queryListedProductByBarcode(String barcode) {
		return query("select * from T_PRODUCT where sBarcode=? and nShopID=? and (nProductStatus is null or nProductStatus<>600006)", barcode, shopId);
	}

	public Cursor getProductByBarcode(String barcode) {
		return queryProductByBarcode(barcode);
	}

	/** Products matching a name, number or barcode; the price shown is the buy price (mode 1), the sale price (2) or the stock price. Arguments: buildSelectionArgs. */
	String productListSql(int mode) {
		String price = mode == 1 ? "fBuyPrice" : mode == 2 ? "fSalePrice" : "fStockPrice";
		return "select _id, sProductName, sProductNumber, sBarcode, nProductUnit, fSalePrice, fBuyPrice, ifnull(" + price + ",0) as fStockPrice,"
				+ " ifnull(nStockQty,0) as nStockQty, ? as sPriceLabel from T_PRODUCT where nShopID=?"
				+ " and (nProductStatus is null or nProductStatus<>600006) and (sProductName like ? or sProductNumber like ? or sBarcode like ?)"
				+ " order by sProductName";
	}

	public String buildSelection(String keyword, int mode) {
		return productListSql(mode);
	}

	/** The arguments of buildSelection(keyword, 2). */
	public String[] buildSelectionArgs(String keyword) {
		return buildSelectionArgs(keyword, 2);
	}

	/** The price label of the mode, the shop and the keyword as a LIKE pattern three times. */
	public String[] buildSelectionArgs(String keyword, int mode) {
		int label = mode == 1 ? com.ixsalia.autoprint.R.string.pc_buyPriceHint : mode == 2 ? com.ixsalia.autoprint.R.string.pc_salesPriceHint
				: com.ixsalia.autoprint.R.string.pc_stockPriceHint;
		String like = "%" + keyword.trim() + "%";
		return new String[] { context.getString(label), String.valueOf(shopId), like, like, like };
	}

	public Cursor queryProducts(String keyword, int mode) {
		return database.rawQuery(productListSql(mode), buildSelectionArgs(keyword, mode));
	}

	public Cursor getProducts(String keyword, int mode) {
		return queryProducts(keyword, mode);
	}

	public int countProducts(String keyword, int mode) {
		return count(productListSql(mode), (Object[]) buildSelectionArgs(keyword, mode));
	}

	public int countProducts(String keyword) {
		return countProducts(keyword, 2);
	}

	/** The products directly under a product type. */
	public Cursor queryProducts(long type) {
		return query("select * from T_PRODUCT where nShopID=? and nProductType=? and (nProductStatus is null or nProductStatus<>600006)", shopId, type);
	}

	/** The factory test's second count (FactoryTest.readDeviceCounts, printed as nCheckChargeDocRecord): member charge documents of every shop. */
	public int getProductCount() {
		return (int) number("select count(*) from T_BPARTNER_CHARGEDOC", 0);
	}

	public HashMap<String, String> getProductStatistics() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("product_count", String.valueOf(number("select count(*) from T_PRODUCT where nShopID=?", 0, shopId)));
		map.put("product_type_count", String.valueOf(number("select count(*) from T_STRING where nShopID=? and " + TYPE_ROWS + " and sIsActive='Y'", 0, shopId)));
		map.put("barcode_count", String.valueOf(number("select count(*) from T_PRODUCT where nShopID=? and sBarcode<>''", 0, shopId)));
		return map;
	}

	public long insertProductType(String name, String language) {
		long id = nextTimestamp();
		insertRow("T_STRING", "_id", id, "nFieldType", 5, "sFieldName", name, "sFieldValue", id, "nStringID", 1);
		return id;
	}

	// ---- product states (T_STRING 6: 600001 on sale, 600002 sold out, 600003 stopped, 600006 deleted) ----
	public Cursor getProductStatuses() {
		return query("select * from T_STRING where nFieldType=6 and _id<>600006 and (sText is null or sText=?) order by _id", language);
	}

	public Cursor getProductStatusTypes() {
		return getProductStatuses();
	}

	public Cursor getStatusFieldCursor() {
		return getProductStatuses();
	}

	public Cursor getAllStockStatuses() {
		return getProductStatuses();
	}

	public Cursor queryStockStatuses() {
		return getProductStatuses();
	}

	public String getProductStatusName(long id) {
		return fieldName(6, id);
	}

	public String getStockStatusName(long id) {
		return fieldName(6, id);
	}

	public long getProductStatusId(String name) {
		return fieldId(6, name);
	}

	public long getStockStatusId(String name) {
		return fieldId(6, name);
	}

	// ---- product types (T_STRING: nFieldType the parent, sFieldValue the id chain "a->b", nStringID the level, sDefaultValue the order) ----
	/** Active rows of the shop (and global ones when asked); argument: the shop. */
	String typeScope(boolean global) {
		return " and sIsActive='Y' and (nShopID=?" + (global ? " or nShopID is null)" : ")");
	}

	public Cursor queryProductType(long id) {
		return query("select * from T_STRING where _id=? and " + TYPE_ROWS + " and (nShopID=? or nShopID is null)", id, shopId);
	}

	public Cursor getProductType(long id) {
		return queryProductType(id);
	}

	public Cursor getProductTypeById(long id) {
		return queryProductType(id);
	}

	public Cursor getDataSettingById(long id) {
		return queryProductType(id);
	}

	public Cursor findField(long id) {
		return queryProductType(id);
	}

	/** The filter the stock lists use for a product type: its id. */
	public String findFieldName(long id) {
		return String.valueOf(id);
	}

	public String getProductTypeName(long id) {
		return text("select sFieldName from T_STRING where _id=? and " + TYPE_ROWS + " and (nShopID=? or nShopID is null)", id, shopId);
	}

	public long getProductTypeId(String name) {
		return number("select _id from T_STRING where sFieldName=? and " + TYPE_ROWS + typeScope(true), -1, name, shopId);
	}

	public long getParentTypeId(long id) {
		return number("select nFieldType from T_STRING where _id=? and " + TYPE_ROWS, 5, id);
	}

	public Cursor getProductTypes(String keyword, boolean global) {
		return query("select * from T_STRING where " + TYPE_ROWS + typeScope(global) + " and sFieldName like ? order by sDefaultValue desc, _id",
				shopId, "%" + keyword + "%");
	}

	/** The types under a parent (5: the top level). */
	public Cursor queryTypes(long parent, boolean global) {
		return query("select * from T_STRING where nFieldType=? and " + TYPE_ROWS + typeScope(global) + " order by sDefaultValue desc, _id", parent, shopId);
	}

	public Cursor queryByNameSorted(String parent, boolean global) {
		return query("select _id, sFieldName from T_STRING where nFieldType=? and " + TYPE_ROWS + typeScope(global) + " order by sDefaultValue desc, _id",
				parent, shopId);
	}

	/** The types of a comma-separated id list (the picker's search), none for an empty list. */
	public Cursor queryWithDefaultsSorted(String ids, boolean global) {
		Object[] list = ids.split(",");
		return types(global, " and _id in (" + android.text.TextUtils.join(",", java.util.Collections.nCopies(list.length, "?")) + ")", list);
	}

	public Cursor queryAllTypes(boolean global) {
		return types(global, "");
	}

	private Cursor types(boolean global, String filter, Object... values) {
		Object[] args = new Object[values.length + 1];
		args[0] = shopId;
		System.arraycopy(values, 0, args, 1, values.length);
		return query("select _id, sFieldName, sFieldValue from T_STRING where " + TYPE_ROWS + typeScope(global) + filter + " order by sDefaultValue desc, _id", args);
	}

	/** The id chain of a type ("a->b"), its own id when it has none. */
	public String queryPath(String name, String id) {
		String chain = text("select sFieldValue from T_STRING where _id=? and " + TYPE_ROWS, id);
		return chain.equals("") ? id : chain;
	}

	/** Adds a type under a parent (5: top level) at a level; path is the parent's id chain. */
	public long insertType(String parent, String name, String level, String path) {
		long id = nextTimestamp();
		insertRow("T_STRING", "_id", id, "nFieldType", parent, "sFieldName", name, "sFieldValue", "5".equals(parent) ? String.valueOf(id) : path + "->" + id,
				"nStringID", level, "sDefaultValue", "000");
		return id;
	}

	public boolean save(String name, String description) {
		try {
			long id = insertProductType(name, language);
			return run("update T_STRING set sText=? where _id=? and nShopID=?", description, id, shopId);
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean saveProductType(long id, String name, String description) {
		return run("update T_STRING set sFieldName=?, sText=?, " + UPDATED + " where _id=? and nShopID=?", name, description, id, shopId);
	}

	public boolean renameType(String name, String id) {
		return run("update T_STRING set sFieldName=?, " + UPDATED + " where _id=? and nShopID=?", name, id, shopId);
	}

	public boolean deleteProductType(long id) {
		return run("update T_STRING set sIsActive='N', " + UPDATED + " where _id=? and nShopID=? and " + TYPE_ROWS, id, shopId);
	}

	public boolean deleteByName(String name) {
		return run("update T_STRING set sIsActive='N', " + UPDATED + " where sFieldName=? and nShopID=? and " + TYPE_ROWS, name, shopId);
	}

	// ---- units (T_STRING 4) and other lookups ----
	public Cursor queryUnits(String keyword) {
		return query("select * from T_STRING where nFieldType=4 and sIsActive='Y' and (nShopID=? or (nShopID is null and sText=?)) and sFieldName like ? order by _id",
				shopId, language, "%" + keyword + "%");
	}

	public String getUnitName(long id) {
		return text("select sFieldName from T_STRING where nFieldType=4 and _id=? and (nShopID=? or (nShopID is null and sText=?))", id, shopId, language);
	}

	public String getUnitName(Long id) {
		return getUnitName(id == null ? 0 : id.longValue());
	}

	/** The unit row (_id, sFieldName) of a product. */
	public Cursor getProductUnit(long productId) {
		return query("select u._id, u.sFieldName from T_PRODUCT p join T_STRING u on u._id=p.nProductUnit and u.nFieldType=4"
				+ " and (u.nShopID=p.nShopID or (u.nShopID is null and u.sText=?)) where p._id=? and p.nShopID=?", language, productId, shopId);
	}

	public Cursor queryProductUnit(long productId) {
		return getProductUnit(productId);
	}

	public Cursor queryUnit(long productId) {
		return getProductUnit(productId);
	}

	/** Transaction type id by its name (or its id), -1 when none. */
	public long getTypeId(String name) {
		return getBusinessTypeCode(name);
	}

	public long getOrderTypeId(String name) {
		return getBusinessTypeCode(name);
	}

	/** The field names assembly documents can use as templates (the assembly transaction types). */
	public Cursor queryFields(String keyword) {
		return query("select * from T_STRING where nFieldType=1 and _id in (100021,100023) and sText=? and sFieldName like ?", language, "%" + keyword + "%");
	}

	// =============================== warehouses and stock ===============================

	/** Products exist but no stock record yet: the warehouse stock must be set up first. */
	public boolean hasPendingRecords() {
		return hasInitialData();
	}

	public boolean hasPendingCheck() {
		return hasInitialData();
	}

	public boolean hasWarehouse() {
		return exists("select _id from T_WAREHOUSE where nShopID=? and sIsActive='Y'", shopId);
	}

	public boolean isWarehouseInitialized() {
		return hasWarehouse();
	}

	public boolean isInitialStockEnabled() {
		return hasWarehouse();
	}

	public boolean hasDefaultWarehouse() {
		return exists("select _id from T_WAREHOUSE where nShopID=? and sIsActive='Y' and sIsDefaultMoveIn='Y'", shopId);
	}

	/** Creates the shop's default warehouse (default for stock in and out); its id is the shop id. */
	public long createDefaultWarehouse(char isDefault, String name, String address, String number, String contact, String text) {
		return createWarehouse(shopId, isDefault, name, address, number, contact, text);
	}

	long createWarehouse(long shop, char isDefault, String name, String address, String number, String contact, String text) {
		String flag = String.valueOf(isDefault);
		long id = exists("select _id from T_WAREHOUSE where _id=?", shop) ? nextTimestamp() : shop;
		return insertRow("T_WAREHOUSE", "_id", id, "nShopID", shop, "sName", name, "sAddress", address, "sNumber", number, "sContactPerson", contact,
				"sText", text, "sIsDefaultMoveIn", flag, "sIsDefaultMoveOut", flag);
	}

	public Cursor findWarehouse(long id) {
		return queryWarehouse(id);
	}

	public Cursor getWarehousesByType(int inOrOut) {
		return queryDefaultWarehouse(inOrOut);
	}

	public String getWarehouseCode(String id) {
		return text("select sNumber from T_WAREHOUSE where _id=?", id);
	}

	public String getWarehouseName(String id) {
		return text("select sName from T_WAREHOUSE where _id=?", id);
	}

	String stockSql(long productId, long warehouseId, String typeFilter, boolean withZero, String orderBy) {
		return "select [T_STOCK]._id as _id, [T_STOCK].nProductID, [T_STOCK].sProductName, [T_STOCK].nWarehouseID, [T_STOCK].nProductUnit, [T_WAREHOUSE].sName as sWarehouseName,"
				+ " round([T_STOCK].nQuantity,2) as nQuantity, [T_STOCK].fStockPrice, [T_STOCK].nQuantity*[T_STOCK].fStockPrice as fStockAmount"
				+ " from [T_STOCK] left join [T_WAREHOUSE] on [T_WAREHOUSE]._id=[T_STOCK].nWarehouseID"
				+ " left join [T_PRODUCT] on [T_PRODUCT]._id=[T_STOCK].nProductID where [T_STOCK].nShopID=" + shopId + " and [T_STOCK].sIsActive='Y'"
				+ (productId > 0 ? " and [T_STOCK].nProductID=" + productId : "") + (warehouseId > 0 ? " and [T_STOCK].nWarehouseID=" + warehouseId : "")
				+ (typeFilter != null && typeFilter.trim().length() > 0 ? " and [T_PRODUCT].nProductType in (select _id from T_STRING where _id="
						+ quote(typeFilter.trim()) + " or sFieldValue like " + quote("%" + typeFilter.trim() + "->%") + ")" : "")
				+ (withZero ? "" : " and [T_STOCK].nQuantity<>0") + " " + (orderBy == null ? "" : orderBy);
	}

	public String buildStockSql(long productId, long warehouseId, String typeFilter, boolean withZero, String orderBy) {
		return stockSql(productId, warehouseId, typeFilter, withZero, orderBy);
	}

	public String buildStockSqlByField(long productId, long warehouseId, long typeId, boolean withZero, String orderBy) {
		return stockSql(productId, warehouseId, typeId > 0 ? String.valueOf(typeId) : "", withZero, orderBy);
	}

	public Cursor queryStocks(long productId, long warehouseId, String typeFilter, boolean withZero, String orderBy) {
		return database.rawQuery(stockSql(productId, warehouseId, typeFilter, withZero, orderBy), null);
	}

	public int countStocks(long productId, long warehouseId, String typeFilter, boolean withZero) {
		return count(stockSql(productId, warehouseId, typeFilter, withZero, ""));
	}

	/** Stock by product name and warehouse (0: all) with the product type; zero stock only when asked. */
	public Cursor getInventory(String productName, long warehouseId, int unused, boolean withZero) {
		return query("select s._id, s.sProductName, t.sFieldName as sProductType, w.sName as sWarehouseName, s.nQuantity, s.fStockPrice, s.nProductID"
				+ " from T_STOCK s left join T_WAREHOUSE w on w._id=s.nWarehouseID left join T_PRODUCT p on p._id=s.nProductID"
				+ " left join T_STRING t on t._id=p.nProductType and (t.nShopID=s.nShopID or t.nShopID is null)"
				+ " where s.nShopID=? and s.sIsActive='Y' and s.sProductName like ? and (cast(? as integer)=0 or s.nWarehouseID=?)" + (withZero ? "" : " and s.nQuantity<>0")
				+ " group by s._id order by s.sProductName", shopId, "%" + productName + "%", warehouseId, warehouseId);
	}

	// =============================== document lines ===============================

	/** Writes one document line and its stock change; false when it fails (nothing is written then). */
	boolean addLine(Object... pairs) {
		database.beginTransaction();
		try {
			addDocLine(pairs);
			database.setTransactionSuccessful();
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "document line not saved", e);
			return false;
		} finally {
			database.endTransaction();
		}
	}

	/** A stock document line: type, product, quantity (stockQty: the stock before it), price and amount, partner and warehouse. */
	public boolean insertProductChange(long shop, long type, long productId, String name, double qty, double stockQty, long unit, double price,
			double amount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, long dateTime, String text) {
		return addLine("nShopID", shop, "nProductTransacType", type, "nProductID", productId, "sProductName", name, "nProductQty", qty,
				"nOriginalProductQty", stockQty, "nProductUnit", unit, "fPrice", price, "fAmount", amount, "nPhysicalInventoryID", inventoryId,
				"nUserID", user, "nBPartnerID", partner, "sBPartnerContact", contact, "sBPartnerMobile", mobile, "nWarehouseID", warehouseId,
				"nDateTime", dateTime, "sText", text);
	}

	/**
	 * A stock price change (100019 up, 100020 down by price): the stock price of the product in
	 * the warehouse moves by the difference; the line records the change of the stock value.
	 */
	public boolean insertProductChange(long shop, long type, long productId, String name, double qty, double stockQty, long unit, double price,
			double amount, double stockAmount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId,
			long dateTime, String text) {
		double change = type == 100020 ? -price : price;
		database.beginTransaction();
		try {
			double newPrice = getStockPriceInWarehouse(productId, warehouseId) + change;
			database.execSQL("update T_STOCK set fStockPrice=?, fStockAmount=nQuantity*?, " + UPDATED + " where nProductID=? and nWarehouseID=? and nShopID=?",
					new Object[] { newPrice, newPrice, productId, warehouseId, shopId });
			database.execSQL("update T_PRODUCT set fStockPrice=?, " + UPDATED + " where _id=? and nShopID=?", new Object[] { newPrice, productId, shopId });
			addDocLine("nShopID", shop, "nProductTransacType", type, "nProductID", productId, "sProductName", name, "nProductQty", qty,
					"nOriginalProductQty", stockQty, "nProductUnit", unit, "fPrice", price, "fAmount", amount, "fStockAmount", stockAmount,
					"nPhysicalInventoryID", inventoryId, "nUserID", user, "nBPartnerID", partner, "sBPartnerContact", contact, "sBPartnerMobile", mobile,
					"nWarehouseID", warehouseId, "nDateTime", dateTime, "sText", text);
			database.setTransactionSuccessful();
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "price change not saved", e);
			return false;
		} finally {
			database.endTransaction();
		}
	}

	public boolean saveProductPriceChange(long shop, long type, long productId, String name, double qty, double stockQty, long unit, double price,
			double amount, double stockAmount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId,
			long dateTime, String text) {
		return insertProductChange(shop, type, productId, name, qty, stockQty, unit, price, amount, stockAmount, inventoryId, user, partner, contact,
				mobile, warehouseId, dateTime, text);
	}

	public boolean saveProductChange(long shop, long type, long productId, String name, double qty, double stockQty, long unit, double price,
			double amount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, long dateTime, String text) {
		return insertProductChange(shop, type, productId, name, qty, stockQty, unit, price, amount, inventoryId, user, partner, contact, mobile,
				warehouseId, dateTime, text);
	}

	public boolean addStockChange(long shop, long type, long productId, String name, double qty, double stockQty, long unit, double price,
			double amount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, long dateTime, String text) {
		return insertProductChange(shop, type, productId, name, qty, stockQty, unit, price, amount, inventoryId, user, partner, contact, mobile,
				warehouseId, dateTime, text);
	}

	public boolean insertCheckRecord(long shop, long type, long productId, String name, double qty, double stockQty, long unit, double price,
			double amount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, long dateTime, String text) {
		return insertProductChange(shop, type, productId, name, qty, stockQty, unit, price, amount, inventoryId, user, partner, contact, mobile,
				warehouseId, dateTime, text);
	}

	/** Opening stock of a product (amount twice: the line's amount and its stock value). */
	public boolean insertStockRecord(long shop, long type, long productId, String name, double qty, long unit, double price, double amount,
			double stockAmount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, long dateTime, String text) {
		return addLine("nShopID", shop, "nProductTransacType", type, "nProductID", productId, "sProductName", name, "nProductQty", qty,
				"nProductUnit", unit, "fPrice", price, "fAmount", amount, "fStockAmount", stockAmount, "nPhysicalInventoryID", inventoryId,
				"nUserID", user, "nBPartnerID", partner, "sBPartnerContact", contact, "sBPartnerMobile", mobile, "nWarehouseID", warehouseId,
				"nDateTime", dateTime, "sText", text);
	}

	public boolean insertStockRecord(long shop, long type, long productId, String name, long qty, long unit, double price, double amount,
			double stockAmount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, String text) {
		return insertStockRecord(shop, type, productId, name, (double) qty, unit, price, amount, stockAmount, inventoryId, user, partner, contact, mobile,
				warehouseId, System.currentTimeMillis(), text);
	}

	public boolean addStockRecord(long shop, long type, long productId, String name, double qty, long unit, double price, double amount,
			double stockAmount, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, long dateTime, String text) {
		return insertStockRecord(shop, type, productId, name, qty, unit, price, amount, stockAmount, inventoryId, user, partner, contact, mobile,
				warehouseId, dateTime, text);
	}

	/** A sale or purchase line of an existing product, with what was paid on it. */
	public boolean addOrderItem(long shop, long type, long productId, String name, double qty, long unit, double price, double amount,
			double received, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, long dateTime, String text) {
		return addLine("nShopID", shop, "nProductTransacType", type, "nProductID", productId, "sProductName", name, "nProductQty", qty,
				"nProductUnit", unit, "fPrice", price, "fAmount", amount, "fReceived", received, "nPhysicalInventoryID", inventoryId, "nUserID", user,
				"nBPartnerID", partner, "sBPartnerContact", contact, "sBPartnerMobile", mobile, "nWarehouseID", warehouseId, "nDateTime", dateTime,
				"sText", text, "sOrderNo", String.valueOf(dateTime));
	}

	/** Creates the product (its prices set to price) with its first order line; returns the product id, -1 when it failed. */
	public long addProductAndOrderItem(long shop, long type, long unused, String name, double qty, long unit, double price, String barcode, double amount,
			double received, long inventoryId, long user, long partner, String contact, String mobile, long warehouseId, long dateTime, String text) {
		database.beginTransaction();
		try {
			long productId = insertProduct(shop, name, "", productType, productStatus, price, price, price, price, barcode, "", unit, 0, currency, user, "");
			if (!addOrderItem(shop, type, productId, name, qty, unit, price, amount, received, inventoryId, user, partner, contact, mobile, warehouseId,
					dateTime, text))
				return -1;
			database.setTransactionSuccessful();
			return productId;
		} finally {
			database.endTransaction();
		}
	}

	/** Moves stock between two warehouses: an outgoing line at the source and an incoming one at the target (100014 / 100013). */
	public boolean saveStockMove(long shop, long outType, long inType, long productId, String name, double qty, long unit, double price, double amount,
			double stockAmount, long inventoryId, long user, long partner, String contact, String mobile, long source, long target, long dateTime,
			String text) {
		long out = getFieldValue(outType) == 300002 ? outType : inType, in = out == outType ? inType : outType;
		String orderNo = "DB" + dateTime;
		database.beginTransaction();
		try {
			addDocLine("nShopID", shop, "nProductTransacType", out, "nProductID", productId, "sProductName", name, "nProductQty", qty, "nProductUnit", unit,
					"fPrice", price, "fAmount", amount, "nPhysicalInventoryID", inventoryId, "nUserID", user, "nWarehouseID", source,
					"nSrcWarehouseID", source, "nDesWarehouseID", target, "nDateTime", dateTime, "sText", text, "sOrderNo", orderNo, "sItemNo", 1);
			addDocLine("nShopID", shop, "nProductTransacType", in, "nProductID", productId, "sProductName", name, "nProductQty", qty, "nProductUnit", unit,
					"fPrice", price, "fAmount", amount, "nPhysicalInventoryID", inventoryId, "nUserID", user, "nWarehouseID", target,
					"nSrcWarehouseID", source, "nDesWarehouseID", target, "nDateTime", dateTime, "sText", text, "sOrderNo", orderNo, "sItemNo", 2);
			database.setTransactionSuccessful();
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "stock move not saved", e);
			return false;
		} finally {
			database.endTransaction();
		}
	}

	/** Cancels a document line and undoes its stock change. */
	public boolean deleteOrder(long docId) {
		return deleteProductDoc(docId);
	}

	public boolean updateContact(long docId, String contact, String mobile, String text) {
		return updateDocContact(docId, contact, mobile, text);
	}

	public boolean updateDocText(long docId, String contact, String mobile, String text) {
		return updateOrderHeader(docId, contact, mobile, text);
	}

	/** Records what was paid on a line. */
	public boolean updatePayment(long docId, double received) {
		return run("update T_PRODUCTDOC set fReceived=?, " + UPDATED + " where _id=? and nShopID=?", received, docId, shopId);
	}

	/** Records what is owed and paid on a line, with its comment (orderOperationActivity). */
	public boolean updatePayment(long docId, double receivable, double received, String comments) {
		return run("update T_PRODUCTDOC set fReceivable=?, fReceived=?, sText=?, " + UPDATED + " where _id=? and nShopID=?", receivable, received, comments, docId, shopId);
	}

	String typeOf(String name) {
		long type = getBusinessTypeCode(name);
		return String.valueOf(type > 0 ? type : 100001);
	}

	/** Lines of the current document type (the "order_type" setting) in a period, by product name. */
	public Cursor getTransactions(String keyword, long start, long end) {
		String type = typeOf(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", ""));
		return query(docSelect + " and d.nProductTransacType=? and d.sProductName like ? and (cast(? as integer)<=0 or d.nDateTime between ? and ?)"
				+ " order by d.nDateTime desc", language, shopId, type, "%" + keyword + "%", end, start, end);
	}

	/** Stock count lines (100004 more, 100005 less) by product name in a period (times in ms; empty: open). */
	public Cursor getStockCheckRecords(String search, String begin, String end, long type) {
		long from = toLong(begin), to = toLong(end) > 0 ? toLong(end) : Long.MAX_VALUE;
		return query(docSelect + " and d.nProductTransacType in (100004,100005) and d.sProductName like ? and d.nDateTime between ? and ? order by d.nDateTime desc",
				language, shopId, "%" + search + "%", from, to);
	}

	/** Stock move lines (both types) by product name, in one warehouse (0 or less: all). */
	public Cursor queryDocuments(String search, String outType, String inType, long warehouseId) {
		return query(docSelect + " and d.nProductTransacType in (?,?) and d.sProductName like ? and (cast(? as integer)<=0 or d.nWarehouseID=?)"
				+ " order by d.nDateTime desc", language, shopId, outType, inType, "%" + search + "%", warehouseId, warehouseId);
	}

	// =============================== partners and members ===============================

	public Cursor getBusinessPartner(long id) {
		return queryBpartner(id);
	}

	public Cursor queryBusinessPartner(long id) {
		return queryBpartner(id);
	}

	/** Partners by name or number; kind 0: customers, 1: vendors (the Partners window's tabs), other: all; sort: the cf_BPartnerSort code (1 by number, other by name). Arguments: two LIKE patterns. */
	public String getPartnerQuery(String keyword, int kind, String sort) {
		return "select * from T_BPARTNER where nShopID=" + shopId + " and bIsActive='Y'" + (kind == 0 ? " and bIsCustomer='Y'" : kind == 1 ? " and bIsVendor='Y'" : "")
				+ " and (sName like ? or sNumber like ?) order by " + ("1".equals(sort) ? "sNumber" : "sName");
	}

	public Cursor queryPartners(String keyword, int kind, String sort) {
		return query(getPartnerQuery(keyword, kind, sort), "%" + keyword + "%", "%" + keyword + "%");
	}

	public int countPartners(String keyword, int kind, String sort) {
		return count(getPartnerQuery(keyword, kind, sort), "%" + keyword + "%", "%" + keyword + "%");
	}

	/** Partners with a phone, for call notices. */
	public Cursor getExcludedNumbers() {
		return query("select _id, sName, sContactMobilePhone, sContactFixedPhone from T_BPARTNER where nShopID=? and bIsActive='Y'"
				+ " and (sContactMobilePhone<>'' or sContactFixedPhone<>'')", shopId);
	}

	public Cursor getPartnersByPhone(String phone) {
		return query("select * from T_BPARTNER where nShopID=? and bIsActive='Y' and (sContactMobilePhone=? or sContactFixedPhone=?)", shopId, phone, phone);
	}

	public Cursor findPartnersByPhone(String phone) {
		return getPartnersByPhone(phone);
	}

	public Cursor getPartner(String phone, long id) {
		return query("select * from T_BPARTNER where nShopID=? and (_id=? or sContactMobilePhone=? or sContactFixedPhone=?) order by _id=? desc", shopId, id, phone,
				phone, id);
	}

	/** The phones of the partners already imported from the contacts. */
	public Cursor queryPhoneNumbers() {
		return query("select sContactPerson from T_BPARTNER where nShopID=? and sContactPerson<>''", shopId);
	}

	/** Adds a partner from a contact: customer and vendor flags, then its details. */
	public long insertPartner(char active, char vendor, char customer, String number, String company, String address, String fax, String contact,
			String workPhone, String mobile, String mail, String im, String text) {
		return insertRow("T_BPARTNER", "bIsActive", String.valueOf(active), "bIsCustomer", String.valueOf(customer), "bIsVendor", String.valueOf(vendor),
				"sNumber", number, "sName", company.equals("") ? contact : company, "sAddress", address, "sContactFAX", fax, "sContactPerson", contact,
				"sContactFixedPhone", workPhone, "sContactMobilePhone", mobile, "sContactEmail", mail, "sContactIM", im, "sText", text);
	}

	public boolean updatePartner(char vendor, char customer, String number, String company, String address, String fax, String contact,
			String workPhone, String mobile, String mail, String im, String text, boolean active) {
		return run("update T_BPARTNER set bIsCustomer=?, bIsVendor=?, sName=?, sAddress=?, sContactFAX=?, sContactFixedPhone=?, sContactMobilePhone=?,"
				+ " sContactEmail=?, sContactIM=?, bIsActive=?, " + UPDATED + " where nShopID=? and sContactPerson=?", String.valueOf(customer),
				String.valueOf(vendor), company.equals("") ? contact : company, address, fax, workPhone, mobile, mail, im, active ? "Y" : "N", shopId, contact);
	}

	public Cursor findBySerialNumber(String serial) {
		return query("select * from T_BPARTNER where nShopID=? and sCardNo=? and bIsActive='Y'", shopId, serial);
	}

	public boolean updateMember(String number, String name, String mobile, String id) {
		return run("update T_BPARTNER set sNumber=?, sName=?, sContactMobilePhone=?, " + UPDATED + " where _id=? and nShopID=?", number, name, mobile, id, shopId);
	}

	/** Stores a member card read from the server (a JSON object of T_BPARTNER columns), replacing the local row. */
	public boolean saveCardNumber(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ContentValues v = new ContentValues();
			List<String> columns = columns("T_BPARTNER");
			for (Iterator<String> i = o.keys(); i.hasNext();) {
				String key = i.next();
				if (columns.contains(key))
					v.put(key, o.optString(key));
			}
			if (!v.containsKey("_id"))
				return false;
			if (!v.containsKey("nShopID"))
				v.put("nShopID", shopId);
			database.replaceOrThrow("T_BPARTNER", null, v);
			return true;
		} catch (Exception e) {
			Log.e("LocalDatabase", "saveCardNumber", e);
			return false;
		}
	}

	List<String> columns(String table) {
		List<String> list = new ArrayList<String>();
		Cursor c = query("pragma table_info(" + table + ")");
		while (c.moveToNext())
			list.add(c.getString(1));
		c.close();
		return list;
	}

	/** The factory test's third count (FactoryTest.readDeviceCounts, printed as nCheckProductDocRecord): document lines of every shop. */
	public int getMemberCount() {
		return (int) number("select count(*) from T_PRODUCTDOC", 0);
	}

	/** Recent lines with a partner: product, price, quantity, amount. */
	public Cursor getLastTrades(long partner) {
		return query("select sProductName, fPrice, nProductQty, fAmount from T_PRODUCTDOC where nShopID=? and nBPartnerID=? and nProductID>0 and " + NOT_DELETED
				+ " order by nDateTime desc limit 5", shopId, partner);
	}

	public Cursor queryRecentTrades(long partner) {
		return getLastTrades(partner);
	}

	// =============================== receivables, payables and payments ===============================
	// Sales (100001, returns 100015) and purchases (100002, returns 100016) are what partners owe and
	// are owed; receipts (100017) and payments (100018) are lines whose sOrderNo names the document
	// they pay and whose sRefNo is their own number. Returns count negative.

	static final String AMOUNT = "(case when d.nProductTransacType in (100015,100016) then -ifnull(d.fAmount,0) else ifnull(d.fAmount,0) end)";
	static final String PAID = "(case when d.nProductTransacType in (100015,100016) then -ifnull(d.fReceived,0) else ifnull(d.fReceived,0) end)";

	static String debtTypes(boolean receivable) {
		return receivable ? "(100001,100015,100017)" : "(100002,100016,100018)";
	}

	/** Argument: the shop. */
	String debtWhere(boolean receivable) {
		return " from T_PRODUCTDOC d left join T_BPARTNER b on b._id=d.nBPartnerID where d.nShopID=? and (d.nDeletionFlag is null or d.nDeletionFlag<>1)"
				+ " and d.nProductTransacType in " + debtTypes(receivable);
	}

	/** Arguments: from, to, user and partner (0: all), each twice. */
	static final String DEBT_FILTER = " and (cast(? as integer)<=0 or d.nDateTime>=?) and (cast(? as integer)<=0 or d.nDateTime<=?)"
			+ " and (cast(? as integer)<=0 or d.nUserID=?) and (cast(? as integer)<=0 or d.nBPartnerID=?)";

	/** Per partner (list) or in total: fAmount owed, fReceived paid and unReceived still due; only what is due when asked. */
	Cursor debts(boolean receivable, long from, long to, long user, long partner, boolean list, boolean dueOnly) {
		String sums = "sum(" + AMOUNT + ") as fAmount, sum(" + PAID + ") as fReceived, sum(" + AMOUNT + ")-sum(" + PAID + ") as unReceived";
		if (!list)
			return query("select 0 as _id, ifnull(sum(fAmount),0) as fAmount, ifnull(sum(fReceived),0) as fReceived, ifnull(sum(unReceived),0) as unReceived from"
					+ " (select " + sums + debtWhere(receivable) + DEBT_FILTER + " group by d.nBPartnerID"
					+ (dueOnly ? " having abs(sum(" + AMOUNT + ")-sum(" + PAID + "))>0.001" : "") + ")", shopId, from, from, to, to, user, user, partner, partner);
		return query("select d.nBPartnerID as _id, ifnull(b.sName,'') as sBPartnerName, " + sums + debtWhere(receivable) + DEBT_FILTER
				+ " group by d.nBPartnerID" + (dueOnly ? " having abs(sum(" + AMOUNT + ")-sum(" + PAID + "))>0.001" : "") + " order by b.sName",
				shopId, from, from, to, to, user, user, partner, partner);
	}

	public Cursor getReceivableSummary(int from, long to, int type, long partner, boolean all, boolean list) {
		return debts(type != 100002 && type != 100016, from, to, 0, partner, list, false);
	}

	public Cursor queryReceivableSummary(int from, long to, int type, long partner, boolean all, boolean list) {
		return getReceivableSummary(from, to, type, partner, all, list);
	}

	public Cursor getPayableSummary(int from, int to, int type, long partner, boolean all) {
		return debts(false, from, to, 0, partner, false, false);
	}

	public Cursor queryPayableSummary(int from, int to, int type, long partner, boolean all) {
		return getPayableSummary(from, to, type, partner, all);
	}

	public Cursor queryReceivables(long from, long to, long user, boolean list, boolean dueOnly) {
		return debts(true, from, to, user, 0, list, dueOnly);
	}

	public Cursor getPayableCursor(long from, long to, long user, boolean list) {
		return debts(false, from, to, user, 0, list, false);
	}

	public Cursor getPayableCursorByState(long from, long to, long user, boolean list, boolean dueOnly) {
		return debts(false, from, to, user, 0, list, dueOnly);
	}

	/** Nothing is prepared ahead: the receivable and payable lists are computed when queried. */
	public boolean prepareData() {
		return true;
	}

	public boolean prepareReceivables() {
		return prepareData();
	}

	String[] labels(boolean receivable) {
		boolean zh = "zh".equals(language);
		return new String[] { zh ? "单号:" : "Order:", zh ? "金额:" : "Amount:", zh ? (receivable ? "已收:" : "已付:") : (receivable ? "Received:" : "Paid:"),
				zh ? (receivable ? "未收:" : "未付:") : "Due:", zh ? "往来单位:" : "Partner:" };
	}

	/** Documents of a partner (0: all) with what is still due on them, by number. */
	Cursor dueOrders(boolean receivable, String keyword, long partner, long from, long to, long user) {
		String[] l = labels(receivable);
		return query("select d.sOrderNo as _id, d.sOrderNo, ifnull(b.sName,'') as sName, ifnull(b.sName,'') as sBPartnerName, ? as sOrderLabel, ? as sOrderAmountLabel,"
				+ " ? as sOrderReceivedLabel, ? as sOrderDueAmountLabel, sum(" + AMOUNT + ") as fOrderAmount, sum(" + PAID + ") as fOrderReceived,"
				+ " sum(" + AMOUNT + ")-sum(" + PAID + ") as fOrderDueAmount, min(d.nProductTransacType) as nProductTransacType" + debtWhere(receivable) + DEBT_FILTER
				+ " and d.sOrderNo like ? group by d.sOrderNo having abs(sum(" + AMOUNT + ")-sum(" + PAID + "))>0.001 order by max(d.nDateTime) desc",
				l[0], l[1], l[2], l[3], shopId, from, from, to, to, user, user, partner, partner, "%" + keyword + "%");
	}

	public Cursor queryReceivable(String keyword, String partner) {
		return dueOrders(true, keyword, toLong(partner), 0, 0, 0);
	}

	public Cursor queryPayable(String keyword, String partner) {
		return dueOrders(false, keyword, toLong(partner), 0, 0, 0);
	}

	public Cursor queryReceivableDetail(long from, long to, long user, long partner) {
		return dueOrders(true, "", partner, from, to, user);
	}

	public Cursor queryPayables(long from, long to, long user, long partner) {
		return dueOrders(false, "", partner, from, to, user);
	}

	/** Partners by name with what they owe (receivable) or are owed. */
	Cursor duePartners(boolean receivable, String keyword) {
		String[] l = labels(receivable);
		return query("select d.nBPartnerID as _id, ifnull(b.sName,'') as sName, ? as sbPartnerNameLabel, ? as sbPartnerAmountLabel, ? as sbPartnerReceivedLabel,"
				+ " ? as sbPartnerDueAmountLabel, sum(" + AMOUNT + ") as fBPartnerAmount, sum(" + PAID + ") as fBPartnerReceived,"
				+ " sum(" + AMOUNT + ")-sum(" + PAID + ") as fBPartnerDueAmount" + debtWhere(receivable)
				+ " and d.nBPartnerID>0 and b.sName like ? group by d.nBPartnerID having abs(sum(" + AMOUNT + ")-sum(" + PAID + "))>0.001 order by b.sName",
				l[4], l[1], l[2], l[3], shopId, "%" + keyword + "%");
	}

	public Cursor queryReceivablesByPartner(String keyword) {
		return duePartners(true, keyword);
	}

	public Cursor queryPayablesByPartner(String keyword) {
		return duePartners(false, keyword);
	}

	/**
	 * Saves a receipt or payment: maps with orderNo (its number), bizType, bPartnerID, nDateTime,
	 * sHeaderText, itemNo, Amount and ref_OrderNo (the document it pays), sText; one transaction.
	 */
	public boolean saveItems(List<HashMap<String, Object>> items) {
		database.beginTransaction();
		try {
			for (HashMap<String, Object> item : items)
				insertRow("T_PRODUCTDOC", "sRefNo", str(item, "orderNo"), "nProductTransacType", str(item, "bizType"), "nBPartnerID", toLong(str(item, "bPartnerID")),
						"nDateTime", toLong(str(item, "nDateTime")) > 0 ? str(item, "nDateTime") : String.valueOf(System.currentTimeMillis()),
						"sHeaderText", str(item, "sHeaderText"), "sItemNo", str(item, "itemNo"), "fReceived", toDouble(str(item, "Amount")),
						"fAmount", 0, "sOrderNo", str(item, "ref_OrderNo"), "sText", str(item, "sText"), "nProductID", 0, "nProductQty", 0);
			database.setTransactionSuccessful();
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "payment not saved", e);
			return false;
		} finally {
			database.endTransaction();
		}
	}

	/** Receipts or payments of a type (empty: both), one row per document, by number or partner. No arguments. */
	public String queryOrderSums(String keyword, String type) {
		return "select min(d._id) as _id, min(d._id) as nDocID, d.sRefNo, d.sRefNo as sOrderNo, ifnull(b.sName,'') as sBPartnerName, ifnull(b.sName,'') as sName,"
				+ " sum(d.fReceived) as fReceived, datetime(max(d.nDateTime)/1000,'unixepoch','localtime') as sDateTime"
				+ " from T_PRODUCTDOC d left join T_BPARTNER b on b._id=d.nBPartnerID where d.nShopID=" + shopId + " and (d.nDeletionFlag is null or d.nDeletionFlag<>1)"
				+ " and d.nProductTransacType in " + (type == null || type.equals("") ? "(100017,100018)" : "(" + quote(type) + ")")
				+ " and (d.sRefNo like " + quote("%" + keyword + "%") + " or b.sName like " + quote("%" + keyword + "%") + ")"
				+ " group by d.sRefNo order by max(d.nDateTime) desc";
	}

	public Cursor queryOrders(String keyword, String type) {
		return database.rawQuery(queryOrderSums(keyword, type), null);
	}

	public int countOrders(String keyword, String type) {
		return count(queryOrderSums(keyword, type));
	}

	/** The lines of the receipt or payment a line belongs to. */
	public Cursor queryOrder(String docId, String type) {
		return query(docSelect + " and d.sRefNo=(select sRefNo from T_PRODUCTDOC where _id=?) and (?='' or d.nProductTransacType=?) order by d.sItemNo", language, shopId,
				docId, type == null ? "" : type, type == null ? "" : type);
	}

	public boolean updateHeaderText(String refNo, String text) {
		return run("update T_PRODUCTDOC set sHeaderText=?, " + UPDATED + " where sRefNo=? and nShopID=?", text, refNo, shopId);
	}

	public boolean deleteByRefNo(String refNo) {
		return run("update T_PRODUCTDOC set nDeletionFlag=1, " + UPDATED + " where sRefNo=? and nShopID=?", refNo, shopId);
	}

	// =============================== the order list and orders ===============================

	String lineWhere(long from, long to, long product, long partner, String type) {
		return " where d.nShopID=" + shopId + " and (d.nDeletionFlag is null or d.nDeletionFlag<>1)" + (from > 0 ? " and d.nDateTime>=" + from : "")
				+ (to > 0 ? " and d.nDateTime<=" + to : "") + (product > 0 ? " and d.nProductID=" + product : "") + (partner > 0 ? " and d.nBPartnerID=" + partner : "")
				+ (type != null && !type.trim().equals("") ? " and d.nProductTransacType=" + toLong(typeOf(type)) : "");
	}

	/** Document lines in a period for a product, partner and type (0 / empty: all), newest first. No arguments. */
	public String getOrderListQuery(long from, long to, long product, long partner, String type) {
		return docColumns + lineWhere(from, to, product, partner, type) + " order by d.nDateTime desc";
	}

	public int getOrderCount(long from, long to, long product, long partner, String type) {
		return count(getOrderListQuery(from, to, product, partner, type));
	}

	/** The factory test's first count (FactoryTest.readDeviceCounts, printed as nCheckAccountDocRecord): payment lines of every shop. */
	public int getOrderCount() {
		return (int) number("select count(*) from T_ACCOUNTDOC", 0);
	}

	/** The lines sold below their list price (fSpareField1) or above, with the price change. No arguments. */
	public String buildQuery(long from, long to, long product, long partner, String type) {
		return docColumns.replace(" from T_PRODUCTDOC d ", ", d.fPrice-ifnull(d.fSpareField1,d.fPrice) as fModifiedPrice from T_PRODUCTDOC d ")
				+ lineWhere(from, to, product, partner, type) + " and d.fSpareField1 is not null and d.fSpareField1<>d.fPrice order by d.nDateTime desc";
	}

	public int getRecordCount(long from, long to, long product, long partner, String type) {
		return count(buildQuery(from, to, product, partner, type));
	}

	/** Cancelled document lines. No arguments. */
	public String getInvalidOrderSql(long from, long to, long product, long partner, String type) {
		String all = docColumns + lineWhere(from, to, product, partner, type);
		return all.replace(" and (d.nDeletionFlag is null or d.nDeletionFlag<>1)", " and d.nDeletionFlag=1") + " order by d.nDateTime desc";
	}

	public Cursor queryInvalidOrders(long from, long to, long product, long partner, String type) {
		return database.rawQuery(getInvalidOrderSql(from, to, product, partner, type), null);
	}

	public int countInvalidOrders(long from, long to, long product, long partner, String type) {
		return count(getInvalidOrderSql(from, to, product, partner, type));
	}

	/** {first, last} document time of a shop. */
	public long[] getOrderDateRange(long shop) {
		Cursor c = query("select ifnull(min(nDateTime),0), ifnull(max(nDateTime),0) from T_PRODUCTDOC where nShopID=? and " + NOT_DELETED, shop);
		try {
			return c.moveToFirst() ? new long[] { c.getLong(0), c.getLong(1) } : new long[] { 0, 0 };
		} finally {
			c.close();
		}
	}

	public long[] getTimeRange(long shop) {
		return getOrderDateRange(shop);
	}

	/** Removes a shop's documents of a period. */
	public boolean deleteRange(long shop, long from, long to) {
		return run("delete from T_PRODUCTDOC where nShopID=? and nDateTime between ? and ?", shop, from, to)
				&& run("delete from T_ACCOUNTDOC where nShopID=? and nDateTime between ? and ?", shop, from, to);
	}

	/** SQL condition for the document type with this name. */
	public String getOrderTypeCondition(String name) {
		return " d.nProductTransacType in " + (toLong(typeOf(name)) == 100002 ? PURCHASE_TYPES : SALE_TYPES) + " ";
	}

	/** The partner's documents of the type in the period, with the receipts and payments (100017, 100018) whose sOrderNo names one of them. */
	String reconciliation(String condition) {
		String listed = condition + " and d.nBPartnerID=? and d.nDateTime between ? and ?";
		return " (" + listed + " or d.nProductTransacType in (100017,100018) and d.sOrderNo in (select d.sOrderNo from T_PRODUCTDOC d where d.nShopID=? and "
				+ NOT_DELETED.replace("nDel", "d.nDel") + " and" + listed + "))";
	}

	public Cursor queryReconciliationItems(String condition, String name, long partner, long from, long to) {
		return query(docSelect + " and" + reconciliation(condition) + " order by d.nDateTime", language, shopId, partner, from, to, shopId, partner, from, to);
	}

	public Cursor queryReconciliationSum(String condition, long partner, long from, long to) {
		return query("select sum(" + AMOUNT + ") as fAmount, sum(" + PAID + ") as fReceived from T_PRODUCTDOC d where d.nShopID=? and " + NOT_DELETED.replace("nDel", "d.nDel")
				+ " and" + reconciliation(condition) + " having count(*)>0", shopId, partner, from, to, shopId, partner, from, to);
	}

	// WeChat and table orders (T_ORDER: one header row per order, nProductID empty)
	public Cursor queryOrders(String statuses, long from, long to, String phone) {
		return query("select * from T_ORDER where nShopID=? and (nProductID is null or nProductID<=0) and sOrderStatus in " + statuses
				+ " and nDeliveryTime between ? and ? and (?='' or sBPartnerMobile=?) order by nDeliveryTime desc", shopId, from, to, phone, phone);
	}

	public boolean updateOrder(String orderNo, String phone, String people, String deliveryTime, String quantity, String amount, String status) {
		if (exists("select _id from T_ORDER where nShopID=? and sOrderNo=? and (nProductID is null or nProductID<=0)", shopId, orderNo))
			return run("update T_ORDER set nDeliveryTime=?, fSpareField2=?, fAmount=?, sBPartnerMobile=?, fQuantity=?, sOrderStatus=?, " + UPDATED
					+ " where nShopID=? and sOrderNo=? and (nProductID is null or nProductID<=0)", deliveryTime, people, amount, phone, quantity, status, shopId, orderNo);
		try {
			insertRow("T_ORDER", "sOrderNo", orderNo, "nDeliveryTime", deliveryTime, "fSpareField2", people, "fAmount", amount, "sBPartnerMobile", phone,
					"fQuantity", quantity, "sOrderStatus", status, "nDateTime", System.currentTimeMillis());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean markStatus(String orderNo, String status) {
		return run("update T_ORDER set sOrderStatus=?, " + UPDATED + " where nShopID=? and sOrderNo=?", status, shopId, orderNo);
	}

	public boolean updateOrderState(String orderNo, String status) {
		return markStatus(orderNo, status);
	}

	// =============================== reports ===============================

	long reportType = 100001;

	/** The document type the summaries of DailyIncomeSumDisplay read (by its name). */
	public void setOrderType(String name) {
		reportType = toLong(typeOf(name));
	}

	/** Amount, cost (stock value), margin, margin rate and quantity of a document type (100001, 100002: with its returns), grouped (null: one row) and filtered (0: all). */
	Cursor sales(long type, long from, long to, long partner, long user, long product, String group, String extra, String order) {
		return sales(type, from, to, partner, user, product, group, group, extra, order);
	}

	/** As above, the rows labelled (column id) by another expression than the group. */
	Cursor sales(long type, long from, long to, long partner, long user, long product, String group, String label, String extra, String order) {
		String sign = "(case when d.nProductTransacType in (100015,100016) then -1 else 1 end)";
		String amount = "sum(" + sign + "*ifnull(d.fAmount,0))", cost = "sum(" + sign + "*ifnull(d.fStockAmount,0))";
		return query("select " + (group == null ? "0" : group) + " as _id, " + (label == null ? "0" : label) + " as id," + (extra == null ? "" : extra + ",")
				+ " ifnull(sum(" + sign + "*d.nProductQty),0) as nProductQty, ifnull(" + amount + ",0) as fAmount, ifnull(" + cost + ",0) as fStockAmount,"
				+ " ifnull(" + amount + "-" + cost + ",0) as fMargin, case when ifnull(" + amount + ",0)=0 then 0 else round((" + amount + "-" + cost + ")*100/" + amount
				+ ",2) end as fRate from T_PRODUCTDOC d left join T_BPARTNER b on b._id=d.nBPartnerID where d.nShopID=? and (d.nDeletionFlag is null or d.nDeletionFlag<>1)"
				+ " and d.nProductTransacType in (?,?) and (cast(? as integer)<=0 or d.nDateTime>=?) and (cast(? as integer)<=0 or d.nDateTime<=?)"
				+ " and (cast(? as integer)<=0 or d.nBPartnerID=?) and (cast(? as integer)<=0 or d.nUserID=?) and (cast(? as integer)<=0 or d.nProductID=?)"
				+ (group == null ? "" : " group by " + group) + (order == null ? "" : " order by " + order), shopId, type,
				type == 100001 ? 100015 : type == 100002 ? 100016 : type, from, from, to, to, partner, partner, user, user, product, product);
	}

	static final String DAY = "date(d.nDateTime/1000,'unixepoch','localtime')", MONTH = "strftime('%Y-%m',d.nDateTime/1000,'unixepoch','localtime')";

	public Cursor queryByDay(long from, long to, long product, long partner, long user) {
		return sales(100001, from, to, partner, user, product, DAY, null, "_id desc");
	}

	public Cursor queryIncomeByDay(long from, long to, long product, long partner, long user) {
		return queryByDay(from, to, product, partner, user);
	}

	public Cursor queryDefault(int from, long to, long product, long partner, long user) {
		return queryByDay(from, to, product, partner, user);
	}

	public Cursor queryByMonth(long from, long to, long product, long partner, long user) {
		return sales(100001, from, to, partner, user, product, MONTH, null, "_id desc");
	}

	public Cursor queryIncomeByMonth(long from, long to, long product, long partner, long user) {
		return queryByMonth(from, to, product, partner, user);
	}

	public Cursor querySummary(long from, long to, long product, long partner, long user) {
		return sales(100001, from, to, partner, user, product, null, null, null);
	}

	public Cursor queryIncomeSummary(long from, long to, long product, long partner, long user) {
		return querySummary(from, to, product, partner, user);
	}

	public Cursor querySalesSummary(long from, long to, long partner, long user, long product) {
		return sales(reportType, from, to, partner, user, product, null, null, null);
	}

	public Cursor queryAmountSummary(long from, long to, long partner, long user, long product, boolean list, boolean unused) {
		return querySalesSummary(from, to, partner, user, product);
	}

	/**
	 * Sales or purchases (by type id) of the period between two times (incomeSumActivity passes them in either order)
	 * and of a product (0: all) in total; else per day the sales (fIncome), purchases (fExpense) and sales margin (fMargin).
	 */
	public Cursor queryIncome(long type, long time1, long time2, long product, boolean total) {
		long from = Math.min(time1, time2), to = Math.max(time1, time2);
		if (total)
			return sales(type, from, to, 0, 0, product, null, null, null);
		String sign = "(case when d.nProductTransacType in (100015,100016) then -1 else 1 end)", sale = "d.nProductTransacType in " + SALE_TYPES;
		return query("select " + DAY + " as _id, sum(case when " + sale + " then " + sign + "*ifnull(d.fAmount,0) else 0 end) as fIncome,"
				+ " sum(case when " + sale + " then 0 else " + sign + "*ifnull(d.fAmount,0) end) as fExpense,"
				+ " sum(case when " + sale + " then " + sign + "*(ifnull(d.fAmount,0)-ifnull(d.fStockAmount,0)) else 0 end) as fMargin"
				+ " from T_PRODUCTDOC d where d.nShopID=? and (d.nDeletionFlag is null or d.nDeletionFlag<>1) and d.nProductTransacType in (100001,100015,100002,100016)"
				+ " and d.nDateTime between ? and ? and (cast(? as integer)<=0 or d.nProductID=?) group by " + DAY + " order by _id desc", shopId, from, to, product, product);
	}

	public Cursor getPartnerCursor(long from, long to, long product, long partner, long user, String order) {
		return sales(100001, from, to, partner, user, product, "ifnull(b.sName,'')", "d.nBPartnerID as nBPartnerID, ifnull(b.sName,'') as BpartnerTitle", orderOf(order));
	}

	public Cursor getPartnerSummaryCursor(long from, long to, long product, long partner, long user) {
		return querySummary(from, to, product, partner, user);
	}

	public Cursor queryProductSales(long from, long to, long product, long partner, long user, String order) {
		return sales(100001, from, to, partner, user, product, "d.sProductName", "d.nProductID as nProductID", orderOf(order));
	}

	/** The screens' whole "order by [T_PRODUCTDOC].x" clause in the terms of sales(). */
	static String orderOf(String order) {
		return order == null || order.trim().equals("") ? "fAmount desc"
				: order.replaceFirst("^\\s*order by ", "").replace("[T_PRODUCTDOC].", "d.").replace("[T_BPARTNER].", "b.");
	}

	public Cursor queryProductTotals(long from, long to, Long product, Long partner, Long user) {
		return querySummary(from, to, product, partner, user);
	}

	/** Sales of the products under a type (its whole subtree). */
	public Cursor querySalesByType(long from, long to, long product, long partner, long user, String type) {
		return query("select d.fAmount*(case when d.nProductTransacType=100015 then -1 else 1 end) as fAmount,"
				+ " d.nProductQty*(case when d.nProductTransacType=100015 then -1 else 1 end) as nProductQty,"
				+ " d.fStockAmount*(case when d.nProductTransacType=100015 then -1 else 1 end) as fStockAmount,"
				+ " (d.fAmount-ifnull(d.fStockAmount,0))*(case when d.nProductTransacType=100015 then -1 else 1 end) as fMargin"
				+ " from T_PRODUCTDOC d join T_PRODUCT p on p._id=d.nProductID where d.nShopID=? and " + NOT_DELETED.replace("nDel", "d.nDel")
				+ " and d.nProductTransacType in " + SALE_TYPES + " and (cast(? as integer)<=0 or d.nDateTime>=?) and (cast(? as integer)<=0 or d.nDateTime<=?)"
				+ " and (cast(? as integer)<=0 or d.nBPartnerID=?) and (cast(? as integer)<=0 or d.nUserID=?)"
				+ " and p.nProductType in (select _id from T_STRING where _id=? or sFieldValue like ?)", shopId, from, from, to, to, partner, partner, user, user,
				type, "%" + type + "->%");
	}

	static final String LINE = "d.sOrderNo as sOrderNo, d.nProductTransacType as nProductTransacType, d.sProductName as sProductName, " + DAY + " as date";
	static final String TIME = "datetime(d.nDateTime/1000,'unixepoch','localtime')";

	/** The sales lines of a product (labelled by their time) for the detail screens. */
	public Cursor querySalesByProduct(long from, long to, long product, long partner, long user) {
		return sales(100001, from, to, partner, user, product, "d._id", TIME, LINE, "d.nDateTime desc");
	}

	/** The sales lines of a partner, labelled by product. */
	public Cursor querySalesByPartner(long from, long to, long product, long partner, long user) {
		return sales(100001, from, to, partner, user, product, "d._id", "d.sProductName", LINE, "d.nDateTime desc");
	}

	/** The sales lines of a day (labelled by their time) or a month's sales per product. */
	public Cursor querySalesDetail(long from, long to, long product, long partner, long user, boolean byDay) {
		return byDay ? sales(100001, from, to, partner, user, product, "d._id", "time(d.nDateTime/1000,'unixepoch','localtime')", LINE, "d.nDateTime desc")
				: sales(100001, from, to, partner, user, product, "d.sProductName", "d.sProductName", "d.sProductName as sProductName,"
						+ " min(d.sOrderNo) as sOrderNo, min(d.nProductTransacType) as nProductTransacType", "fAmount desc");
	}

	/** The purchase lines of a period, labelled by product. */
	public Cursor queryPurchaseDetail(long from, long to, long product, long partner, long user) {
		return sales(100002, from, to, partner, user, product, "d._id", "d.sProductName", LINE, "d.nDateTime desc");
	}

	/** Purchases per day or month (list) or in total. */
	public Cursor queryPurchases(long from, long to, long product, long partner, long user, boolean byDay, boolean list) {
		return list ? sales(100002, from, to, partner, user, product, byDay ? DAY : MONTH, null, "_id desc")
				: sales(100002, from, to, partner, user, product, null, null, null);
	}

	public String getTotalAmount(long from, long to) {
		return formatAmount(decimal("select sum(case when nProductTransacType=100015 then -fAmount else fAmount end) from T_PRODUCTDOC where nShopID=? and "
				+ NOT_DELETED + " and nProductTransacType in " + SALE_TYPES + " and nDateTime between ? and ?", shopId, from, to));
	}

	/** Sales per day and hour: riqi (the day), hours, orders, fAmount, fAllAmount (the day's total) and proportion (% of it). */
	public Cursor getHourlyCursor(long from, long to) {
		String amount = "sum(case when d.nProductTransacType=100015 then -d.fAmount else d.fAmount end)";
		return query("select min(d._id) as _id, " + DAY + " as riqi, strftime('%H',d.nDateTime/1000,'unixepoch','localtime') as hours, count(distinct d.sOrderNo) as orders,"
				+ " " + amount + " as fAmount, t.fAllAmount, case when t.fAllAmount=0 then 0 else round(" + amount + "*100/t.fAllAmount,2) end as proportion"
				+ " from T_PRODUCTDOC d join (select date(nDateTime/1000,'unixepoch','localtime') as day, sum(case when nProductTransacType=100015 then -fAmount else fAmount end)"
				+ " as fAllAmount from T_PRODUCTDOC where nShopID=? and " + NOT_DELETED + " and nProductTransacType in " + SALE_TYPES + " and nDateTime between ? and ? group by day) t"
				+ " on t.day=" + DAY + " where d.nShopID=? and (d.nDeletionFlag is null or d.nDeletionFlag<>1) and d.nProductTransacType in " + SALE_TYPES
				+ " and d.nDateTime between ? and ? group by riqi, hours order by riqi desc, hours", shopId, from, to, shopId, from, to);
	}

	/** Member card records (T_BPARTNER_CHARGEDOC) of a kind in a period (ms strings), for a user and member (null or empty: all); the order number is kept in sText. */
	Cursor memberDocs(String table, String kinds, String[] range, String user, String member) {
		return query("select c.*, datetime(c.nDateTime/1000,'unixepoch','localtime') as sDateTime, ifnull(u.sUserName,'') as sUserName,"
				+ " ifnull(b.sBPartnerTypeName,'') as sBPartnerTypeName, ifnull(c.sOrderNo,c.sText) as sOrderNo from " + table + " c left join T_USER u on u._id=c.nUserID"
				+ " left join T_BPARTNER b on b._id=c.nBPartnerID where c.nShopID=? and c.nChargeType in " + kinds
				+ " and (?='' or c.nDateTime>=?) and (?='' or c.nDateTime<=?) and (?='' or c.nUserID=?) and (?='' or c.nBPartnerID=?) order by c.nDateTime desc",
				shopId, part(range, 0), part(range, 0), part(range, 1), part(range, 1), nz(user), nz(user), nz(member), nz(member));
	}

	static String part(String[] range, int i) {
		return range == null || range.length <= i || range[i] == null ? "" : range[i];
	}

	static String nz(String value) {
		return value == null ? "" : value.trim();
	}

	/** Purchases paid with the member card (370005). */
	public Cursor queryMemberConsume(String currentUser, String[] range, String user, String member) {
		return memberDocs("T_BPARTNER_CHARGEDOC", "(370005)", range, user, member);
	}

	/** Member points added (370001) and used (370002). */
	public Cursor queryMemberPoint(String currentUser, String[] range, String member, String user, String group) {
		return memberDocs("T_BPARTNER_POINTSDOC", "(370001,370002)", range, user, member);
	}

	// =============================== templates (T_TEMPLATE: the lines of a template share nTemplateNo) ===============================

	/** The lines of a template, with the unit name (sProductUint), line total (totalAmout) and barcode the template screens read. */
	public Cursor queryTemplate(String templateNo) {
		return query("select t.*, ifnull(t.sSpec,(select u.sFieldName from T_STRING u where u._id=t.nProductUnit and u.nFieldType=4 limit 1)) as sProductUint,"
				+ " t.fAmount as totalAmout, (select p.sBarcode from T_PRODUCT p where p._id=t.nProductID) as sBarcode from T_TEMPLATE t"
				+ " where t.nTemplateNo=? and t.nShopID=? order by t.sItemNo, t._id", templateNo, shopId);
	}

	public Cursor getTemplate(String templateNo) {
		return queryTemplate(templateNo);
	}

	/** One row per template of a transaction type (typeName: the type's shown name, when the code is empty). */
	public Cursor queryTemplates(String typeCode, boolean active, String typeName) {
		return query("select min(_id) as _id, nTemplateNo, sTemplateName, sProductTransacType, nProductTransacType, max(ifnull(nUsedTimes,0)) as nUsedTimes"
				+ " from T_TEMPLATE where nShopID=? and (nProductTransacType=? or sProductTransacType=?) group by nTemplateNo order by nUsedTimes desc",
				shopId, typeCode, typeName);
	}

	public Cursor queryAllTemplates() {
		return query("select min(_id) as _id, nTemplateNo, sTemplateName, sProductTransacType, nProductTransacType, max(ifnull(nUsedTimes,0)) as nUsedTimes"
				+ " from T_TEMPLATE where nShopID=? group by nTemplateNo order by nUsedTimes desc", shopId);
	}

	public boolean markTemplateUsed(String templateNo) {
		return run("update T_TEMPLATE set nUsedTimes=ifnull(nUsedTimes,0)+1, " + UPDATED + " where nTemplateNo=? and nShopID=?", templateNo, shopId);
	}

	public boolean deleteTemplate(String templateNo) {
		return run("delete from T_TEMPLATE where nTemplateNo=? and nShopID=?", templateNo, shopId);
	}

	public boolean deleteBill(String templateNo) {
		return deleteTemplate(templateNo);
	}

	/** One line of an assembly template: its number and name, type, partner, warehouse, product, quantity, unit, price, amount, flags, unit name, total, text. */
	public long insertBillLine(String templateNo, String name, String type, String typeName, long partner, String partnerName, String warehouseId,
			String warehouse, String productId, String productName, String qty, String unit, String price, String amount, String active, String usedTimes,
			String spec, String total, String text) {
		return insertRow("T_TEMPLATE", "nTemplateNo", templateNo, "sTemplateName", name, "nProductTransacType", type, "sProductTransacType", typeName,
				"nBPartnerID", partner, "sBPartnerName", partnerName, "nWarehouseID", warehouseId, "sWarehouseName", warehouse, "nProductID", productId,
				"sProductName", productName, "nProductQty", qty, "nProductUnit", unit, "fPrice", price, "fAmount", amount, "sIsActive", active,
				"nUsedTimes", usedTimes, "sSpec", spec, "fDocAmount", total, "sText", text, "nDateTime", System.currentTimeMillis());
	}

	public long insertTemplateItem(String templateNo, String name, String type, String typeName, long partner, String partnerName, String warehouseId,
			String warehouse, String productId, String productName, String qty, String unit, String price, String amount, String active, String usedTimes,
			String spec, String total, String text) {
		return insertBillLine(templateNo, name, type, typeName, partner, partnerName, warehouseId, warehouse, productId, productName, qty, unit, price,
				amount, active, usedTimes, spec, total, text);
	}

	/** Saves an assembly document's lines as a template (replacing a template of the same number). */
	public boolean saveAssembleTemplateToDB(long templateNo, String name, long user, String type, long productId, String productName, double price,
			long componentId, String componentName, double qty, String windowId, String phone, long usedTimes, long warehouseId, String warehouse,
			String text, List<HashMap<String, Object>> items) {
		database.beginTransaction();
		try {
			deleteTemplate(String.valueOf(templateNo));
			for (HashMap<String, Object> item : items)
				insertRow("T_TEMPLATE", "nTemplateNo", templateNo, "sTemplateName", name, "nUserID", user, "nProductTransacType", str(item, "bizType"),
						"sProductTransacType", str(item, "bizTypeName"), "nProductID", str(item, "ProductID"), "sProductName", str(item, "ProductName"),
						"nProductQty", str(item, "ProductQty"), "nProductUnit", str(item, "Unit"), "fPrice", str(item, "Price"), "fAmount", str(item, "Amount"),
						"fReceived", str(item, "received"), "sItemNo", str(item, "itemNo"), "nWarehouseID", warehouseId, "sWarehouseName", warehouse,
						"nUsedTimes", usedTimes, "sText", text, "sWindowID", windowId, "nDateTime", System.currentTimeMillis());
			database.setTransactionSuccessful();
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "template not saved", e);
			return false;
		} finally {
			database.endTransaction();
		}
	}

	// =============================== help and ads ===============================

	public Cursor queryHelpTitles() {
		return query("select _id, sQuestionTitle from T_HELP where (sLang is null or sLang=?) order by nSortNo, _id", language);
	}

	public Cursor getHelpQuestions() {
		return queryHelpTitles();
	}

	public Cursor queryHelpById(long id) {
		return query("select * from T_HELP where _id=?", id);
	}

	public Cursor queryHelpByTitle(String title) {
		return query("select * from T_HELP where sQuestionTitle=? order by sLang=? desc", title, language);
	}

	public String getAdHtml(Long id) {
		String html = text("select sText from T_ADS where _id=?", id);
		return html.equals("") ? null : html;
	}

	// =============================== synchronisation files ===============================
	// An upload or download file is an SQLite database holding copies of the synchronised tables.

	/** The synchronised tables (ts_table_profile), every table of the schema when it lists none. */
	String[] syncTables() {
		Cursor c = query("select s_table_name from ts_table_profile where s_table_name<>'ts_table_profile' and s_table_name like 't%' order by n_table_type");
		List<String> names = new ArrayList<String>();
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		if (names.isEmpty()) {
			c = query("select name from sqlite_master where type='table' and name like 'T^_%' escape '^'");
			while (c.moveToNext())
				names.add(c.getString(0));
			c.close();
		}
		return names.toArray(new String[names.size()]);
	}

	boolean isTable(String table) {
		return table != null && table.matches("\\w+") && exists("select name from sqlite_master where type='table' and name=? collate nocase", table);
	}

	/** Writes the rows of the given tables (flag 0: those not uploaded yet; ids between from and to when to > 0) to a file in the data folder. */
	boolean export(Context context, String fileName, String[] tables, int flag, long from, long to) {
		File file = new File(fileName.startsWith("/") ? fileName : context.getApplicationInfo().dataDir + "/" + fileName);
		file.delete();
		try {
			database.execSQL("attach database ? as x", new Object[] { file.getPath() });
			try {
				for (String table : tables == null ? syncTables() : tables)
					if (isTable(table))
						database.execSQL("create table x." + table + " as select * from main." + table + " where (nShopID is null or nShopID=?)"
								+ (flag == 0 ? " and (nIsUpdated is null or nIsUpdated=0)" : "") + (to > 0 ? " and _id between ? and ?" : ""),
								to > 0 ? new Object[] { shopId, from, to } : new Object[] { shopId });
			} finally {
				database.execSQL("detach database x");
			}
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "export " + fileName, e);
			return false;
		}
	}

	public boolean exportTables(Context context, String fileName, String[] tables, int flag) {
		return export(context, fileName, tables, flag, 0, 0);
	}

	public boolean exportTables(Context context, String fileName, String[] tables) {
		return exportTables(context, fileName, tables, 0);
	}

	public boolean exportTablesFrom(Context context, String fileName, String[] tables, int flag) {
		return exportTables(context, fileName, tables, flag);
	}

	public boolean exportFiles(Context context, String fileName, String[] tables, int flag) {
		return exportTables(context, fileName, tables, flag);
	}

	public boolean exportAllTables(Context context, String fileName) {
		return exportTables(context, fileName, syncTables(), 0);
	}

	public boolean exportTableRange(Context context, String fileName, String[] tables, long from, long to) {
		return export(context, fileName, tables, 1, from, to);
	}

	public boolean exportRange(Context context, String fileName, String[] tables, long from, long to) {
		return exportTableRange(context, fileName, tables, from, to);
	}

	/**
	 * Reads a download file (or every file of a folder): its rows replace the local rows with the
	 * same _id (replacing, for a restore: all local rows of the shop in the tables it brings rows of) and count as
	 * uploaded.
	 */
	boolean load(String path, boolean replacing) {
		File file = new File(path);
		if (file.isDirectory()) {
			boolean ok = true;
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++)
				ok &= files[i].isFile() && load(files[i].getPath(), replacing);
			return ok;
		}
		if (!file.exists())
			return false;
		try {
			database.execSQL("attach database ? as x", new Object[] { path });
			database.beginTransaction();
			try {
				Cursor c = query("select name from x.sqlite_master where type='table'");
				List<String> tables = new ArrayList<String>();
				while (c.moveToNext())
					tables.add(c.getString(0));
				c.close();
				for (String table : tables) {
					if (!isTable(table))
						continue;
					List<String> mine = columns(table), common = new ArrayList<String>();
					Cursor t = query("pragma x.table_info(" + table + ")");
					while (t.moveToNext())
						if (mine.contains(t.getString(1)))
							common.add(t.getString(1));
					t.close();
					String cols = android.text.TextUtils.join(",", common);
					Object[] shop = replacing && mine.contains("nShopID") ? new Object[] { shopId } : new Object[0];
					database.execSQL("delete from main." + table + " where _id in (select _id from x." + table + ")"
							+ (shop.length > 0 ? " or (nShopID=? and exists (select 1 from x." + table + "))" : ""), shop);
					database.execSQL("insert into main." + table + " (" + cols + ") select " + cols + " from x." + table);
					if (mine.contains("nIsUpdated"))
						database.execSQL("update main." + table + " set nIsUpdated=1 where _id in (select _id from x." + table + ")");
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
				database.execSQL("detach database x");
			}
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "import " + path, e);
			return false;
		}
	}

	public boolean importDatabase(String path) {
		return load(path, false);
	}

	public boolean importData(String path) {
		return load(path, false);
	}

	public boolean importFile(String path) {
		return load(path, false);
	}

	public boolean mergeData(String path) {
		return load(path, false);
	}

	public boolean mergeFromDirectory(String path) {
		return load(path, false);
	}

	public boolean importFromDirectory(String path) {
		return load(path, false);
	}

	/** A download of the shop's data (login, sync): its rows replace those with the same _id, the others stay. */
	public boolean importDatabaseReplacing(String path) {
		return load(path, false);
	}

	public boolean restoreFromFile(String path) {
		return load(path, true);
	}

	public boolean restoreFromDirectory(String path) {
		return load(path, false);
	}

	/** Writes records (JSON objects of columns) into a table, replacing rows with the same _id; flag 1 marks them uploaded. */
	public boolean writeRecords(Context context, String table, String[] records, int flag) {
		if (!isTable(table))
			return false;
		List<String> columns = columns(table);
		database.beginTransaction();
		try {
			for (String record : records) {
				JSONObject o = new JSONObject(record);
				ContentValues v = new ContentValues();
				for (Iterator<String> i = o.keys(); i.hasNext();) {
					String key = i.next();
					if (columns.contains(key))
						v.put(key, o.optString(key));
				}
				if (flag == 1 && columns.contains("nIsUpdated"))
					v.put("nIsUpdated", 1);
				if (v.containsKey("_id"))
					database.delete(table, "_id=?", args(v.getAsString("_id")));
				database.insertOrThrow(table, null, v);
			}
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Log.e("LocalDatabase", "writeRecords " + table, e);
			return false;
		} finally {
			database.endTransaction();
		}
	}

	/** Marks rows as uploaded (ids between from and to when to > 0). */
	boolean markUploaded(String[] tables, long from, long to) {
		boolean ok = true;
		for (String table : tables == null ? syncTables() : tables)
			if (isTable(table) && columns(table).contains("nIsUpdated"))
				ok &= run("update " + table + " set nIsUpdated=1 where (nShopID is null or nShopID=?)" + (to > 0 ? " and _id between ? and ?" : " and ?=?"), shopId,
						from, to > 0 ? to : from);
		return ok;
	}

	public boolean markAllUploaded() {
		return markUploaded(syncTables(), 0, 0);
	}

	public boolean clearUploadedData() {
		return markAllUploaded();
	}

	public boolean markTypesUploaded(String[] tables) {
		return markUploaded(tables, 0, 0);
	}

	public boolean clearUploadedTables(String[] tables) {
		return markUploaded(tables, 0, 0);
	}

	public boolean markRangeUploaded(String[] tables, long from, long to) {
		return markUploaded(tables, from, to);
	}

	public boolean clearUploadedRange(String[] tables, long from, long to) {
		return markUploaded(tables, from, to);
	}

	int pendingRows() {
		int n = 0;
		for (String table : syncTables())
			if (isTable(table) && columns(table).contains("nIsUpdated"))
				n += number("select count(*) from " + table + " where nShopID=? and (nIsUpdated is null or nIsUpdated=0)", 0, shopId);
		return n;
	}

	public boolean hasPendingSync() {
		return pendingRows() > 0;
	}

	/** What still waits for upload, null when nothing does. */
	public String getErrorMessage() {
		int n = pendingRows();
		return n == 0 ? null : "zh".equals(language) ? "还有" + n + "条数据未上传" : n + " records are not uploaded yet";
	}

	// =============================== data wipe ===============================

	static final String[] BUSINESS_TABLES = { "T_PRODUCTDOC", "T_ACCOUNTDOC", "T_ORDER", "T_SHIFT", "T_BPARTNER_CHARGEDOC", "T_BPARTNER_POINTSDOC",
			"T_CHARGE_ITEM_DOC" };
	static final String[] MASTER_TABLES = { "T_PRODUCT", "T_BPARTNER", "T_WAREHOUSE", "T_TEMPLATE", "T_FOOD_TABLE", "T_PROMOTION_ITEM", "T_ACCOUNT" };

	/** Removes a shop's documents and stock (the products stay, with no stock). */
	public boolean deleteBusinessData(long shop) {
		database.beginTransaction();
		try {
			for (String table : BUSINESS_TABLES)
				database.delete(table, "nShopID=?", args(shop));
			database.delete("T_STOCK", "nShopID=?", args(shop));
			database.execSQL("update T_PRODUCT set nStockQty=0, " + UPDATED + " where nShopID=?", new Object[] { shop });
			database.setTransactionSuccessful();
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "deleteBusinessData", e);
			return false;
		} finally {
			database.endTransaction();
		}
	}

	public boolean deleteAllBusinessData() {
		return deleteBusinessData(shopId);
	}

	public boolean clearBusinessData() {
		return deleteBusinessData(shopId);
	}

	/** Removes all of the shop's data: documents, stock, products, partners, warehouses and its product types and units. */
	public boolean deleteAllData() {
		if (!deleteBusinessData(shopId))
			return false;
		database.beginTransaction();
		try {
			for (String table : MASTER_TABLES)
				database.delete(table, "nShopID=?", args(shopId));
			database.delete("T_STRING", "nShopID=? and (nFieldType=4 or " + TYPE_ROWS + ")", args(shopId));
			initializeShop(shopId);
			database.setTransactionSuccessful();
			return true;
		} catch (RuntimeException e) {
			Log.e("LocalDatabase", "deleteAllData", e);
			return false;
		} finally {
			database.endTransaction();
		}
	}

	public boolean clearAllData() {
		return deleteAllData();
	}
}
