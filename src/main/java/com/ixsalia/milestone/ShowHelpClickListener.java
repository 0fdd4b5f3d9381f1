/*
 * Opens HelpDisplay with the current order type from "settings" as the helptitle extra, falling
 * back to the sell-out order type when none is stored. QueryIncomeClickListener writes the
 * order-list type to the same key, so the help shown depends on which screens ran before.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

class ShowHelpClickListener implements View.OnClickListener {
	final activateWebVersion activity;
	
	ShowHelpClickListener(activateWebVersion activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String orderType = settings.getString("order_type", activity.getString(R.string.order_type_sell_out));
        Intent myIntent = new Intent();
        myIntent.setClass(activity, HelpDisplay.class);
        Bundle myBundle = new Bundle();
        myBundle.putString("helptitle", orderType);
    	myIntent.putExtras(myBundle);
    	activity.startActivity(myIntent);
	}
}
