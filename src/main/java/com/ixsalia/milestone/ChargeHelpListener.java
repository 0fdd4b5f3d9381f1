/*
 * Opens HelpDisplay from the Charge instance on any click, passing the saved order type from the
 * "settings" preferences as the "helptitle" extra. When no order type is saved, the sell-out
 * order-type string is used instead.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

class ChargeHelpListener implements android.view.View.OnClickListener
{
	final Charge charge;
	ChargeHelpListener(Charge charge)
	{
		this.charge = charge;
	}
	public void onClick(View v)
	{
		SharedPreferences settings = charge.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String order_type = settings.getString("order_type", charge.getString(R.string.order_type_sell_out));
		Intent intent = new Intent();
		intent.setClass(charge, HelpDisplay.class);
		Bundle bundle = new Bundle();
		bundle.putString("helptitle", order_type);
		intent.putExtras(bundle);
		charge.startActivity(intent);
	}
}
