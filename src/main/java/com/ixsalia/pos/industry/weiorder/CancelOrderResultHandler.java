/*
 * Handles the cancel result on the UI thread. On what 1 it stores the rejected status locally,
 * removes the order's row and refreshes the list; on any other value it shows a failure toast. In
 * both cases it clears the kitchen-print flag and starts the order list screen again.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.data.KitchenPrinter;

class CancelOrderResultHandler extends Handler {

	final CancelOrderClickListener parent;

	private final String orderKey;
	private final String orderDate;
	private final String orderTag;
	private final String orderAmount;
	private final String orderPhone;
	private final String orderNote;
	/**
	 * The order fields captured at click time go to updateOrder together with the fixed rejected
	 * status text.
	 */
	CancelOrderResultHandler(CancelOrderClickListener host, String orderKey, String orderDate, String orderTag, String orderAmount,
			String orderPhone, String orderNote) {
		super();
		this.parent = host;
		this.orderKey = orderKey;
		this.orderDate = orderDate;
		this.orderTag = orderTag;
		this.orderAmount = orderAmount;
		this.orderPhone = orderPhone;
		this.orderNote = orderNote;
	}

	@Override
	public void handleMessage(Message msgCancel) {
		switch (msgCancel.what) {
		case 1:
			String orderCode = "已拒绝";
			boolean isOk = new LocalDatabase(parent.parent.context).updateOrder(orderKey,orderDate,orderTag,orderAmount,orderPhone,orderNote,orderCode);
			// If the local update fails, no row is removed and no success toast shows, but the
			// list is still searched with an empty filter and refreshed.
			if (isOk) {
				// The row is removed only if the local update succeeded. It is found by its order
				// number: rows cancelled or reloaded since the click have moved the index.
				for (int i = 0; i < parent.parent.orders.size(); i++)
					if (orderKey.equals(parent.parent.orders.get(i).get("sOrderNo"))) { parent.parent.orders.remove(i); break; }
				Toast.makeText(
					parent.parent. context,
					parent.parent.weiOrderList.getString(R.string.wechat_server_cancel_order_successful),
					Toast.LENGTH_SHORT).show();
			}
			parent.parent.weiOrderList.searchOrders("");
			parent.parent.weiOrderList.refreshList();
			break;
		default:
			Toast.makeText(parent.parent.context,
					parent.parent.weiOrderList.getString(R.string.wechat_server_cancel_order_fail),
					Toast.LENGTH_SHORT).show();
			break;
		}
		// 清理打印的标记
		KitchenPrinter.dirty = false;
		// Both outcomes reach this point after clearing KitchenPrinter.dirty, the flag
		// OpenOrderClickListener sets, so the list screen is started after success and failure
		// alike.
		Intent data = new Intent();
		data.setClass(parent.parent.context, WeiOrderList.class);
		parent.parent.context.startActivity(data);
		
		
		super.handleMessage(msgCancel);
	}
}
