/*
 * Confirm handler that leaves the current screen for the charge screen. It stores the charge label
 * string under order_type in the private settings preferences. commit writes it synchronously
 * before startActivity runs. The current activity is then finished, so it does not stay behind the
 * charge screen.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixsalia.autoprint.R;
import com.ixsalia.charge.ChargePackage;

/**
* 去充值点击确认事件
 * 
 */
class ChargeConfirmListener implements DialogInterface.OnClickListener {

	final ParentActivity activity;

	ChargeConfirmListener(ParentActivity parentAc) {
		this.activity = parentAc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent charge = new Intent();
		charge.setClass(activity.activity,
				ChargePackage.class);
		SharedPreferences settings = activity.activity
				.getSharedPreferences("settings",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("order_type",
				activity.activity
						.getString(R.string.mn_Charge));
		editor.commit();
		activity.activity.startActivity(charge);
		activity.activity.finish();

	}

}
