package com.ixsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the data-access classes: opens the shop database (ixsalia.db, created with its schema and
 * seed rows on first use by DatabaseOpener), reads the logged-in shop, user and language from the
 * "settings" preferences and holds the small query helpers the subclasses share. Every update adds
 * 2 to nUpdateFlag (2 when it is null) and clears nIsUpdated, so the row is uploaded again.
 */
public class TimestampGenerator {
	public static final String UPDATED = "nIsUpdated=0, nUpdateFlag=case when nUpdateFlag is null then 2 else nUpdateFlag+2 end";
	public static final String NOT_DELETED = "(nDeletionFlag is null or nDeletionFlag<>1)";
	private static long lastTimestamp;

	public Context context;
	public SQLiteDatabase database, db, myDatabase, myDB, rowMapper;
	public long shopId, mShopID, companyId, userId, mUserID;
	public String language, langCode, stringTextPattern;
	/** Defaults of a product created together with a document: type, status and currency. */
	protected long productType = 500000, productStatus = 600001, currency = 200001;

	public TimestampGenerator(Context context) {
		this.context = context;
		database = db = myDatabase = myDB = rowMapper = DatabaseOpener.open(context);
		held = true;
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		shopId = mShopID = companyId = parseId(settings.getString("shop_id", "-1"));
		userId = mUserID = parseId(settings.getString("user_id", "-1"));
		language = settings.getString("language", "");
		if (language.equals(""))
			language = "zh".equals(context.getResources().getConfiguration().locale.getLanguage()) ? "zh" : "en";
		langCode = stringTextPattern = language;
	}

	static long parseId(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** A new row id: the current time in milliseconds, kept unique within this process. */
	public static synchronized long nextTimestamp() {
		long now = System.currentTimeMillis();
		lastTimestamp = now > lastTimestamp ? now : lastTimestamp + 1;
		return lastTimestamp;
	}

	public String getAppVersion() {
		return DatabaseOpener.getAppVersion(context);
	}

	// ---- query helpers: values are bound as parameters ----
	protected static String[] args(Object... values) {
		String[] a = new String[values.length];
		for (int i = 0; i < values.length; i++)
			a[i] = values[i] == null ? "" : String.valueOf(values[i]);
		return a;
	}

	private boolean held;

	/** Opens the database again after close(): some screens keep using their helper afterwards. */
	public void open() {
		if (!held || !database.isOpen()) {
			database = db = myDatabase = myDB = rowMapper = DatabaseOpener.open(context);
			held = true;
		}
	}

	protected Cursor query(String sql, Object... values) {
		open();
		return database.rawQuery(sql, args(values));
	}

	/** First column of the first row as text, "" when there is none. */
	protected String text(String sql, Object... values) {
		Cursor c = query(sql, values);
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	protected long number(String sql, long none, Object... values) {
		Cursor c = query(sql, values);
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : none;
		} finally {
			c.close();
		}
	}

	protected double decimal(String sql, Object... values) {
		Cursor c = query(sql, values);
		try {
			return c.moveToFirst() ? c.getDouble(0) : 0;
		} finally {
			c.close();
		}
	}

	protected int count(String sql, Object... values) {
		return (int) number("select count(*) from (" + sql + ")", 0, values);
	}

	protected boolean exists(String sql, Object... values) {
		return count(sql, values) > 0;
	}

	/** Runs a statement; false (and the error logged) when it fails. */
	protected boolean run(String sql, Object... values) {
		try {
			open();
			database.execSQL(sql, values);
			return true;
		} catch (SQLException e) {
			Log.e("LocalDatabase", sql, e);
			return false;
		}
	}

	protected static Map<String, Object> pairs(Object... pairs) {
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			v.put((String) pairs[i], pairs[i + 1]);
		return v;
	}

	protected long insertRow(String table, Object... pairs) {
		return insertRow(table, pairs(pairs));
	}

	/**
	 * Inserts a row; _id (a new timestamp), nShopID, nUserID, nOperationTime, nIsUpdated, sPlatform
	 * and sIsActive are filled in when the values leave them out and the table has them. Returns
	 * _id; throws on failure.
	 */
	protected long insertRow(String table, Map<String, Object> values) {
		open();
		ContentValues v = new ContentValues();
		for (Map.Entry<String, Object> e : values.entrySet())
			v.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
		Object[] defaults = { "_id", nextTimestamp(), "nShopID", shopId, "nUserID", userId, "nOperationTime", System.currentTimeMillis(),
				"nIsUpdated", 0, "sPlatform", "android", "sIsActive", "Y" };
		for (int i = 0; i < defaults.length; i += 2)
			if (!v.containsKey((String) defaults[i]) && Schema.has(table, (String) defaults[i]))
				v.put((String) defaults[i], String.valueOf(defaults[i + 1]));
		database.insertOrThrow(table, null, v);
		return v.getAsLong("_id");
	}

	protected void handleDatabaseError() {
		Log.e("LocalDatabase", "the document was not saved; nothing was written");
	}

	// ---- users and currencies ----
	public Cursor queryUser(long id) {
		return query("select * from T_USER where _id=?", id);
	}

	public Cursor queryUser(String id) {
		return queryUser(parseId(id));
	}

	/** Converts an amount between two currencies (T_STRING rows 2000xx, sFieldValue = value of one unit in USD). */
	public double convertCurrency(double amount, int from, int to) {
		double fromRate = decimal("select sFieldValue from T_STRING where _id=? and nFieldType=2", from);
		double toRate = decimal("select sFieldValue from T_STRING where _id=? and nFieldType=2", to);
		return toRate == 0 ? amount : amount * fromRate / toRate;
	}

	public double convert(double amount, int from, int to) {
		return convertCurrency(amount, from, to);
	}

	// ---- lookups that purchases.PurchaseDao specialises ----
	public Cursor queryBPartnerById(long id) {
		return query("select * from T_BPARTNER where _id=? and nShopID=? and bIsActive='Y'", id, shopId);
	}

	public Cursor queryWarehouseById(long id) {
		return query("select * from T_WAREHOUSE where _id=? and nShopID=? and sIsActive='Y'", id, shopId);
	}

	/** 0: the default move-in warehouse, 1: the default move-out one, other: all. */
	public Cursor queryWarehousesByDefault(long inOrOut) {
		return query("select * from T_WAREHOUSE where nShopID=? and sIsActive='Y'"
				+ (inOrOut == 0 ? " and sIsDefaultMoveIn='Y'" : inOrOut == 1 ? " and sIsDefaultMoveOut='Y'" : ""), shopId);
	}

	public long insertProduct(long shopId, String productName, String productDesc, long productType, long productStatus,
			double showPrice, double buyPrice, double stockPrice, double salePrice, String barCode, String productImg,
			long productUnit, long stockQuantity, long currency, long userId, String text) {
		return insertRow("T_PRODUCT", "nShopID", shopId, "sProductName", productName, "sProductDescription", productDesc,
				"nProductType", productType, "nProductStatus", productStatus, "fShowPrice", showPrice, "fBuyPrice", buyPrice,
				"fStockPrice", stockPrice, "fSalePrice", salePrice, "sBarcode", barCode, "sImage", productImg,
				"nProductUnit", productUnit, "nStockQty", stockQuantity, "nCurrency", currency, "nUserID", userId, "sText", text, "nFoodCategory", 0);
	}

	public boolean hasEnoughStock(long warehouseID, long productID, double quantity) {
		return exists("select _id from T_STOCK where nWarehouseID=? and nProductID=? and nShopID=? and sIsActive='Y' and nQuantity>=?",
				warehouseID, productID, shopId, quantity);
	}

	public boolean updateDocContact(long productDocID, String contact, String contactMobile, String text) {
		return run("update T_PRODUCTDOC set sBPartnerContact=?, sBPartnerMobile=?, sText=?, " + UPDATED + " where _id=? and nShopID=?",
				contact, contactMobile, text, productDocID, shopId);
	}

	public double getStockQuantity(long productID, long warehouseID) {
		return decimal("select nQuantity from T_STOCK where nProductID=? and nWarehouseID=? and nShopID=?", productID, warehouseID, shopId);
	}

	public double getStockPriceInWarehouse(long productID, long warehouseID) {
		return decimal("select fStockPrice from T_STOCK where nProductID=? and nWarehouseID=? and nShopID=?", productID, warehouseID, shopId);
	}

	public Cursor queryProductById(String id) {
		return query("select * from T_PRODUCT where _id=? and nShopID=?", id, shopId);
	}

	public double getStockQty(long id) {
		return decimal("select nStockQty from T_PRODUCT where _id=? and nShopID=?", id, shopId);
	}

	/** sFieldValue of a T_STRING row (for a transaction type: its stock direction), -1 when none. */
	public long getFieldValue(long id) {
		return number("select sFieldValue from T_STRING where _id=?", -1, id);
	}

	public Cursor queryProductByBarcode(String barcode) {
		return query("select * from T_PRODUCT where sBarcode=? and nShopID=? and nProductStatus=600001", barcode, shopId);
	}

	/** Id of the transaction type with this name, -1 when none. */
	public long getFieldId(String fieldName) {
		return number("select _id from T_STRING where sFieldName=? and nFieldType=1", -1, fieldName);
	}

	public Cursor queryDocById(long docID) {
		return query("select * from T_PRODUCTDOC where _id=? and nShopID=?", docID, shopId);
	}

	/** True when the shop has products but no stock records yet. */
	public boolean hasInitialData() {
		return exists("select _id from T_PRODUCT where nShopID=?", shopId) && !exists("select _id from T_STOCK where nShopID=?", shopId);
	}

	public void close() {
		if (held && database.isOpen())
			database.close();
		held = false;
	}

	public void closeDb() {
		close();
	}

	public void closeDatabase() {
		close();
	}

	public void release() {
		close();
	}
}
