/*
 * Reads and writes shop-scoped rows through the FieldBase query helpers, mostly turning result
 * cursors into comma-joined id strings or lists of string maps. Each query method first sets its
 * own condition with setWhere, setSelection or resetFilter and then calls super.query(), so the
 * condition from an earlier call is replaced rather than combined. getFieldListWithProductTypes
 * also queries ProductTypeDao once per matching row and nests the returned child rows after their
 * parent row. saveBatchDeleteHistory writes one row with nFieldType 53 through super.save().
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.producttype.cache.ProductTypeDao;

import java.util.ArrayList;
import java.util.HashMap;

public class FieldValueQuery extends FieldBase {
	
	public FieldValueQuery(Context context) {
		super(context);

	}
	
	//根据sFieldValue前缀得到对应的id，以逗号分隔
	public String getIdsByPrefix(String sPrefix) {
		// 单引号转义，避免拼接进SQL时被注入
		String escapedPrefix = String.valueOf(sPrefix).replace("'", "''");
		// The match is a prefix match on sFieldValue, limited to the current shop. A null prefix
		// becomes the text "null" through String.valueOf.
		setWhere("  nShopID = " + getShopId() + " and sFieldValue like '" + escapedPrefix + "%'");
		Cursor cursor = super.query();
		if (cursor != null) {
			StringBuffer sb = new StringBuffer();
			while(cursor.moveToNext()) {
				sb.append(cursor.getString(cursor.getColumnIndex("_id")) + ",");
			}
			cursor.close();
			// Every id is appended with a trailing comma, so only the last one is removed. For
			// example, rows 3 and 7 give "3,7", and no rows give "".
			int lastComma = sb.lastIndexOf(",");
			if (lastComma >= 0) {
				sb.deleteCharAt(lastComma);
			}
			return sb.toString();
		}
		// A null result happens only when the cursor itself is null. An empty match returns ""
		// instead.
		return null;
	}
	
	/** The type's path of ids, "parent->child", as kept in its sFieldValue. */
	public String getTypePath(String typeId) {
		// The id is bound as a ? argument instead of being joined into the SQL text.
		setSelection(" _id=? ", new String[] { typeId });
		Cursor cursor = super.query();
		String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("sFieldValue")) : "";
		cursor.close();
		// Both a missing row and a null column come back as "", so callers never get null from
		// this method.
		return path == null ? "" : path;
	}

	public Cursor queryFields() {
		// This is the only query here that calls resetFilter before querying instead of setting a
		// condition.
		super.resetFilter();
		return super.query();
	}
	
	public ArrayList<HashMap<String, String>> getActiveFieldList() {
		setWhere(" nFieldType = 5  and nShopID = " + getShopId() + " and sIsActive = 'Y' ");
		// The list is created before the query, so a null cursor or no matches both return an
		// empty list, never null.
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String,String>>();
		Cursor cursor = super.query();
		if (cursor != null) {
			while(cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				map.put("sFieldName", cursor.getString(cursor.getColumnIndex("sFieldName")));
				map.put("sDefaultValue", cursor.getString(cursor.getColumnIndex("sDefaultValue")));
				result.add(map);
			}
			cursor.close();
			return result;
		}
		return result;
	}
	
	public ArrayList<HashMap<String, String>> getFieldListWithProductTypes() {
		setWhere(" nFieldType = 5  and nShopID = " + getShopId() + " and sIsActive = 'Y' ");
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String,String>>();
		Cursor cursor = super.query();
		if (cursor != null) {
			while(cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				map.put("sDefaultValue", cursor.getString(cursor.getColumnIndex("sDefaultValue")));
				ProductTypeDao pDao = new ProductTypeDao(context);
				// The child query runs once for each active nFieldType 5 row, keyed by that row's
				// _id.
				Cursor typeCursor = pDao.queryByFieldId(cursor.getString(cursor.getColumnIndex("_id")), false);
				if (typeCursor.getCount() != 0) {
					map.put("sFieldName", cursor.getString(cursor.getColumnIndex("sFieldName")) + "-" + cursor.getString(cursor.getColumnIndex("sFieldName")));
				} else {
					map.put("sFieldName", cursor.getString(cursor.getColumnIndex("sFieldName")));
				}
				// The parent map is added before its children, so the list reads parent, then each
				// child, then the next parent.
				result.add(map);
				while (typeCursor.moveToNext()) {
					HashMap<String, String> typeData = new HashMap<String, String>();
					typeData.put("_id", typeCursor.getString(typeCursor.getColumnIndex("_id")));
					// Child names are prefixed with the parent's name and a dash, for example
					// "Parent-Child".
					typeData.put("sFieldName", cursor.getString(cursor.getColumnIndex("sFieldName")) + "-" + typeCursor.getString(typeCursor.getColumnIndex("sFieldName")));
					typeData.put("sDefaultValue", typeCursor.getString(typeCursor.getColumnIndex("sDefaultValue")));
					result.add(typeData);
				}
				typeCursor.close();
			}
			cursor.close();
			return result;
		}
		return result;
	}
	
	/**
	 * 是否有默认属性的标志
	 * @return
	 */
	public boolean hasDefaultField() {
		// The result is true when the row with id 5000001 exists for this shop.
		setWhere(" _id = 5000001  and nShopID = " + getShopId());
		return super.query().getCount() > 0;
	}
	
	public ArrayList<HashMap<String,Object>> getProductTypeList(){
		ArrayList<HashMap<String,Object>> productTypes = new ArrayList<HashMap<String,Object>>();
		// This is the same shop and type condition as the active list, but sIsActive is not
		// checked and the row with id 5000001 is left out.
		setWhere(" nFieldType = 5  and nShopID = " + getShopId() + " and _id NOT IN (5000001)");
		Cursor c = super.query();
		if(c != null){
			while(c.moveToNext()){
				HashMap<String,Object> map = new HashMap<String,Object>();
				map.put("nProductType",c.getString(c.getColumnIndex("_id")));
				map.put("nProductTypeName",c.getString(c.getColumnIndex("sFieldName")));
				productTypes.add(map);
			}
			return productTypes;
		}
		// Unlike getActiveFieldList, this returns null, not an empty list, when the cursor is
		// null.
		return null;
	}
	/**
	 * 记录批量删除历史
	 * @param nStartID 记录的值
	 * @return
	 */
	public boolean saveBatchDeleteHistory(String nStartID){
		// History rows are stored with nFieldType 53, so the nFieldType 5 queries above never
		// return them.
		setValue("nFieldType", "53");
		setValue("sFieldName", "BatchDeleteHistory");
		setValue("sFieldValue", nStartID);
		return super.save();
		
	}

}
