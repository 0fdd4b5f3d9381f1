/*
 * Opens orderList filtered to the current caller's partner id, from -1 up to the current time,
 * then removes the prompt overlay.
 */
package com.ixsalia.callinnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.milestone.orderList;

class OrderListClickListener implements android.view.View.OnClickListener {
	final CallInNoticeService service;

	OrderListClickListener(CallInNoticeService service) {
		this.service = service;
	}

	public void onClick(View v) {
		Intent intentOrder = new Intent(service, orderList.class);
		intentOrder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundleExtra = new Bundle();
		// The other extras are fixed: isout true, date source 0, product id 0 and an empty
		// transaction type, so only the partner id and end time change from tap to tap.
		bundleExtra.putBoolean("isout", true);
		bundleExtra.putLong("nFromDate", -1L);
		bundleExtra.putLong("nToDate", System.currentTimeMillis());
		bundleExtra.putInt("nDateSource", 0);
		bundleExtra.putLong("nProductID", 0L);
		bundleExtra.putLong("nbPartnerID", service.partnerId);
		bundleExtra.putString("sProductTransacType", "");
		intentOrder.putExtras(bundleExtra);
		service.startActivity(intentOrder);
		if(service.promptView != null){
			service.windowManager.removeView(service.promptView);
			service.promptView = null;
		}
	}
}
