/*
 * Supplies fixed in-memory sample data. buildOrders appends eight orders and buildAccounts appends
 * eight account entries, one for each order number "1" to "8", to public list fields, and each
 * returns its list. Each order or account is a list holding a single map from column name to
 * value, with numbers kept as strings and absent values stored as null under a present key.
 * Account rows repeat their order's transaction type, partner and amount, so the results of the
 * two builders line up by sOrderNo. Neither builder clears its list first.
 */
package com.ixsalia.sample;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class SampleDataProvider {
	/**
	 * Grows by eight orders per buildOrders call, since the list is created once with the object
	 * and never cleared; a second call leaves sixteen entries.
	 */
	public  ArrayList<ArrayList<HashMap<String, Object>>> orders = new ArrayList();
	/**
	 * Filled the same way by buildAccounts; each inner list holds one account map and every value
	 * is typed String, so amounts must be parsed by the reader.
	 */
	public  ArrayList<ArrayList<HashMap<String, String>>> accounts = new ArrayList();
	/**
	 * Static, so constructing any provider replaces the context seen by every instance.
	 */
	private static Context context;
	public SampleDataProvider(Context pContext) {
		context = pContext;
	}
	
	public ArrayList<ArrayList<HashMap<String, Object>>> buildOrders() {
		// 订单数据
		ArrayList<HashMap<String, Object>> temp = new ArrayList<HashMap<String, Object>>();
		// One map is one order line; the variable is reassigned to a fresh HashMap before each
		// later order, so the eight maps are distinct objects even where their contents match.
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Keys given a null value still exist in the map: containsKey returns true while get
		// returns null, the same as for a key never added.
		map.put("_id",null);
		map.put("sOrderNo", "1");
		// Orders 1, 5 and 6 use 100001 and the others 100015; the account entry with the same
		// sOrderNo repeats the value, and here 100001 always pairs with nStcokDirection 30002 and
		// 100015 with 30001.
		map.put("nProductTransacType", "100001");
		map.put("fOriginalPrice", "50");
		map.put("fOriginalAmount", "100");
		map.put("nStcokDirection", "30002");
		map.put("nBPartnerID", "1");
		map.put("sBPartnerContact", "张三");
		map.put("sBPartnerMobile", "13800000001");
		map.put("fDiscount", "90");
		map.put("nDateTime", "1352442729423");
		map.put("sText", "sText");
		map.put("nPhysicalInventoryID", "-1");
		map.put("sItemNo", "1");
		map.put("nProductID", "1352441560001");
		map.put("nWarehouseID", "1338293749842");
		map.put("sProductName", "喷雾剂");
		// Amounts agree across fields: fPrice 50 times nProductQty 2 gives fOriginalAmount 100,
		// and fAmount is fOriginalAmount times fDiscount / 100, so 100 × 90 / 100 = 90 for this
		// order.
		map.put("nProductQty", "2");
		map.put("nProductUnit", "400001");
		map.put("fPrice", "50");
		map.put("fSpareField1", "100");
		map.put("fAmount", "90");
		map.put("fReceived", "100");
		// fReceivable equals fAmount in every order while fReceived stays 100; for orders 1 to 4
		// that is 100 received against 90 receivable.
		map.put("fReceivable", "90");
		map.put("sItemText", "");
		map.put("sUserPhone", "13800000002");
		map.put("taste", null);
		// Only order 1 sets itemProductDiscount; for the other seven, get returns null.
		map.put("itemProductDiscount", "100");
		
		temp.add(map);
		// Each order is appended as soon as it is built, so on a first call list position 0 holds
		// sOrderNo "1" and position 7 holds "8".
		orders.add(temp);

		temp = new ArrayList<HashMap<String, Object>>();
		map = new HashMap<String, Object>();

		map.put("_id",null);
		// Orders 2 to 4 differ from order 1 only in nProductTransacType, nStcokDirection and the
		// missing itemProductDiscount.
		map.put("sOrderNo", "2");
		map.put("nProductTransacType", "100015");
		map.put("fOriginalPrice", "50");
		map.put("fOriginalAmount", "100");
		map.put("nStcokDirection", "30001");
		map.put("nBPartnerID", "1");
		map.put("sBPartnerContact", "张三");
		map.put("sBPartnerMobile", "13800000001");
		map.put("fDiscount", "90");
		map.put("nDateTime", "1352442729423");
		map.put("sText", "sText");
		map.put("nPhysicalInventoryID", "-1");
		map.put("sItemNo", "1");
		map.put("nProductID", "1352441560001");
		map.put("nWarehouseID", "1338293749842");
		map.put("sProductName", "喷雾剂");
		map.put("nProductQty", "2");
		map.put("nProductUnit", "400001");
		map.put("fPrice", "50");
		map.put("fSpareField1", "100");
		map.put("fAmount", "90");
		map.put("fReceived", "100");
		map.put("fReceivable", "90");
		map.put("sItemText", "");
		map.put("sUserPhone", "13800000002");
		map.put("taste", null);
		temp.add(map);
		orders.add(temp);
		
		temp = new ArrayList<HashMap<String, Object>>();
		map = new HashMap<String, Object>();

		map.put("_id",null);
		map.put("sOrderNo", "3");
		map.put("nProductTransacType", "100015");
		map.put("fOriginalPrice", "50");
		map.put("fOriginalAmount", "100");
		map.put("nStcokDirection", "30001");
		map.put("nBPartnerID", "1");
		map.put("sBPartnerContact", "张三");
		map.put("sBPartnerMobile", "13800000001");
		map.put("fDiscount", "90");
		map.put("nDateTime", "1352442729423");
		map.put("sText", "sText");
		map.put("nPhysicalInventoryID", "-1");
		map.put("sItemNo", "1");
		map.put("nProductID", "1352441560001");
		map.put("nWarehouseID", "1338293749842");
		map.put("sProductName", "喷雾剂");
		map.put("nProductQty", "2");
		map.put("nProductUnit", "400001");
		map.put("fPrice", "50");
		map.put("fSpareField1", "100");
		map.put("fAmount", "90");
		map.put("fReceived", "100");
		map.put("fReceivable", "90");
		map.put("sItemText", "");
		map.put("sUserPhone", "13800000002");
		map.put("taste", null);		
		temp.add(map);
		orders.add(temp);
		
		temp = new ArrayList<HashMap<String, Object>>();
		map = new HashMap<String, Object>();

		map.put("_id",null);
		map.put("sOrderNo", "4");
		map.put("nProductTransacType", "100015");
		map.put("fOriginalPrice", "50");
		map.put("fOriginalAmount", "100");
		map.put("nStcokDirection", "30001");
		map.put("nBPartnerID", "1");
		map.put("sBPartnerContact", "张三");
		map.put("sBPartnerMobile", "13800000001");
		map.put("fDiscount", "90");
		map.put("nDateTime", "1352442729423");
		map.put("sText", "sText");
		map.put("nPhysicalInventoryID", "-1");
		map.put("sItemNo", "1");
		map.put("nProductID", "1352441560001");
		map.put("nWarehouseID", "1338293749842");
		map.put("sProductName", "喷雾剂");
		map.put("nProductQty", "2");
		map.put("nProductUnit", "400001");
		map.put("fPrice", "50");
		map.put("fSpareField1", "100");
		map.put("fAmount", "90");
		map.put("fReceived", "100");
		map.put("fReceivable", "90");
		map.put("sItemText", "");
		map.put("sUserPhone", "13800000002");
		map.put("taste", null);
		temp.add(map);
		orders.add(temp);
		
		temp = new ArrayList<HashMap<String, Object>>();
		map = new HashMap<String, Object>();

		map.put("_id",null);
		map.put("sOrderNo", "5");
		map.put("nProductTransacType", "100001");
		map.put("fOriginalPrice", "50");
		map.put("fOriginalAmount", "100");
		map.put("nStcokDirection", "30002");
		// From order 5 on, the partner keys hold null and fDiscount is 100, so fAmount and
		// fReceivable equal fOriginalAmount at 100 × 100 / 100 = 100.
		map.put("nBPartnerID", null);
		map.put("sBPartnerContact", null);
		map.put("sBPartnerMobile", null);
		map.put("fDiscount", "100");
		map.put("nDateTime", "1352442729423");
		map.put("sText", "sText");
		map.put("nPhysicalInventoryID", "-1");
		map.put("sItemNo", "1");
		map.put("nProductID", "1352441560001");
		map.put("nWarehouseID", "1338293749842");
		map.put("sProductName", "喷雾剂");
		map.put("nProductQty", "2");
		map.put("nProductUnit", "400001");
		map.put("fPrice", "50");
		map.put("fSpareField1", "100");
		map.put("fAmount", "100");
		map.put("fReceived", "100");
		map.put("fReceivable", "100");
		map.put("sItemText", "");
		map.put("sUserPhone", "13800000002");
		map.put("taste", null);
		temp.add(map);
		orders.add(temp);
		
		temp = new ArrayList<HashMap<String, Object>>();
		map = new HashMap<String, Object>();

		map.put("_id",null);
		map.put("sOrderNo", "6");
		map.put("nProductTransacType", "100001");
		map.put("fOriginalPrice", "50");
		map.put("fOriginalAmount", "100");
		map.put("nStcokDirection", "30002");
		map.put("nBPartnerID", null);
		map.put("sBPartnerContact", null);
		map.put("sBPartnerMobile", null);
		map.put("fDiscount", "100");
		map.put("nDateTime", "1352442729423");
		map.put("sText", "sText");
		map.put("nPhysicalInventoryID", "-1");
		map.put("sItemNo", "1");
		map.put("nProductID", "1352441560001");
		map.put("nWarehouseID", "1338293749842");
		map.put("sProductName", "喷雾剂");
		map.put("nProductQty", "2");
		map.put("nProductUnit", "400001");
		map.put("fPrice", "50");
		map.put("fSpareField1", "100");
		map.put("fAmount", "100");
		map.put("fReceived", "100");
		map.put("fReceivable", "100");
		map.put("sItemText","");
		map.put("sUserPhone", "13800000002");
		map.put("taste", null);
		temp.add(map);
		orders.add(temp);
		
		temp = new ArrayList<HashMap<String, Object>>();
		map = new HashMap<String, Object>();

		map.put("_id",null);
		map.put("sOrderNo", "7");
		// Orders 7 and 8 keep the null partner and full-price values of orders 5 and 6 but switch
		// to 100015 and 30001.
		map.put("nProductTransacType", "100015");
		map.put("fOriginalPrice", "50");
		map.put("fOriginalAmount", "100");
		map.put("nStcokDirection", "30001");
		map.put("nBPartnerID", null);
		map.put("sBPartnerContact", null);
		map.put("sBPartnerMobile", null);
		map.put("fDiscount", "100");
		map.put("nDateTime", "1352442729423");
		map.put("sText", "sText");
		map.put("nPhysicalInventoryID", "-1");
		map.put("sItemNo", "1");
		map.put("nProductID", "1352441560001");
		map.put("nWarehouseID", "1338293749842");
		map.put("sProductName", "喷雾剂");
		map.put("nProductQty", "2");
		map.put("nProductUnit", "400001");
		map.put("fPrice", "50");
		map.put("fSpareField1", "100");
		map.put("fAmount", "100");
		map.put("fReceived", "100");
		map.put("fReceivable", "100");
		map.put("sItemText", "");
		map.put("sUserPhone", "13800000002");
		map.put("taste", null);	
		temp.add(map);
		orders.add(temp);
		
		temp = new ArrayList<HashMap<String, Object>>();
		map = new HashMap<String, Object>();

		map.put("_id",null);
		map.put("sOrderNo", "8");
		map.put("nProductTransacType", "100015");
		map.put("fOriginalPrice", "50");
		map.put("fOriginalAmount", "100");
		map.put("nStcokDirection", "30001");
		map.put("nBPartnerID", null);
		map.put("sBPartnerContact", null);
		map.put("sBPartnerMobile", null);
		map.put("fDiscount", "100");
		map.put("nDateTime", "1352442729423");
		map.put("sText", "sText");
		map.put("nPhysicalInventoryID", "-1");
		map.put("sItemNo", "1");
		map.put("nProductID", "1352441560001");
		map.put("nWarehouseID", "1338293749842");
		map.put("sProductName", "喷雾剂");
		map.put("nProductQty", "2");
		map.put("nProductUnit", "400001");
		map.put("fPrice", "50");
		map.put("fSpareField1", "100");
		map.put("fAmount", "100");
		map.put("fReceived", "100");
		map.put("fReceivable", "100");
		map.put("sItemText", "");
		map.put("sUserPhone", "13800000002");
		map.put("taste", null);	
		temp.add(map);
		orders.add(temp);
		// Returns the field itself, not a copy, so a caller that edits the result changes what the
		// provider holds.
		return orders;
	}

	/**
	 * Builds one account map per order, in the same order and with the same sOrderNo, so after one
	 * call of each builder index i of accounts matches index i of orders.
	 */
	public ArrayList<ArrayList<HashMap<String, String>>> buildAccounts() {
		// 账号数据
		ArrayList<HashMap<String, String>> temp;
		// Declared once and reassigned before each entry, so every account gets its own list and
		// map.
		HashMap<String, String> map;
		
		temp = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("_id",null);
		// sBPartnerID carries the partner of the matching order, stored there under nBPartnerID:
		// "1" for orders 1 to 4 and null for 5 to 8.
		map.put("sBPartnerID", "1");
		// fAccountAmount repeats the order's fAmount, 90 for orders 1 to 4 and 100 for 5 to 8.
		map.put("fAccountAmount", "90");
		// Each nAccountID always appears with the same sAccountName: 10006, 10001 and 10002 each
		// map to a single name across all eight entries.
		map.put("nAccountID", "10006");
		map.put("nProductTransacType", "100001");
		map.put("sOrderNo", "1");
		map.put("sAccountName", "会员卡");
		// nAccountTransacType and nMoneyDirection follow nProductTransacType: 100001 goes with
		// 800001 and 1, and 100015 goes with 800002 and -1.
		map.put("nAccountTransacType", "800001");
		map.put("nMoneyDirection", "1");
		map.put("nDateTime", "1338293749842");
		map.put("nWarehouseID", "1338293749842");
		temp.add(map);
		accounts.add(temp);

		temp = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("_id",null);
		map.put("sBPartnerID", "1");
		map.put("fAccountAmount", "90");
		map.put("nAccountID", "10001");
		map.put("nProductTransacType", "100015");
		map.put("sOrderNo", "2");
		map.put("sAccountName", "现金");
		map.put("nAccountTransacType", "800002");
		map.put("nMoneyDirection", "-1");			
		map.put("nDateTime", "1338293749842");
		map.put("nWarehouseID", "1338293749842");
		temp.add(map);
		accounts.add(temp);
		
		temp = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("_id",null);
		map.put("sBPartnerID", "1");
		map.put("fAccountAmount", "90");
		map.put("nAccountID", "10002");
		map.put("nProductTransacType", "100015");
		map.put("sOrderNo", "3");
		map.put("sAccountName", "银行卡");
		map.put("nAccountTransacType", "800002");
		map.put("nMoneyDirection", "-1");			
		map.put("nDateTime", "1338293749842");
		map.put("nWarehouseID", "1338293749842");
		temp.add(map);
		accounts.add(temp);
		
		temp = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("_id",null);
		map.put("sBPartnerID", "1");
		map.put("fAccountAmount", "90");
		map.put("nAccountID", "10006");
		map.put("nProductTransacType", "100015");
		map.put("sOrderNo", "4");
		map.put("sAccountName", "会员卡");
		map.put("nAccountTransacType", "800002");
		map.put("nMoneyDirection", "-1");			
		map.put("nDateTime", "1338293749842");
		map.put("nWarehouseID", "1338293749842");
		temp.add(map);
		accounts.add(temp);
		
		temp = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("_id",null);
		// Orders 5 to 8 have no partner, so the key is kept with a null value rather than left
		// out.
		map.put("sBPartnerID", null);
		map.put("fAccountAmount", "100");
		map.put("nAccountID", "10001");
		map.put("nProductTransacType", "100001");
		map.put("sOrderNo", "5");
		map.put("sAccountName", "现金");
		map.put("nAccountTransacType", "800001");
		map.put("nMoneyDirection", "1");			
		map.put("nDateTime", "1338293749842");
		map.put("nWarehouseID", "1338293749842");
		temp.add(map);
		accounts.add(temp);
		
		temp = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("_id",null);
		map.put("sBPartnerID", null);
		map.put("fAccountAmount", "100");
		map.put("nAccountID", "10002");
		map.put("nProductTransacType", "100001");
		map.put("sOrderNo", "6");
		map.put("sAccountName", "银行卡");
		map.put("nAccountTransacType", "800001");
		map.put("nMoneyDirection", "1");			
		map.put("nDateTime", "1338293749842");
		map.put("nWarehouseID", "1338293749842");
		temp.add(map);
		accounts.add(temp);
		
		temp = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("_id",null);
		map.put("sBPartnerID", null);
		map.put("fAccountAmount", "100");
		map.put("nAccountID", "10001");
		map.put("nProductTransacType", "100015");
		map.put("sOrderNo", "7");
		map.put("sAccountName", "现金");
		map.put("nAccountTransacType", "800002");
		map.put("nMoneyDirection", "-1");			
		map.put("nDateTime", "1338293749842");
		map.put("nWarehouseID", "1338293749842");
		temp.add(map);
		accounts.add(temp);
		
		temp = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map.put("_id",null);
		map.put("sBPartnerID", null);
		map.put("fAccountAmount", "100");
		map.put("nAccountID", "10002");
		map.put("nProductTransacType", "100015");
		map.put("sOrderNo", "8");
		map.put("sAccountName", "银行卡");
		map.put("nAccountTransacType", "800002");
		map.put("nMoneyDirection", "-1");			
		map.put("nDateTime", "1338293749842");
		map.put("nWarehouseID", "1338293749842");
		temp.add(map);
		accounts.add(temp);
		// Returns the accounts field itself; calling buildAccounts again appends eight more
		// entries after these.
		return accounts;
	}
}
