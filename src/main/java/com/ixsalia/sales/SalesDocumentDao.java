package com.ixsalia.sales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ixsalia.purchases.PurchaseDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Documents in T_PRODUCTDOC (one row per line, the lines of a document share sOrderNo), their
 * stock changes in T_PRODUCT and T_STOCK, and the partner, product and warehouse lookups the
 * document screens need.
 */
public class SalesDocumentDao extends PurchaseDao {
	/** A T_PRODUCTDOC row with its type, partner and warehouse names, its date, its own amount as fDocAmount, its unit name (sUnit) and its product's barcode (sBarcode) (after the row's columns: a cursor takes the last column of a name), the language in its text for the statements callers run without arguments; docSelect adds the shop and not-deleted filter and takes the language and the shop as its first two arguments. */
	protected final String docColumns, docSelect;

	public SalesDocumentDao(Context context) {
		super(context);
		String columns = "select d.*, d._id as nDocID, d.sText as sDocText, t.sFieldName, t.sFieldName as sTransacType, t.sFieldName as sProductTransacType,"
				+ " b.sName as sBPartner, b.sName as sBPartnerName, w.sName as sWarehouseName,"
				+ " datetime(d.nDateTime/1000,'unixepoch','localtime') as sDateTime,"
				+ " d.fAmount as fDocAmount, (select p.sBarcode from T_PRODUCT p where p._id=d.nProductID and p.nShopID=d.nShopID) as sBarcode,"
				+ " (select u.sFieldName from T_STRING u where u._id=d.nProductUnit and u.nFieldType=4"
				+ " and (u.nShopID=d.nShopID or (u.nShopID is null and u.sText=t.sText))) as sUnit"
				+ " from T_PRODUCTDOC d left join T_STRING t on t._id=d.nProductTransacType and t.nFieldType=1 and t.sText=",
				joins = " left join T_BPARTNER b on b._id=d.nBPartnerID left join T_WAREHOUSE w on w._id=d.nWarehouseID";
		docColumns = columns + quote(language) + joins;
		docSelect = columns + "?" + joins + " where d.nShopID=? and (d.nDeletionFlag is null or d.nDeletionFlag<>1)";
	}

	/** A text as an SQL literal, for the statements that callers run without arguments. */
	protected static String quote(String value) {
		return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
	}

	protected static String str(Map<String, ?> item, String key) {
		Object v = item.get(key);
		return v == null ? "" : v.toString().trim();
	}

	protected static double toDouble(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	protected static long toLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return (long) toDouble(value);
		}
	}

	// ---- stock ----

	/**
	 * Moves the stock of a product by a quantity in a direction (300001 in, 300002 out, other:
	 * none): the product total in T_PRODUCT and the warehouse row in T_STOCK, created when
	 * missing. Incoming stock with a price averages the stock price. Returns the warehouse
	 * quantity after the move.
	 */
	public double moveStock(long direction, long productId, long warehouseId, String productName, long unit, double quantity, double price) {
		double sign = direction == 300001 ? 1 : direction == 300002 ? -1 : 0;
		double oldQty = decimal("select nQuantity from T_STOCK where nProductID=? and nWarehouseID=? and nShopID=?", productId, warehouseId, shopId);
		double oldPrice = getStockPriceInWarehouse(productId, warehouseId);
		double newQty = oldQty + sign * quantity;
		double newPrice = sign > 0 && price > 0 && newQty > 0 ? (Math.max(oldQty, 0) * oldPrice + quantity * price) / (Math.max(oldQty, 0) + quantity) : oldPrice;
		database.execSQL("update T_PRODUCT set nStockQty=ifnull(nStockQty,0)+?, fStockPrice=?, " + UPDATED + " where _id=? and nShopID=?",
				new Object[] { sign * quantity, newPrice, productId, shopId });
		if (warehouseId == 0)
			return newQty;
		if (exists("select _id from T_STOCK where nProductID=? and nWarehouseID=? and nShopID=?", productId, warehouseId, shopId))
			database.execSQL("update T_STOCK set nQuantity=?, fStockPrice=?, fStockAmount=?, nDateTime=?, sIsActive='Y', " + UPDATED
					+ " where nProductID=? and nWarehouseID=? and nShopID=?",
					new Object[] { newQty, newPrice, newQty * newPrice, System.currentTimeMillis(), productId, warehouseId, shopId });
		else
			insertRow("T_STOCK", "nWarehouseID", warehouseId, "nProductID", productId, "sProductName", productName, "nQuantity", newQty,
					"nProductUnit", unit, "fStockPrice", newPrice, "fStockAmount", newQty * newPrice, "nDateTime", System.currentTimeMillis());
		return newQty;
	}

	/** Cancels document lines (a condition on T_PRODUCTDOC): each is marked deleted and its stock change undone, in one transaction. */
	boolean cancelLines(String where, Object... values) {
		database.beginTransaction();
		try {
			Object[] args = new Object[values.length + 1];
			args[0] = shopId;
			System.arraycopy(values, 0, args, 1, values.length);
			Cursor c = query("select _id, nStcokDirection, nProductID, nWarehouseID, sProductName, nProductUnit, nProductQty from T_PRODUCTDOC where nShopID=?"
					+ " and " + NOT_DELETED + " and " + where, args);
			boolean any = c.getCount() > 0;
			while (c.moveToNext()) {
				database.execSQL("update T_PRODUCTDOC set nDeletionFlag=1, " + UPDATED + " where _id=?", new Object[] { c.getLong(0) });
				long direction = c.getLong(1) == 300001 ? 300002 : c.getLong(1) == 300002 ? 300001 : 0;
				moveStock(direction, c.getLong(2), c.getLong(3), c.getString(4), c.getLong(5), c.getDouble(6), 0);
			}
			c.close();
			database.setTransactionSuccessful();
			return any;
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Writes one document line (column/value pairs of T_PRODUCTDOC, at least nProductTransacType,
	 * nProductID, nWarehouseID and nProductQty) with its stock direction, stock value and the stock
	 * after it, and moves the stock. Returns the line's _id. Throws when the write fails.
	 */
	public long addDocLine(Object... pairs) {
		Map<String, Object> v = pairs(pairs);
		long type = toLong(str(v, "nProductTransacType")), product = toLong(str(v, "nProductID")), warehouse = toLong(str(v, "nWarehouseID"));
		double qty = toDouble(str(v, "nProductQty"));
		double stockPrice = getStockPriceInWarehouse(product, warehouse);
		long direction = getFieldValue(type);
		v.put("nStockQty", moveStock(direction, product, warehouse, str(v, "sProductName"), toLong(str(v, "nProductUnit")), qty, toDouble(str(v, "fPrice"))));
		v.put("nStcokDirection", direction);
		if (!v.containsKey("fStockAmount"))
			v.put("fStockAmount", qty * stockPrice);
		if (toLong(str(v, "nDateTime")) <= 0)
			v.put("nDateTime", System.currentTimeMillis());
		return insertRow("T_PRODUCTDOC", v);
	}

	/**
	 * Saves the lines of one document (maps with orderNo, bizType, ProductID, ProductName,
	 * ProductQty, Unit, Price, Amount, received, warehouseID, bPartnerID, contact, contactMobile,
	 * discount, nDateTime, sText, itemNo, sItemText) and their stock changes in one transaction.
	 * A line without a product id creates the product. Lines already saved are skipped. When any
	 * line fails nothing is written and false is returned.
	 */
	public boolean saveItems(Context context, List<? extends Map<String, Object>> items) {
		String newProduct = context.getString(com.ixsalia.autoprint.R.string.s_iidValue);
		database.beginTransaction();
		try {
			for (Map<String, Object> item : items) {
				String orderNo = str(item, "orderNo"), productId = str(item, "ProductID"), type = str(item, "bizType");
				if (exists("select _id from T_PRODUCTDOC where nShopID=? and sOrderNo=? and sItemNo=? and nProductID=? and nProductTransacType=? and "
						+ NOT_DELETED, shopId, orderNo, str(item, "itemNo"), productId, type))
					continue;
				double price = toDouble(str(item, "Price"));
				long unit = toLong(str(item, "Unit")) > 0 ? toLong(str(item, "Unit")) : 400001; // a line without a unit counts in the default unit
				if (productId.equals("") || productId.equals(newProduct))
					productId = String.valueOf(insertProduct(shopId, str(item, "ProductName"), "", productType, productStatus, price, price,
							price, price, str(item, "Barcode"), "", unit, 0, currency, userId, ""));
				double discount = str(item, "discount").equals("") ? 100 : toDouble(str(item, "discount"));
				addDocLine("sOrderNo", orderNo, "nProductTransacType", type, "nProductID", productId, "sProductName", str(item, "ProductName"),
						"nProductQty", toDouble(str(item, "ProductQty")), "nProductUnit", unit, "fPrice", price,
						"fAmount", toDouble(str(item, "Amount")) * discount / 100, "fReceived", toDouble(str(item, "received")) * discount / 100,
						"fDiscount", discount, "nWarehouseID", toLong(str(item, "warehouseID")), "nBPartnerID", toLong(str(item, "bPartnerID")),
						"sBPartnerContact", str(item, "contact"), "sBPartnerMobile", str(item, "contactMobile"), "sText", str(item, "sText"),
						"sItemNo", str(item, "itemNo"), "sItemText", str(item, "sItemText"), "nDateTime", toLong(str(item, "nDateTime")),
						"nPhysicalInventoryID", -1);
			}
			database.setTransactionSuccessful();
			return true;
		} catch (RuntimeException e) {
			Log.e("SalesDocumentDao", "save failed", e);
			handleDatabaseError();
			return false;
		} finally {
			database.endTransaction();
		}
	}

	public boolean insertOrder(Context activity, List<HashMap<String, Object>> items) {
		return saveItems(activity, items);
	}

	public boolean saveProductDocs(Context activity, List<HashMap<String, Object>> items) {
		return saveItems(activity, items);
	}

	public boolean saveOrder(Context activity, List<HashMap<String, Object>> items) {
		return saveItems(activity, items);
	}

	public boolean saveOrderDetails(Context activity, List<HashMap<String, Object>> items) {
		return saveItems(activity, items);
	}

	public boolean saveDocument(Context activity, List<HashMap<String, Object>> items) {
		return saveItems(activity, items);
	}

	public boolean saveDocumentItems(Context activity, List<HashMap<String, Object>> items) {
		return saveItems(activity, items);
	}

	/** Saves the lines of a document as a template (T_TEMPLATE rows sharing one nTemplateNo). */
	public long saveTemplates(Context activity, List<HashMap<String, Object>> items, String name, String docId, String typeName, boolean used) {
		long templateNo = nextTimestamp();
		database.beginTransaction();
		try {
			for (Map<String, Object> item : items)
				insertRow("T_TEMPLATE", "nTemplateNo", templateNo, "sTemplateName", name, "nProductTransacType", str(item, "bizType"),
						"sProductTransacType", typeName, "nUsedTimes", used ? 1 : 0, "nBPartnerID", toLong(str(item, "bPartnerID")),
						"sBPartnerContact", str(item, "contact"), "sBPartnerMobile", str(item, "contactMobile"), "fDiscount", str(item, "discount"),
						"sText", str(item, "sText"), "sItemNo", str(item, "itemNo"), "nProductID", str(item, "ProductID"),
						"sProductName", str(item, "ProductName"), "nProductQty", str(item, "ProductQty"), "nProductUnit", str(item, "Unit"),
						"fPrice", str(item, "Price"), "fAmount", str(item, "Amount"), "fReceived", str(item, "received"),
						"nWarehouseID", str(item, "warehouseID"), "sWarehouseName", str(item, "warehouseName"), "sItemText", str(item, "sItemText"),
						"nDateTime", System.currentTimeMillis());
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return templateNo;
	}

	// ---- documents ----
	public Cursor getOrderByNo(String orderNo, String type) {
		return query(docSelect + " and d.sOrderNo=? and d.nProductTransacType=? order by d.sItemNo", language, shopId, orderNo, type);
	}

	public Cursor queryDocsByOrderNo(String orderNo, String type) {
		return getOrderByNo(orderNo, type);
	}

	public Cursor getDocById(long id) {
		return query(docSelect + " and d._id=?", language, shopId, id);
	}

	public boolean orderNoExists(String orderNo) {
		return exists("select _id from T_PRODUCTDOC where nShopID=? and sOrderNo=? and " + NOT_DELETED, shopId, orderNo);
	}

	public boolean isOrderExisting(String orderNo) {
		return orderNoExists(orderNo);
	}

	public boolean hasProductDocByOrderNo(String orderNo) {
		return orderNoExists(orderNo);
	}

	/** A payment document with this number exists (its number is kept in sRefNo or sOrderNo). */
	public boolean existsByRefNo(String no) {
		return exists("select _id from T_PRODUCTDOC where nShopID=? and (sRefNo=? or sOrderNo=?) and " + NOT_DELETED, shopId, no, no);
	}

	/** True when the last document this user wrote today is saved (a line exists). */
	public boolean isOrderSaved() {
		return exists("select _id from T_PRODUCTDOC where nShopID=? and nUserID=? and nDateTime>=? and " + NOT_DELETED, shopId, userId,
				System.currentTimeMillis() - 86400000L);
	}

	/** Cancels every line of a document: each is marked deleted and its stock change undone. */
	public boolean cancelOrderDocs(String orderNo, String type) {
		return cancelLines("sOrderNo=? and nProductTransacType=?", orderNo, type);
	}

	public boolean deleteProductDoc(long id) {
		return cancelLines("_id=?", id);
	}

	/** Updates contact, mobile and comment on every line of the document the line belongs to. */
	public boolean updateOrderHeader(long docId, String contact, String mobile, String text) {
		return run("update T_PRODUCTDOC set sBPartnerContact=?, sBPartnerMobile=?, sText=?, " + UPDATED
				+ " where nShopID=? and sOrderNo=(select sOrderNo from T_PRODUCTDOC where _id=?)", contact, mobile, text, shopId, docId);
	}

	/** Updates the comment on every line of a document. */
	public boolean updateDocText(String orderNo, String text) {
		return run("update T_PRODUCTDOC set sText=?, " + UPDATED + " where nShopID=? and sOrderNo=?", text, shopId, orderNo);
	}

	public boolean updateDocument(long docId, String contact, String mobile, String text) {
		return updateOrderHeader(docId, contact, mobile, text);
	}

	public boolean updateDocContactById(long docId, String contact, String mobile, String text) {
		return updateOrderHeader(docId, contact, mobile, text);
	}

	/** Last price of a product in this partner's documents, "0.00" when there is none. */
	public String getHistoryPrice(long productId, long partnerId) {
		return String.format(java.util.Locale.US, "%.2f", decimal("select fPrice from T_PRODUCTDOC where nShopID=? and nProductID=? and nBPartnerID=? and "
				+ NOT_DELETED + " order by nDateTime desc limit 1", shopId, productId, partnerId));
	}

	public String queryHistoryPrice(long productId, long partnerId) {
		return getHistoryPrice(productId, partnerId);
	}

	/** Assembly documents: one row per document (the finished goods line), filtered by a keyword. */
	public String buildDocSummarySql(String keyword, String type) {
		return "select min(d._id) as _id, d.sOrderNo, group_concat(d.sProductName) as sProductName,"
				+ " datetime(max(d.nDateTime)/1000,'unixepoch','localtime') as sDateTime from T_PRODUCTDOC d where d.nShopID=" + shopId
				+ " and (d.nDeletionFlag is null or d.nDeletionFlag<>1) and d.nProductTransacType=" + quote(type)
				+ " and (d.sOrderNo like " + quote("%" + keyword + "%") + " or d.sProductName like " + quote("%" + keyword + "%") + ")"
				+ " group by d.sOrderNo order by max(d.nDateTime) desc";
	}

	public Cursor queryDocSummaries(String keyword, String type) {
		return database.rawQuery(buildDocSummarySql(keyword, type), null);
	}

	public int countDocSummaries(String keyword, String type) {
		return count(buildDocSummarySql(keyword, type));
	}

	/** The component lines of a document; arguments: type, product name pattern, order number. */
	public String buildProductDocQuerySql(String componentType) {
		return "select _id, sProductName, nProductQty, fPrice, fAmount from T_PRODUCTDOC where nShopID=" + shopId + " and " + NOT_DELETED
				+ " and nProductTransacType=? and sProductName like ? and sOrderNo=? order by sItemNo";
	}

	// ---- partners ----
	public Cursor queryBpartner(long id) {
		return query("select * from T_BPARTNER where _id=? and nShopID=?", id, shopId);
	}

	public Cursor queryBpartner(Long id) {
		return queryBpartner(id.longValue());
	}

	public Cursor getBpartnerById(long id) {
		return queryBpartner(id);
	}

	public Cursor getBPartnerById(long id) {
		return queryBpartner(id);
	}

	public String getPartnerName(long id) {
		return text("select sName from T_BPARTNER where _id=? and nShopID=?", id, shopId);
	}

	/** The partner's mobile phone, where document notices are sent. */
	public String getPartnerContact(long id) {
		return text("select sContactMobilePhone from T_BPARTNER where _id=? and nShopID=?", id, shopId);
	}

	/** Sales_new's notice: the number it goes to (its phone map holds name to number, as SalesOrderSaver's). */
	public String getBpartnerMobile(long id) {
		return getPartnerContact(id);
	}

	/** Sales_new's notice: the name it addresses, the key of its phone map. */
	public String getBpartnerDisplayName(long id) {
		return getPartnerName(id);
	}

	// ---- sender of document notices: the shop name, else the user name, else the user's phone ----
	public String getShopName(String shopId) {
		return text("select sShopName from T_SHOP where _id=?", shopId);
	}

	public String getUserName(String userId) {
		return text("select sUserName from T_USER where _id=?", userId);
	}

	public String getUserPhone(String userId) {
		return text("select sUserPhone from T_USER where _id=?", userId);
	}

	public String getNameByShop(String shopId) {
		return getShopName(shopId);
	}

	public String getNameByUser(String userId) {
		return getUserName(userId);
	}

	public String getDefaultNameByUser(String userId) {
		return getUserPhone(userId);
	}

	/** The shop's cloud membership and SMS service flags (T_SHOP sIsCloudVip, sIsPosServ). */
	public boolean isCloudVip(String shopId, String userId) {
		return exists("select _id from T_SHOP where _id=? and sIsCloudVip='Y'", shopId);
	}

	public boolean isPosServ(String shopId, String userId) {
		return exists("select _id from T_SHOP where _id=? and sIsPosServ='Y'", shopId);
	}

	public boolean isShopUserOptionEnabled(String shopId, String userId) {
		return isCloudVip(shopId, userId);
	}

	public boolean isShopUserExtraOptionEnabled(String shopId, String userId) {
		return isPosServ(shopId, userId);
	}

	// ---- products and stock ----
	public Cursor queryProduct(String id) {
		return queryProductById(id);
	}

	public Cursor getProduct(String id) {
		return queryProductById(id);
	}

	public Cursor getProductById(String id) {
		return queryProductById(id);
	}

	public Cursor findProductByBarcode(String barcode) {
		return queryProductByBarcode(barcode);
	}

	public Cursor queryStockPrice(String productId) {
		return query("select _id, fStockPrice from T_PRODUCT where _id=? and nShopID=?", productId, shopId);
	}

	public long getBusinessTypeCode(String type) {
		return number("select _id from T_STRING where nFieldType=1 and (sFieldName=? or _id=?)", -1, type, type);
	}

	public Cursor getStock(long productId, long warehouseId) {
		return query("select * from T_STOCK where nProductID=? and nWarehouseID=? and nShopID=? and sIsActive='Y'", productId, warehouseId, shopId);
	}

	public Cursor getStockRecord(long productId, long warehouseId) {
		return getStock(productId, warehouseId);
	}

	public double getStockPrice(long productId, long warehouseId) {
		return getStockPriceInWarehouse(productId, warehouseId);
	}

	public double getWarehouseStockPrice(long productId, long warehouseId) {
		return getStockPriceInWarehouse(productId, warehouseId);
	}

	public double getStockQty(long productId, long warehouseId) {
		return getStockQuantity(productId, warehouseId);
	}

	public boolean hasStock(long warehouseId, long productId, double quantity) {
		return hasEnoughStock(warehouseId, productId, quantity);
	}

	public boolean isStockAvailable(long warehouseId, long productId, double quantity) {
		return hasEnoughStock(warehouseId, productId, quantity);
	}

	public boolean isStockEnough(long warehouseId, long productId, double quantity) {
		return hasEnoughStock(warehouseId, productId, quantity);
	}

	/** Products exist but no stock record yet: the warehouse stock must be set up first. */
	public boolean hasTemplates() {
		return hasInitialData();
	}

	public boolean checkStatus() {
		return !hasInitialData();
	}

	// ---- warehouses ----
	/** The shop's warehouses, the default one first: 0 the default for stock coming in, 1 for stock going out. */
	public Cursor queryDefaultWarehouse(int inOrOut) {
		return query("select * from T_WAREHOUSE where nShopID=? and sIsActive='Y' order by " + (inOrOut == 1 ? "sIsDefaultMoveOut" : "sIsDefaultMoveIn")
				+ "='Y' desc, _id", shopId);
	}

	public Cursor getDefaultWarehouse(long inOrOut) {
		return queryDefaultWarehouse((int) inOrOut);
	}

	public Cursor queryWarehouses(int inOrOut) {
		return queryDefaultWarehouse(inOrOut);
	}

	public Cursor getWarehouses(long inOrOut) {
		return queryDefaultWarehouse((int) inOrOut);
	}

	public Cursor queryWarehouse(long id) {
		return query("select * from T_WAREHOUSE where _id=? and nShopID=?", id, shopId);
	}

	public Cursor getWarehouse(long id) {
		return queryWarehouse(id);
	}

	public Cursor getWarehouseById(long id) {
		return queryWarehouse(id);
	}
}
