/*
 * Handles the add-payment button on the paid-detail screen: it stores the screen's partnerId under
 * "nBPartnerID" in the private "settings" preferences, then opens Payment_create and closes the
 * detail screen.
 */
package com.ixsalia.report;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.payment.Payment_create;

class DetailByPaidAddPaymentListener implements View.OnClickListener {
	final DetailByPaidActivity activity;

	DetailByPaidAddPaymentListener(final DetailByPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("nBPartnerID", activity.partnerId);
		// commit writes synchronously, so the stored id is in place before the next screen is
		// started.
		editor.commit();

		Intent intent = new Intent();
		intent.setClass(activity, Payment_create.class); // 设置跳转的目标Activity
		activity.startActivity(intent);
		activity.finish();
	}
}
