package com.ixsalia.warehouse.dao;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.milestone.LocalDatabase;

/** The shop's warehouses (T_WAREHOUSE) by id: name, code, and the sale (move-out) or other warehouses, defaults first; a warehouse changed or deleted. */
public class WarehouseDao extends LocalDatabase {
	public WarehouseDao(Context context) {
		super(context);
	}

	public String getWarehouseName(long id) { return getWarehouseName(String.valueOf(id)); }
	public String getNameById(long id) { return getWarehouseName(id); }
	public String getWarehouseCode(long id) { return getWarehouseCode(String.valueOf(id)); }
	public Cursor querySaleWarehouses() { return queryDefaultWarehouse(1); }
	public Cursor queryOtherWarehouses() { return queryDefaultWarehouse(0); }

	public void updateWarehouse(long id, String name, String address, String number, String text) {
		database.execSQL("update T_WAREHOUSE set sName=?, sAddress=?, sNumber=?, sText=?, " + UPDATED + " where _id=? and nShopID=?",
				new Object[] { name, address, number, text, id, shopId });
	}

	/** Takes a warehouse off the lists; the shop's default warehouse stays (false). */
	public boolean deleteWarehouse(long id) {
		if (exists("select _id from T_WAREHOUSE where _id=? and (sIsDefaultMoveIn='Y' or sIsDefaultMoveOut='Y')", id))
			return false;
		database.execSQL("update T_WAREHOUSE set sIsActive='N', " + UPDATED + " where _id=? and nShopID=?", new Object[] { id, shopId });
		return true;
	}
}
