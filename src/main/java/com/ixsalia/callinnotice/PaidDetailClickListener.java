/*
 * Opens the paid-detail report for the current partner from -1 up to now, passing the partner name
 * and the user id from the settings preferences, then removes the prompt overlay.
 */
package com.ixsalia.callinnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.report.DetailByPaidActivity;

class PaidDetailClickListener implements android.view.View.OnClickListener {
	final CallInNoticeService service;

	PaidDetailClickListener(CallInNoticeService service) {
		this.service = service;
	}

	public void onClick(View v) {
		Intent intent = new Intent(service, DetailByPaidActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putLong("nBpartnerID", service.partnerId);
		bundle.putLong("nFromDate", -1L);
		bundle.putLong("nToDate", System.currentTimeMillis());
		// user_id must hold a numeric string; with the empty default, Long.valueOf throws
		// NumberFormatException before the activity starts.
		bundle.putLong("nUserID", Long.valueOf(service.getSharedPreferences("settings",Context.MODE_PRIVATE).getString("user_id", "")).longValue());
		bundle.putString("sBPartnerName", service.partnerName);
		bundle.putString("sUserName", "");
		intent.putExtras(bundle);
		service.startActivity(intent);
		if(service.promptView != null){
			service.windowManager.removeView(service.promptView);
			service.promptView = null;
		}
	}
}
