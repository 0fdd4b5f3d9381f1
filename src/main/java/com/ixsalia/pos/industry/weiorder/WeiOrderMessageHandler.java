/*
 * Turns poll results on the takeout screen's thread into toasts and new-order badges. A what of 1
 * carries the total and per-type counts. Each type is added only when its switch is on, and badges
 * update only outside history mode. Any other what shows the no-orders toast.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class WeiOrderMessageHandler extends Handler{
	final PosMainTakeOut host;
	
	WeiOrderMessageHandler(PosMainTakeOut host) {
		super();
		this.host = host;
	}

	@Override
	public void handleMessage(Message inMessage) {
		switch (inMessage.what) {
		case 1:// Counts of orders that have not been confirmed
			int orders= inMessage.getData().getInt("orders");
			int morders= inMessage.getData().getInt("WMorders");
			int dorders= inMessage.getData().getInt("DCorders");
			int yorders= inMessage.getData().getInt("YDorders");
			// Everything is skipped when the total is 0, even if a per-type count is positive.
			if (orders > 0) {
				String newOrderToast = null;
				// With orders 3, WMorders 2 and DCorders 1, and only wmEnabled, newWmCount grows
				// by 2, newDcCount stays the same and newOrderCount grows by 3.
				if (morders > 0 && host.wmEnabled) {
					// Each type's toast text uses the total orders value.
					newOrderToast = host.getString(R.string.pos_you_have) + orders + host.getString(R.string.pos_new_wm_order);
					Toast.makeText(host, newOrderToast,Toast.LENGTH_SHORT).show();
					host.newWmCount += morders;
					
					// Counts still grow in history mode; the badge shows the sum only on a later
					// message received outside it.
					if (host.newWmCount > 0 && !host.isOffline){
						host.wmNewMsgText.setVisibility(View.VISIBLE);
						host.wmNewMsgText.setText("" + host.newWmCount);
						// currentType 1 pairs with the wm count, 2 with dc and 3 with yd, so the
						// shared number text follows only the type on screen.
						if (host.currentType == 1){
							host.newOrderNumberText.setText("" + host.newWmCount);
						}
					}
				}
				if (dorders > 0 && host.dcEnabled) {
					newOrderToast = host.getString(R.string.pos_you_have) + orders + host.getString(R.string.pos_new_dc_order);
					Toast.makeText(host, newOrderToast,Toast.LENGTH_SHORT).show();
					host.newDcCount += dorders;
					
					if (host.newDcCount > 0 && !host.isOffline) {
						if (host.currentType == 2){
							host.newOrderNumberText.setText(host.newDcCount + "");
						}
						host.dcNewMsgText.setVisibility(View.VISIBLE);
						host.dcNewMsgText.setText("" + host.newDcCount);
					}
				}
				if (yorders > 0 && host.ydEnabled) {
					newOrderToast = host.getString(R.string.pos_you_have) + orders + host.getString(R.string.pos_new_yd_order);
					Toast.makeText(host, newOrderToast,Toast.LENGTH_SHORT).show();
					host.newYdCount += yorders;
					
					if (host.newYdCount > 0 && !host.isOffline) {
						if (host.currentType == 3){
							host.newOrderNumberText.setText(host.newYdCount + "");
						}
						host.ydNewMsgText.setVisibility(View.VISIBLE);
						host.ydNewMsgText.setText("" + host.newYdCount);
					}
				}
				// The total is added regardless of the type switches, so it can exceed the sum of
				// the per-type counts.
				host.newOrderCount += orders;
			}
			break;
		default:
			Toast.makeText(host, host.getString(R.string.wechat_no_orders),Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(inMessage);
	}
	
}
