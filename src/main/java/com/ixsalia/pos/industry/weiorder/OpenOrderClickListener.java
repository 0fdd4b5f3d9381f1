/*
 * Opens an order for handling. It copies the order's items into a list of string maps saved under
 * "morders", and writes the given status to the order's local record. It then marks the
 * kitchen-print state and starts the activity that ActivityRouter picks from configuration.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

class OpenOrderClickListener implements View.OnClickListener {

	final WeiOrderList.OrderListAdapter parent;

	private final int position;
	private final String orderKey;
	private final String orderDate;
	private final String orderTag;
	private final String orderAmount;
	private final String orderPhone;
	private final String orderNote;
	/**
	 * Status text written to the local record when the order is opened.
	 */
	private final String orderCode;

	OpenOrderClickListener(WeiOrderList.OrderListAdapter host,
			int position, String orderKey, String orderDate,
			String orderTag, String orderAmount, String orderPhone,
			String orderNote, String orderCode) {
		super();
		this.parent = host;
		this.position = position;
		this.orderKey = orderKey;
		this.orderDate = orderDate;
		this.orderTag = orderTag;
		this.orderAmount = orderAmount;
		this.orderPhone = orderPhone;
		this.orderNote = orderNote;
		this.orderCode = orderCode;
	}

	@Override
	public void onClick(View v) {

		// Every value becomes a string here. Each item must carry every key read below, because a
		// missing one makes toString throw and the click stops before anything is saved or
		// started.
		ArrayList<HashMap<String, String>> morderlist = new ArrayList<HashMap<String, String>>();

		ArrayList<HashMap< String, Object >> details = JsonUtil.toMapList(parent.orders.get(position).get("DETAIL"));
		for (int i = 0; i < details.size();i++) {
			HashMap<String, String> morder = new HashMap<String, String>();
			morder.put("nProductID", details.get(i).get("nProductID").toString());
			morder.put("sProductName", details.get(i).get("sProductName").toString());
			morder.put("fPrice", details.get(i).get("fPrice").toString());
			// fQuantity is stored twice, under fAmount and under fQuantity, so readers of either
			// key get the same value.
			morder.put("fAmount", details.get(i).get("fQuantity").toString());
			morder.put("fDiscount", details.get(i).get("fDiscount").toString());
			morder.put("sProductNumber", details.get(i).get("sProductNumber").toString());
			morder.put("sProductDescription", details.get(i).get("sProductDescription").toString());
			morder.put("sBarcode",details.get(i).get("sBarcode").toString());
			morder.put("nProductType", details.get(i).get("nProductType").toString());
			morder.put("nStockQty",details.get(i).get("nStockQty").toString());
			morder.put("nProductUnit", details.get(i).get("nProductUnit").toString());
			morder.put("fStockPrice",details.get(i).get("fStockPrice").toString());
			morder.put("fBuyPrice",details.get(i).get("fBuyPrice").toString());
			morder.put("fSalePrice",details.get(i).get("fSalePrice").toString());
			morder.put("nCurrency",details.get(i).get("nCurrency").toString());
			morder.put("sText",details.get(i).get("sText").toString());
			morder.put("nFoodCategory",details.get(i).get("nFoodCategory").toString());
			morder.put("fDiscountSalePrice",details.get(i).get("fDiscountSalePrice").toString());
			morder.put("fQuantity",details.get(i).get("fQuantity").toString());
			morderlist.add(morder);
		}
		// 保存list
		SettingsStore cache = new SettingsStore(parent.context);
		// Any list saved for an earlier order is removed before this order's items are stored
		// under the same key.
		cache.removeKey("morders");
		cache.putList("morders", morderlist);
		
		Intent data = new Intent();
		data.setClass(parent.context,ActivityRouter.loadClassFromConfig(parent.context));

		// 更新订单状态
		LocalDatabase db = new LocalDatabase(parent.context);
		// The result of updateOrder is not checked, so the activity starts whether or not the
		// local update succeeded.
		db.updateOrder(orderKey, orderDate, orderTag, orderAmount,orderPhone, orderNote, orderCode);
		// 标记打印
		KitchenPrinter.dirty = true;
		// dirty is set just above; lastRemark gets the order key and lastOrderNo the order date,
		// and CancelOrderResultHandler later clears dirty.
		KitchenPrinter.lastRemark = orderKey;
		KitchenPrinter.lastOrderNo = orderDate;
		// Started last, so the saved list and the static print fields are already in place when
		// the activity starts.
		parent.context.startActivity(data);
	}

	
}
