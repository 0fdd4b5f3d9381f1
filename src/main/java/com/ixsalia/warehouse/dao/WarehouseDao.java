package com.ixsalia.warehouse.dao;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.milestone.LocalDatabase;

/** The shop's warehouses (T_WAREHOUSE) by id: name, code, and the sale (move-out) or other warehouses, defaults first. */
public class WarehouseDao extends LocalDatabase {
	public WarehouseDao(Context context) {
		super(context);
	}

	public String getWarehouseName(long id) { return getWarehouseName(String.valueOf(id)); }
	public String getNameById(long id) { return getWarehouseName(id); }
	public String getWarehouseCode(long id) { return getWarehouseCode(String.valueOf(id)); }
	public Cursor querySaleWarehouses() { return queryDefaultWarehouse(1); }
	public Cursor queryOtherWarehouses() { return queryDefaultWarehouse(0); }
}
