/*
 * Deletes an order once the user confirms it in the dialog built by OrderDetailsDeleteListener. It
 * removes the order row, shows a toast, flags the order list for reload and closes the details
 * screen.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class OrderDetailsDeleteConfirmListener implements DialogInterface.OnClickListener{
	final OrderDetailsDeleteListener orderDetailsDeleteListener;
	
	OrderDetailsDeleteConfirmListener(OrderDetailsDeleteListener orderDetailsDeleteListener){
		this.orderDetailsDeleteListener=orderDetailsDeleteListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The order id comes from the static orderdetails.orderId, not from the dialog, so it must
		// already hold the shown order.
		LocalDatabase db = new LocalDatabase(orderDetailsDeleteListener.activity);
		db.deleteOrder(orderdetails.orderId);
		Toast.makeText(orderDetailsDeleteListener.activity.getApplicationContext(), new StringBuilder().append(orderDetailsDeleteListener.activity.getString(R.string.ooj_order)).append(orderdetails.orderId).append(orderDetailsDeleteListener.activity.getString(R.string.ooj_delete)).toString(), 1000).show();
		db.close();
		// Static flag on orderList, set here so the list knows its data changed.
		orderList.setNeedsReload(true);
		orderDetailsDeleteListener.activity.finish();
	}	
}
