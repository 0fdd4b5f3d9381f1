/*
 * Opens the HelpDisplay screen from ChargeMethodList, titling it with the order type stored in the
 * private "settings" preferences.
 */
package com.ixsalia.charge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.HelpDisplay;

class ChargeHelpListener implements View.OnClickListener {
	final ChargeMethodList dm;

	ChargeHelpListener(final ChargeMethodList _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(View v) {
		// Read preference
		SharedPreferences preference = dm.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		
		// When no order_type has been saved, the sell-out string resource is used as the title
		// instead.
		String strOrderType = preference.getString(
				"order_type", dm.getString(R.string.order_type_sell_out));
		
		// 启动帮助页面，并传递标题
		Intent intent = new Intent();
		intent.setClass(dm, HelpDisplay.class);
		
		Bundle myBundle = new Bundle();
		// The title travels to HelpDisplay under the "helptitle" key of the extras bundle.
		myBundle.putString("helptitle", strOrderType);
		
		intent.putExtras(myBundle);
		
		//启动另一个Activity，显示帮助信息
		dm.startActivity(intent);
	}
}
