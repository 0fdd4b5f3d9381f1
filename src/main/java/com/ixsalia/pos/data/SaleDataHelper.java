/*
 * Database helper for the sales screen, using the context and database fields inherited from
 * SalesOrderSaver. It turns product and partner cursor rows into string maps, and queries
 * T_PRODUCT filtered by shop, type, status and a spare-field filter taken from SettingsStore. It
 * also stores held orders as T_STRING rows of field type "53", whose generated id links to order
 * items saved through SettingsStore. Most methods open a SettingsStore, read the shop and user
 * values, and close it before running their SQL.
 */
package com.ixsalia.pos.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleDataHelper extends SalesOrderSaver {
	public SaleDataHelper(Context context) {
		super(context);
	}
	/**
	 * Scopes every T_STRING insert, query and delete in this class to held-order rows.
	 */
	final private String FIELD_TYPE = "53";//保存到T_STRING中的字段类型
	/**
	 * holdOrder copies at most this many product names into sFieldValue.
	 */
	final private int MAX_NAMES = 3;
	final private String NAME_SEPARATOR = ",";
	/** nIsUpdated and sPlatform of the T_STRING rows written here. */
	String nIsUpdated = "0", sPlatform = "android";
	/**
	 * 获取折扣，没有折扣时默认为100
	 */
	public static double getDiscount(HashMap<String, String> pDiscount) {
		// Example: {"fDiscount":"85"} gives 85.0. A null map or a missing key gives 100. A
		// non-numeric value makes parseDouble throw NumberFormatException.
		double result = 100;
		if (pDiscount != null) {
			String value = pDiscount.get("fDiscount");	
			if (value == null) {
				result = 100;
			} else {
				result = Double.parseDouble(value);	
			}
		}else{
			result = 100;
		}
		return result;
	}
	/**
	 * 商品msg转成HashMap
	 * @param productList
	 * @param productCursor
	 * @return
	 */
	private ArrayList<HashMap<String, String>> parseProductList(ArrayList<HashMap<String, String>> productList, Cursor productCursor) {
		// A null list is replaced with a new one; otherwise rows are appended to the caller's
		// list, which is also the return value.
		if (productList == null) {
			productList = new ArrayList<HashMap<String, String>>();
		}
		
		//获取列索引
		int _idIndex = productCursor.getColumnIndex("_id");
		int fSalePriceIndex = productCursor.getColumnIndex("fSalePrice");
		int sProductNameIndex = productCursor.getColumnIndex("sProductName");
		int sProductNumberIndex = productCursor.getColumnIndex("sProductNumber");
		int sBarcodeIndex = productCursor.getColumnIndex("sBarcode");
		int nProductUnitIndex = productCursor.getColumnIndex("nProductUnit");
		int nProductTypeIndex = productCursor.getColumnIndex("nProductType");
		int nProductStatusIndex = productCursor.getColumnIndex("nProductStatus");
		int sProductDescriptionIndex = productCursor.getColumnIndex("sProductDescription");
		// Reads from the cursor's current position to its end; a fresh cursor that starts before
		// the first row yields every row. The cursor is left open for the caller.
		while (productCursor.moveToNext()) {
			//获取商品的ID
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("nProductID", productCursor.getString(_idIndex));
			//将售价放入map
			map.put("fPrice", NumberUtil.formatDecimal(productCursor.getDouble(fSalePriceIndex), PosSettings.decimalPlaces));
			map.put("sPrice", new StringBuilder(context.getString(R.string.pos_main_money_label))
			.append(NumberUtil.formatDecimal(productCursor.getDouble(fSalePriceIndex), PosSettings.decimalPlaces)).toString()
					);
			//将 商品名称放入map
			map.put("sProductName", productCursor.getString(sProductNameIndex));
			//将 商品编码放入map
			map.put("sProductNumber", productCursor.getString(sProductNumberIndex));
			//将 商品条码放入map
			map.put("sBarcode", productCursor.getString(sBarcodeIndex));
			//将 商品的单位放入map
			map.put("nProductUnit",	productCursor.getString(nProductUnitIndex));
			//将 商品的类别放入map
			map.put("nProductType", productCursor.getString(nProductTypeIndex));
			//将 商品状态放入map
			map.put("nProductStatus", productCursor.getString(nProductStatusIndex));
			//将 商品描述放入map
			map.put("sProductDescription", productCursor.getString(sProductDescriptionIndex));
			//将 增加商品标记放入map
			map.put("sAddProduct", "");
			//将商品放入list
			productList.add(map);
		}
		return productList;
	}
	/**
	 * 商品映射：把cursor当前行转成商品map
	 * @param cursor
	 * @return     商品映射表
	 */
	public static HashMap<String, String> getProductMap(Cursor cursor) {
		return getProductMap(cursor, BaseColumns._ID);
	}
	public static HashMap<String, String> getProductMap(Cursor cursor,String paraColumnNameID) {
		// A fresh cursor is moved to its first row. Otherwise the current row is read as is, so
		// callers can map any row they have positioned on. The cursor must have a row.
		if (cursor.isBeforeFirst()) {
			cursor.moveToFirst();
		}
		HashMap<String, String> productMap = new HashMap<String, String>();
		productMap.put("nProductID", cursor.getString(cursor.getColumnIndex(paraColumnNameID)));
		productMap.put("sProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
		productMap.put("sProductNumber", cursor.getString(cursor.getColumnIndex("sProductNumber")));
		productMap.put("sBarcode", cursor.getString(cursor.getColumnIndex("sBarcode")));
		productMap.put("nProductUnit",	cursor.getString(cursor.getColumnIndex("nProductUnit")));
		productMap.put("nProductType", cursor.getString(cursor.getColumnIndex("nProductType")));
		// fPrice is the raw double as text (12.5 gives "12.5"), while fDiscountSalePrice is
		// formatted to PosSettings.decimalPlaces.
		productMap.put("fPrice", "" + cursor.getDouble(cursor.getColumnIndex("fSalePrice")));
		productMap.put("fDiscountSalePrice", "" + NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fDiscountSalePrice")), PosSettings.decimalPlaces));
		productMap.put("sProductDescription", cursor.getString(cursor.getColumnIndex("sProductDescription")));
		return productMap;
	}
	/**
	 * 合伙人信息映射
	 * @param cursor
	 * @return HashMap<String, String>
	 */
	public static HashMap<String, String> getPartnerMap(Cursor cursor) {
		return getPartnerMap(cursor,BaseColumns._ID);
	}
	/**
	 * 合伙人信息映射
	 * @param cursor
	 * @return HashMap<String, String>
	 */
	public static HashMap<String, String> getPartnerMap(Cursor cursor,String paraColumnNameID) {
		if (cursor.isBeforeFirst()) {
			cursor.moveToFirst();
		}
		HashMap<String, String> partnerMap = new HashMap<String, String>();
		// The map keys are renamed from the partner columns: sName becomes sBPartnerContact and
		// sContactMobilePhone becomes sBPartnerMobile.
		partnerMap.put("nBPartnerID", cursor.getString(cursor.getColumnIndex(paraColumnNameID)));
		partnerMap.put("sBPartnerContact", cursor.getString(cursor.getColumnIndex("sName")));
		partnerMap.put("sBPartnerMobile", cursor.getString(cursor.getColumnIndex("sContactMobilePhone")));
		partnerMap.put("fDiscount", cursor.getString(cursor.getColumnIndex("fDiscount")));
		partnerMap.put("fAmount", cursor.getString(cursor.getColumnIndex("fAmount")));
		partnerMap.put("sNumber", cursor.getString(cursor.getColumnIndex("sNumber")));
		partnerMap.put("fPoints", cursor.getString(cursor.getColumnIndex("fPoints")));
		return partnerMap;
	}
	
	/**
	 * 保存一条string到T_STRING中
	 * @return 插入的id（for nHiddenItemID）
	 */
	public long insertStringField(String sFieldName, String sFieldValue, String defaultValue) {
		long id = 0;
		SettingsStore settings = new SettingsStore(context);
		// The row id comes from SettingsStore.newId instead of the table, and it is returned so
		// that holdOrder can link order items to this row.
		id = settings.newId();
		String sText = settings.getText();
		String nShopID = settings.getShopId();
		
		String nUserID = settings.getUserId();
		String isActive = "Y";
		// Values bind in the order of the column list below: nIsUpdated and sPlatform go to the
		// columns of those names. Change both lists together.
		String[] args_insert = {id+"", FIELD_TYPE, sFieldName, sFieldValue, sText, isActive, nShopID, nUserID,defaultValue, nIsUpdated,(System.currentTimeMillis())+"",sPlatform};
		// SettingsStore is closed once every value it supplies has been read, before the insert
		// runs.
		settings.close();
		// nOperationTime is the current time in milliseconds; queryStrings sorts on it with the
		// newest first.
		database.execSQL("insert into T_STRING(_id, nFieldType, sFieldName, sFieldValue, sText, sIsActive,"
			+ "nShopID, nUserID,sDefaultValue,nIsUpdated,nOperationTime,sPlatform"
			+ " ) values (?,?,?,?,?,?,?,?,?,?,?,?);", args_insert);
		return id;
	}
	/**
	 * 按照nShopID和FIELD_TYPE查询string
	 * @param sFieldName 按sFieldName模糊匹配
	 * @return
	 */
	public Cursor queryStrings(String query,String sFieldName) {
		// The query text may match either the name or the value, while sFieldName must also match.
		// An empty query gives "%%", which matches every non-null value.
		String sql = "select * from t_string where nShopID=? and nFieldType=? and sIsActive='Y' and (sFieldName like ? or sFieldValue like ?) and sFieldName like ?"
				+ " order by nOperationTime desc;";
		
		SettingsStore settings = new SettingsStore(context);
		String[] params = new String[5];
		params[0]  = settings.getShopId();
		params[1]  = FIELD_TYPE;
		params[2]  = "%"+query+"%";
		params[3]  = "%"+query+"%";
		params[4] = "%"+sFieldName+"%";
		
		settings.close();
		Cursor cursor = database.rawQuery(sql, params);
		
		return cursor;
	}
	/**
	 * 把订单保存到T_STRING，并保存订单明细
	 * @param orderList
	 * @return 是否保存成功
	 */
	public boolean holdOrder(ArrayList<HashMap<String, Object>> orderList) {
		// Element 0 supplies the order number, which becomes sFieldName. It is also handled in the
		// loop like every other element.
		HashMap<String, Object> orderHeader = orderList.get(0);
		String sText = (String) orderHeader.get("sOrderNo");
		double nSumOfQty = 0;
		String editString = "";
		for (int i = 0; i < orderList.size(); i++) {
			HashMap<String, Object> orderItem = orderList.get(i);
			// The key is removed from the caller's maps, so the list passed in is changed before
			// the items are saved.
			orderItem.remove("tvPosProductNameValue");
			 
			// Example: with items A, B, C and D, editString becomes "A,B,C,", with a trailing
			// separator.
			if (i < MAX_NAMES) {//只保存前几个商品的名称
			 	editString += (String) orderItem.get("sProductName")+ NAME_SEPARATOR;
			}
			String nProductQty = (String) orderItem.get("nProductQty");
			// A null or non-numeric quantity makes Double.valueOf throw before anything is saved.
			// Example: quantities "1", "2" and "0.5" sum to 3.5, which is stored as sDefaultValue.
			nSumOfQty += Double.valueOf(nProductQty);
		}
		//商品的总数量
		String sDefaultValue = NumberUtil.formatDecimal(nSumOfQty, PosSettings.decimalPlaces);
		long nHiddenItemID = insertStringField(sText, editString, sDefaultValue);
		boolean flag = false;
		SettingsStore settings = new SettingsStore(context);
		// The order items are stored under the T_STRING id, so the saved row and its items share
		// that key. The result of this save is the method's return value.
		flag = settings.saveOrderItems(nHiddenItemID+"",orderList);
		settings.close();
		return flag;
	}
	public HashMap<String, Object> loadProductInfo(long menuPadLastItemid) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		ProductCursorDao productDao = new ProductCursorDao(context);
		Cursor cursor = productDao.queryProduct(menuPadLastItemid);
		// The map holds the open cursor and its row count; the caller must close the cursor.
		result.put("PRODUCT_NUMBER", cursor.getCount());
		result.put("PRODUCT_VALUE_IN_HASHMAP", cursor);
		productDao.close();
		return result;
	}
	public void updateProductStatus(String sProductStatus, String menuPadLastItemid) {
		SettingsStore settings = new SettingsStore(context);
		Object[] args = {sProductStatus, menuPadLastItemid, settings.getShopId()};
		
		// Scoped to the current shop, so an id belonging to another shop updates nothing.
		String query_sql = "update T_PRODUCT set nProductStatus = ? where _id = ? and nShopID=? ";
		settings.close();
		database.execSQL(query_sql, args);
	}
	public boolean deleteProduct(long nProductID) {
		// Deletes by _id alone and returns true whenever execSQL does not throw.
		String sql = "delete from T_PRODUCT where _id="+nProductID;
		database.execSQL(sql);
		return true;
	}
	public HashMap<String, Object> loadProductsByQuery(String query) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		ProductCursorDao productDao = new ProductCursorDao(context);
		Cursor cursor = productDao.queryProducts(query);
		
		result.put("PRODUCT_NUMBER", cursor.getCount());
		result.put("PRODUCT_VALUE_IN_HASHMAP", cursor);
		productDao.close();
		return result;
	}
	
	/**
	 * 根据_id(menuPadSelectItem)从T_STRING表中删除对应的菜品
	 * @param menuPadSelectItem
	 * @return true
	 */
	public boolean deleteString(String menuPadSelectItem) {
		
		SettingsStore settings = new SettingsStore(context);
		// Limited to the shop and to FIELD_TYPE, so only held-order rows can be removed.
		Object[] params = {menuPadSelectItem, settings.getShopId(), FIELD_TYPE};
		String sql = "delete from T_STRING where _id=? and nShopID=? and nFieldType=?;";
		settings.close();
		database.execSQL( sql,params);
		return true;
	}
	public Cursor queryProductsByType(String queryByCatelogyID) {
		SettingsStore settings = new SettingsStore(context);
		String sProductSortMethod = settings.getProductSortColumn();
		// The sort column comes from settings and goes straight into ORDER BY; products with
		// status 600003 are excluded.
		String sql = "select * from t_product"
				+" where nShopID=?"
				+" and nProductType=?"
				+" and nProductStatus!=?"
				+" and nFoodCategory=0 and (nSpareField1 is null or nSpareField1 in(0,"+settings.getSpareField1Filter()+"))"
				+" order by "+sProductSortMethod+" ";
		
		// Adding +0 makes SQLite sort product numbers numerically. For example "9" then sorts
		// before "10", whereas a text sort would put "10" first.
		if("sProductNumber".equals(sProductSortMethod)){
			sql += "+0";
		}
		String[] args_query = {settings.getShopId(), queryByCatelogyID,"600003"};
		settings.close();
		return database.rawQuery(sql, args_query);
	}
	/**
	 * queryByCatelogyID is a comma-separated id list placed directly inside IN(...). Only products
	 * with status 600001 or 600002 are returned.
	 */
	public Cursor queryProductsByTypes(String queryByCatelogyID) {
		SettingsStore settings = new SettingsStore(context);
		String sProductSortMethod = settings.getProductSortColumn();
		String sql = "select * from t_product"+
		" where nShopID=?"
		+ " and nProductType in ("+queryByCatelogyID+")"
		+ " and (nProductStatus=? or nProductStatus=?)"
		+ " and nFoodCategory=0 and (nSpareField1 is null or nSpareField1 in(0,"+settings.getSpareField1Filter()+"))"
		+ " order by "+sProductSortMethod+" ";
		
		if("sProductNumber".equals(sProductSortMethod)){
			sql += "+0";
		}
		String[] args_query = {settings.getShopId(),"600001","600002"};
		settings.close();
		
		return database.rawQuery(sql, args_query);
	}
	/**
	 * 查找某类别(分类)下的所有商品
	 * @param sOldID 该类别(分类)的sID
	 * @return 商品信息列表
	 */
	public ArrayList<HashMap<String, String>> getProductsByCategory(String sOldID) {
		ArrayList<HashMap<String,String>> products = new ArrayList<HashMap<String,String>>();
		//根据类别ID获取要查询的类别ID列表
		ProductTypeDao productTypeDao = new ProductTypeDao(context);
		// Resolves the category into the id list that queryProductsByTypes puts into its IN
		// clause.
		String queryByCatelogyID = productTypeDao.getTypeIds(sOldID);
		productTypeDao.close();
		Cursor productCursor = queryProductsByTypes(queryByCatelogyID);
		
		products = parseProductList(products, productCursor);
		// parseProductList leaves the cursor open, so it is closed here once every row has been
		// copied into maps.
		productCursor.close();
		return products;
	}
}
