/*
 * Handler for new order notices: message what 1 carries an "orders" count in its data bundle,
 * which is added to the static DiningTableFrament.newMessageCount and mirrored into the fragment's
 * badge view; any other what shows a no-orders toast.
 */
package com.ixsalia.pos.industry.table;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class OrderNotifyHandler extends Handler {
	final DiningTableFrament fragment;


	OrderNotifyHandler(DiningTableFrament fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		int bars;
		switch (msg.what) {
		case 1:
			// A toast appears only for a positive count, but the count is added to the running
			// total whatever its value.
			int bar = msg.getData().getInt("orders");
			//提示有多少条新订单
			if (bar > 0) {
				Toast.makeText(fragment.getActivity(), "您有"+bar+"条新的微信订单", Toast.LENGTH_SHORT).show();
			}
			bars = DiningTableFrament.newMessageCount + bar;
			DiningTableFrament.newMessageCount = bars;
			// At total 0 the badge is hidden and cleared; otherwise it shows the total, e.g. 2
			// plus 3 shows "5".
			if (bars == 0) {
				fragment.weixinMessageView.setVisibility(View.GONE);
				fragment.weixinMessageView.setText("");
			}else{
				fragment.weixinMessageView.setVisibility(View.VISIBLE);
				fragment.weixinMessageView.setText(DiningTableFrament.newMessageCount+"");
			}
			break;
		default:
			Toast.makeText(fragment.getActivity(), "暂无订单", Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
}
