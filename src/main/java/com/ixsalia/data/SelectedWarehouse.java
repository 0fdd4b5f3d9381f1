/*
 * Reads the active warehouse ids of the current shop and user through one shared query, either as
 * a comma-joined list or as the first id only. Each method sets the SQL before calling getCursor
 * and closes the cursor itself.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

public class SelectedWarehouse extends BaseTable {

    public SelectedWarehouse(Context ctx) {
        super(ctx);
    }

	/** The active warehouses of the shop kept by the user. */
	protected String getSelectedWarehouseSql() {
		return "select _id as nSelectedWarehouseID from T_WAREHOUSE where nShopID=? and nUserID=? and sIsActive='Y' order by _id";
	}
	
	public String getSelectedWarehouseIds() {
		String sReturnIds = "";
		String sql = getSelectedWarehouseSql();
		String[] sArgs = new String[]{getShopId(), getUserId()};
        super.setSql(sql, sArgs);
        Cursor cursor = super.getCursor();
        while(cursor.moveToNext()) {
        	sReturnIds = sReturnIds + cursor.getString(cursor.getColumnIndex("nSelectedWarehouseID")) + ",";
        }
        cursor.close();
        
        // Drops the trailing comma: rows 3 and 7 build "3,7," and return "3,7"; no rows return an
        // empty string.
        if(!"".equals(sReturnIds)) {
        	sReturnIds = sReturnIds.substring(0, sReturnIds.length() - 1);
        }
		return sReturnIds;
	}
	
	public String getSelectedWarehouseId() {
		String sReturnId = "";
		String sql = getSelectedWarehouseSql();
		String[] sArgs = new String[]{getShopId(), getUserId()};
        super.setSql(sql, sArgs);
        Cursor cursor = super.getCursor();
        // Only the first row is read, which is the lowest _id given the query's order.
        if(cursor.moveToNext()) {
        	sReturnId = sReturnId + cursor.getString(cursor.getColumnIndex("nSelectedWarehouseID"));
        }
        cursor.close();
		return sReturnId;
	}

}
