package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.text.TextEncoder;

/**
 * The products of T_PRODUCT of the shop. Products for sale have status 600001 (600002 sold out); a
 * deleted product keeps its row with status 600006. A combo (type 5000001) keeps its items as JSON
 * in sProductDescription.
 */
public class ProductCursorDao extends BaseTable {
	protected static final String LIVE = " nShopID=? and nProductStatus in (600001,600002) ";
	private int saleType;
	private String searchKey = "", sortField = "_id";

	public ProductCursorDao(Context context) {
		super(context);
	}

	@Override
	protected void setupTable() {
		setTableName("T_PRODUCT");
	}

	protected Cursor live(String filter, String... args) {
		String[] all = new String[args.length + 1];
		all[0] = getShopId();
		System.arraycopy(args, 0, all, 1, args.length);
		return database.rawQuery("select * from T_PRODUCT where " + LIVE + filter, all);
	}
	public Cursor queryProduct(long id) {
		return database.rawQuery("select * from T_PRODUCT where nShopID=? and _id=?", new String[] { getShopId(), id + "" });
	}
	public Cursor getProductById(long id) { return queryProduct(id); }
	public Cursor queryByBarcode(String barcode) { return live(" and sBarcode=? ", barcode); }
	public Cursor queryByProductCode(String code) { return live(" and sProductNumber=? ", code); }
	public Cursor findByName(String name) { return live(" and sProductName=? ", name); }
	public Cursor queryAllProducts() { return live(" order by _id "); }
	/** ids: type ids joined by commas. */
	public Cursor queryProductsByType(String ids) {
		String[] types = ids.length() == 0 ? new String[0] : ids.split(",");
		StringBuilder in = new StringBuilder();
		for (int i = 0; i < types.length; i++)
			in.append(i == 0 ? "?" : ",?");
		return live(" and nProductType in (" + in + ") order by _id ", types);
	}
	private static final String MATCH = " and (sProductName like ?1 or sProductNumber like ?1 or sBarcode like ?1 or sText like ?1) ";
	public Cursor queryProducts(String key) { return live(MATCH.replace("?1", "?2"), "%" + key + "%"); }
	public int countProducts(String key) {
		Cursor c = live(MATCH.replace("?1", "?2"), "%" + key + "%");
		int n = c.getCount();
		c.close();
		return n;
	}

	// ---- the paged product list: price shown by sale type (1 member price), ordered by a column ----
	public void setSaleType(int type) { saleType = type; }
	public void setSearchKey(String key) { searchKey = key == null ? "" : key; }
	public void setSortField(String field) { sortField = field; }
	public String[] getFromColumns() {
		return new String[] { "sProductName", "sProductNumber", "sPriceLabel", "fPrice", "nStockQty", "_id" };
	}
	public SQLiteDatabase getPageQuery() { return database; }
	public String getPageQueryArgs() {
		return "select sProductName, sProductNumber, ?3 as sPriceLabel, "
				+ (saleType == 1 ? "fDiscountSalePrice" : "fSalePrice") + " as fPrice, nStockQty, _id from T_PRODUCT where "
				+ LIVE.replace("?", "?1") + MATCH.replace("?1", "?2") + " order by " + sortField;
	}
	/** The arguments of getPageQueryArgs: the shop, the search key as a LIKE pattern and the price label. */
	public String[] getPageOrderBy() {
		return new String[] { getShopId(), "%" + searchKey + "%", context.getString(saleType == 1 ? R.string.po_memberPriceTxt : R.string.po_salePriceTxt) };
	}

	public String getPackageItemsJson(long id) {
		Cursor c = queryProduct(id);
		String json = c.moveToFirst() ? c.getString(c.getColumnIndex("sProductDescription")) : "";
		c.close();
		return json;
	}
	public String getComboItemsJson(long id) { return getPackageItemsJson(id); }
	public double getUnitCost(long id) {
		Cursor c = queryProduct(id);
		double cost = c.moveToFirst() ? c.getDouble(c.getColumnIndex("fStockPrice")) : 0;
		c.close();
		return cost;
	}
	/** The search text of a name. */
	public String escapeText(String name) { return TextEncoder.encode(context, name); }

	/** Writes the product's total stock quantity and average stock price after a stock change. */
	public boolean updateProductStock(StockManager stock, String productId) {
		stock.loadAveragePrice(productId);
		database.execSQL("update T_PRODUCT set nStockQty=?, fStockPrice=?, nIsUpdated=0,"
				+ " nUpdateFlag=case when nUpdateFlag is null then 2 else nUpdateFlag+2 end where nShopID=? and _id=?",
				new Object[] { stock.getTotalQuantity(productId), stock.getAveragePrice(productId), getShopId(), productId });
		return true;
	}
}
