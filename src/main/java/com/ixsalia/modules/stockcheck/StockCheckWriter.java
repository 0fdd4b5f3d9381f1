/*
 * Turns counted stock rows into stock document lines. toJsonItem builds the per-item JSON that the
 * selection screen keeps in its map. saveItems walks that map inside one transaction, writing a
 * line only where the counted quantity differs from the recorded one. All lines of one save share
 * one document number, and a cancel flag set from another thread is checked before each item.
 */
package com.ixsalia.modules.stockcheck;

import android.content.Context;

import com.ixsalia.data.DocumentNumberSequence;
import com.ixsalia.data.ProductDocManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StockCheckWriter extends ProductDocManager {
	
	public static final String KEY_AMOUNT = "nQuantity";
	public static final String KEY_STOCK_ID = "sId";
	private static final String KEY_PRODUCT_ID = "nProductID";
	private static final String KEY_WAREHOUSE_ID = "nWarehouseID";
	private static final String KEY_PRODUCT_NAME = "sProductName";
	private static final String KEY_PRODUCT_UNIT = "nUnit";
	private static final String KEY_UNIT_PRICE = "fStockPrice";
	// key of the counted quantity entered for an item
	public static final String KEY_ACTUAL_AMOUNT = "2131495624";
		
	private boolean cancelled = false;
	
	public StockCheckWriter(Context context) {
		super(context);
	}
	
	/**
	 * Expects six strings in the order quantity, product ID, warehouse ID, product name, unit ID,
	 * unit price; the first and last must parse as numbers or parseDouble throws
	 * NumberFormatException.
	 */
	public JSONObject toJsonItem(String[] inputItems) throws JSONException {
		JSONObject json = new JSONObject();
		// 数量 产品ID 仓库ID 产品名 单位ID 单价
		json.put(KEY_AMOUNT, Double.parseDouble(inputItems[0]));
		json.put(KEY_PRODUCT_ID, inputItems[1]);
		json.put(KEY_WAREHOUSE_ID, inputItems[2]);
		json.put(KEY_PRODUCT_NAME, inputItems[3]);
		json.put(KEY_PRODUCT_UNIT, inputItems[4]);
		json.put(KEY_UNIT_PRICE, Double.parseDouble(inputItems[5]));
		return json;
	}
	
	public void setCancelled(boolean canceld) {
		this.cancelled = canceld;
	}
	
	public boolean saveItems(JSONObject items) {
		beginTransaction();
		try {
			// The flag is cleared at the start of each save, so only a cancel that arrives during
			// the loop stops it.
			this.cancelled = false;
			DocumentNumberSequence seq = new DocumentNumberSequence(context);
			String orderNo = seq.getNumber("100004");
			long sequence = seq.getSequence("100004");
			Iterator<String> keys = items.keys();
			int i = 0;
			while (keys.hasNext()) {
				// i counts every visited key, unchanged items included, so sItemNo values can skip
				// numbers.
				i++;
				// Throwing sends control to the catch, which ends the transaction without
				// setTransactionSuccessful and returns false.
				if (cancelled) {
					throw new Exception();
				}
				String key = keys.next();
				JSONObject item = items.getJSONObject(key);
				double actual = item.getDouble(KEY_ACTUAL_AMOUNT);
				double amount = item.getDouble(KEY_AMOUNT);
				if (actual == amount) {
					continue;
				}
				long transacType;
				long direction;
				double diff;
				// Only the difference is written, and the branch picks the type and direction. For
				// example, recorded 10, counted 12 and price 3.5 take the first branch with diff 2
				// and fAmount 7.0, while counted 7 takes the second branch with diff 3.
				if (actual > amount) {
					// 盘盈
					transacType = 100004L;
					direction = 300001L;
					diff = actual - amount;
				}
				else {
					// 盘亏
					transacType = 100005L;
					direction = 300002L;
					diff = amount - actual;
				}
				putValue("_id", null);
				putValue("sOrderNo", orderNo);
				putValue("nProductTransacType", "" + transacType);
				putValue("nStcokDirection", "" + direction);
				putValue("nBPartnerID", "0");
				putValue("sBPartnerContact", "");
				putValue("sBPartnerMobile", "");
				putValue("fDiscount", "100");
				putValue("nDateTime", "" + System.currentTimeMillis());
				putValue("sText", "");
				putValue("sItemNo", "" + i);
				putValue(KEY_PRODUCT_ID, item.getString(KEY_PRODUCT_ID));
				putValue(KEY_WAREHOUSE_ID, item.getString(KEY_WAREHOUSE_ID));
				putValue(KEY_PRODUCT_NAME, item.getString(KEY_PRODUCT_NAME));
				// 这里填写一个差异值
				putValue("nProductQty", "" + diff);
				putValue("nProductUnit", item.getString(KEY_PRODUCT_UNIT));
				double price = item.getDouble(KEY_UNIT_PRICE);
				putValue("fPrice", "" + price);
				putValue("fAmount", "" + price * diff);
				putValue("fReceived", "" + diff * price);
				putValue("sItemText", "");
				saveStockLine();
			}
			// The sequence advances only after every line has been written, just before the
			// transaction is marked successful.
			seq.setSequence("100004", sequence + 1);
			seq.release();
			setTransactionSuccessful();
		} catch (Exception e) {
			endTransaction();
			e.printStackTrace();
			return false;
		}
		endTransaction();
		return true;
	}
	
	
}
