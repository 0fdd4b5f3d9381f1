/*
 * Switches from ChargeMethodList to ChargePackage. It stores the charge string as order_type in
 * "settings", starts ChargePackage and finishes the list so it leaves the back stack.
 */
package com.ixsalia.charge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

class ChargePackageNavListener implements View.OnClickListener {

	final ChargeMethodList dm;

	ChargePackageNavListener(final ChargeMethodList _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(final View v) {
		// 点击对应Activity进行更换
		final Intent intent = new Intent();

		// Read preference
		SharedPreferences preference = dm.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		// Edit preference
		SharedPreferences.Editor editor = preference.edit();

		// update the order type of activity
		editor.putString("order_type", dm.getString(R.string.mn_Charge));
		
		// The commit happens before the new activity starts, so the stored order type is already
		// written when ChargePackage launches.
		editor.commit();// 提交editor中的修改

		intent.setClass(dm, ChargePackage.class);
		dm.startActivity(intent);
		
		dm.finish();
	}
}
