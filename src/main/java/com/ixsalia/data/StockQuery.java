/*
 * Provides per-shop stock lookups: every check and the search query are limited to the shop id
 * from getShopId(). The existence and active-row helpers pass parameterised where clauses to the
 * base-class lookups. buildQuery assembles a search SQL string that joins stock, warehouse,
 * product and string rows. initSchema records the table name, id column and field list in
 * tableInfo.
 */
package com.ixsalia.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockQuery extends BaseTable{

	public StockQuery(Context context) {
		super(context);
	}
	
	/**
	 * Matches a row whatever its sIsActive value; the numeric IDs become bind arguments through ""
	 * concatenation.
	 */
	protected boolean existsInWarehouse(long nProductID,long nWarehouseID) {
		return super.hasRecord(" nShopID=? and nWarehouseID=? and nProductID=? ", new String[] { getShopId(),
				nWarehouseID + "", nProductID + "" });
	}
	
	/**
	 * Unlike existsInWarehouse, this check requires sIsActive='Y' and looks at every warehouse.
	 */
	protected boolean existsProduct(String nProductID) {
		return super.hasRecord(" nShopID=? and nProductID=? and sIsActive='Y'", new String[] { getShopId(), nProductID });
	}
	
	/**
	 * Uses the same active filter but calls hasActiveRecord instead of hasRecord.
	 */
	protected boolean isActiveInWarehouse(long nProductID,long nWarehouseID){
		return super.hasActiveRecord(" nShopID=? and nWarehouseID=? and nProductID=? and sIsActive='Y'", new String[] { getShopId(),
					nWarehouseID + "", nProductID + "" });
	}
	
	protected boolean isActiveProduct(String nProductID){
		return super.hasActiveRecord(" nShopID=? and nProductID=? and sIsActive='Y'", new String[] { getShopId(), nProductID });
	}
	
	/**
	 * Builds the stock search SQL; the keys of jsonObject are added as an "in" filter on the given field.
	 */
	public String buildQuery(String sDate, long nWarehouseID,JSONObject jsonObject,String field){
		// quotes are doubled so the search text cannot break out of the SQL literal
		String keyword = sDate == null ? null : sDate.replace("'", "''");
		// The shop id is written into the string rather than bound. The unit join t1 accepts
		// shared rows (null nShopID with sText 'zh') or this shop's own rows. The keyword is
		// matched against product name, product type name, warehouse name and sText.
		String sql="select T_STOCK._id as _id, T_STOCK.fStockPrice as fStockPrice, T_STOCK.nProductID as nProductID,round([T_STOCK].[nQuantity], 2) as nQuantity, T_WAREHOUSE.sName as sWarehouseName, T_WAREHOUSE._id as nWarehouseID," +
				" T_STOCK.sProductName as sProductName, [T_STRING].[sFieldName] as sProductType, t1.[sFieldName] as sProductUnit, t1.[_id] as nUnit from " +
				"T_STOCK inner join T_WAREHOUSE on T_STOCK.nWarehouseID=T_WAREHOUSE._id " +
				"inner join T_PRODUCT on T_STOCK.nProductID = T_PRODUCT._id " +
				" INNER JOIN [T_STRING] ON [T_PRODUCT].[nProductType] = [T_STRING].[_id]" +
				" INNER JOIN [T_STRING] as t1 ON (" +
				"(t1.[nShopID] is null and t1.[sText]='zh') or t1.[nShopID]="+getShopId()+") " +
				"and t1.[nFieldType]=4 and [T_PRODUCT].[nProductUnit] = t1.[_id] " +
				"where T_STOCK.nShopID="+getShopId()+" " +
						"and T_STOCK.sIsActive='Y' and T_WAREHOUSE.sIsActive='Y' "+
						"  and ([T_STOCK].[sProductName] like '%"+keyword+"%' or [T_STRING].[sFieldName] like'%"+keyword+"%' " +
						" or [T_WAREHOUSE].[sName] like'%"+keyword+"%' " +
						" or [T_STOCK].[sText] like'%"+keyword+"%')  ";
		// A positive warehouse id narrows the search and also drops rows with zero or negative
		// quantity; 0 or below searches all warehouses.
		if(nWarehouseID>0 ){
			sql +=" and T_STOCK.nWarehouseID = "+nWarehouseID+" and [T_STOCK].[nQuantity]>0 ";
		}
		// Only the keys are used, never their values; for keys "12" and "abc" the filter becomes
		// field in(12,'abc'), while an empty object gives "in()".
		if(jsonObject!=null){
			Iterator<String> it = jsonObject.keys();
			ArrayList<String> list=new ArrayList<String>();
			while (it.hasNext()) {
				String key = it.next();
				list.add(key);
			}
			StringBuffer sb=new StringBuffer();
			for (String key : list) {
				sb.append( toSqlValue(key)+",");
			}
			// Removes the trailing comma left by the loop.
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length()-1);
			}
			String shopids = sb.toString();
		sql+=" and "+field+" in("+shopids+")";
		}
		return sql;
	}

	/**
	 * Anything Long.parseLong accepts, including "-5", stays unquoted; other keys are quoted with
	 * doubled quotes, so O'Neil becomes 'O''Neil'.
	 */
	private static String toSqlValue(String key) {
		try {
			Long.parseLong(key);
			return key;
		} catch (NumberFormatException e) {
			return "'" + key.replace("'", "''") + "'";
		}
	}

	@Override
	protected void initSchema() {
		setTableName("t_stock");
		setIdColumn("_id");
		 
		try {
			
			// The names are unquoted, which org.json's lenient parser reads as strings; if parsing
			// fails, the trace is printed and no field list is stored.
			JSONArray fieldNames = new JSONArray(
					"[_id,nWarehouseID,nProductID,sProductName,nQuantity,"
							+ "nProductUnit,fStockPrice,fStockAmount,sText,"
							+ "nDateTime,sIsActive,sField1,sField2,sField3,"
							+ "nUpdateFlag,nUserID,nShopID,nIsUpdated,nOperationTime,sPlatform]");

			tableInfo.put("IXSALIA_FIELD_NAMES", fieldNames);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
