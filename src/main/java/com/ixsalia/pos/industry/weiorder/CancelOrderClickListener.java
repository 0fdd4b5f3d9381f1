/*
 * Starts cancelling one order. A click shows a progress toast, then a new thread sends the cancel
 * request and posts its result to a handler that updates the local record and the list.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class CancelOrderClickListener implements View.OnClickListener {

	private final String orderKey;
	final WeiOrderList.OrderListAdapter parent;

	private final String orderDate;

	private final String orderTag;

	private final String orderAmount;

	private final String orderPhone;

	private final String orderNote;

	/**
	 * Row index at click time; the request task reads the order number at this index only when it
	 * runs on its thread.
	 */
	private final int position;

	CancelOrderClickListener(WeiOrderList.OrderListAdapter host, String orderKey, String orderDate, String orderTag, String orderAmount,
			String orderPhone, String orderNote, int position) {
		super();
		this.parent = host;
		this.orderKey = orderKey;
		this.orderDate = orderDate;
		this.orderTag = orderTag;
		this.orderAmount = orderAmount;
		this.orderPhone = orderPhone;
		this.orderNote = orderNote;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		Toast.makeText(parent.context,
				parent.weiOrderList.getString(R.string.wechat_cancelling),Toast.LENGTH_SHORT).show();
		
		// Built here on the click thread, so the no-argument Handler constructor binds it to that
		// thread's looper and results are handled on the UI thread, not the worker.
		Handler resultHandler = new CancelOrderResultHandler(this,orderKey,orderDate,orderTag,orderAmount,orderPhone,orderNote);
		final Runnable r = new CancelOrderRequestTask(this,position,resultHandler);
		new Thread(r).start();
	}
}
