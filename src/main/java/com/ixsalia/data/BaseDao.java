package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;

/**
 * The business partners (members, customers, vendors) of T_BPARTNER; active rows have bIsActive 'Y'.
 * The search conditions take the shop id first: 3 and 4 (member by number, mobile or name; 4 exact)
 * then one value, the others (1 vendors, any other all partners) the value twice.
 */
public class BaseDao extends BaseTable {
	protected String keyFieldName = "sNumber";
	protected HashMap<String, String> deletedFieldValues = new HashMap<String, String>();
	private int conditionType;

	public BaseDao(Context context) {
		super(context);
		deletedFieldValues.put("bIsActive", "N");
	}

	@Override
	protected void setupTable() {
		setTableName("T_BPARTNER");
		if (database != null)
			try {
				tableInfo.put("IXSALIA_FIELD_NAMES", new JSONArray(tableColumns().values()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	public void setConditionType(int type) { conditionType = type; }
	public String getConditionSql() {
		switch (conditionType) {
		case 3:
			return " nShopID=?1 and bIsActive='Y' and (sNumber like '%'||?2||'%' or sContactMobilePhone like '%'||?2||'%' or sName like '%'||?2||'%') ";
		case 4:
			return " nShopID=?1 and bIsActive='Y' and (sNumber=?2 or sContactMobilePhone=?2) ";
		case 1:
			return " nShopID=? and bIsActive='Y' and bIsVendor='Y' and (sName like '%'||?||'%' or sNumber like '%'||?||'%') ";
		default:
			return " nShopID=? and bIsActive='Y' and (sName like '%'||?||'%' or sNumber like '%'||?||'%') ";
		}
	}
	public String getOrderBySql(int order) { return order == 1 ? " sName " : " _id desc "; }
	public boolean setQueryWhere(String where, String[] args) { return setSelection(where, args); }
	private boolean active(String filter, String value) {
		return setSelection(" nShopID=? and bIsActive='Y' and " + filter, new String[] { getShopId(), value });
	}
	public boolean setCodeCondition(String typeId) { return active("nBPartnerType=?", typeId); }
	public boolean setKeyCondition(String value) { return active(keyFieldName + "=?", value); }
	public boolean setPropertyCondition(String name) { return active("sName=?", name); }
	public boolean setNameCondition(String name, String id) {
		return setSelection(" nShopID=? and bIsActive='Y' and sName=? and _id<>? ", new String[] { getShopId(), name, id });
	}
	public boolean setQueryId(long id) { return setSelection(" nShopID=? and _id=? ", new String[] { getShopId(), id + "" }); }
	public Cursor queryByNumber(String number) {
		setKeyCondition(number);
		return executeQuery();
	}
	public Cursor queryByMobile(String mobile) {
		active("sContactMobilePhone=?", mobile);
		return executeQuery();
	}
	public String[] getColumnNames() { return new String[] { "sName", "sNumber", "sContactPerson", "sContactMobilePhone", "_id" }; }
	public SQLiteDatabase getListQuery() { return database; }
	public SQLiteDatabase getSortOrder() { return database; }

	protected boolean validateNew() { return true; }
	public boolean createMember() { return insertValues(); }
}
