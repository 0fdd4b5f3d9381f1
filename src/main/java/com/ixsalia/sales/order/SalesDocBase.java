package com.ixsalia.sales.order;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.data.ProductDocManager;

import java.util.HashMap;
import java.util.List;

/** A sales document writer: each staged line is saved to T_PRODUCTDOC together with its stock change. */
public abstract class SalesDocBase extends ProductDocManager {
	public SalesDocBase(Context context) {
		super(context);
	}

	public SQLiteDatabase db() { return getDatabase(); }
	public boolean saveRecord() { return saveStockLine(); }

	public abstract double getValueIfSettingEnabled(double value);
	public abstract double percentOf(double amount, double percent);
	public abstract double sumAmount(List<HashMap<String, Object>> items);
	public abstract String[] getWarehouseIdAndName(String transactionType);
}
