/*
 * Opens the help screen for the order operation page and passes the current order type as the help
 * title. The type comes from the "order_type" setting. It falls back to the sell-out string
 * resource when that setting has never been saved.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

class OrderOperationHelpListener implements View.OnClickListener{
	final orderOperationActivity activity;
	
	OrderOperationHelpListener(orderOperationActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);		
		String orderType = settings.getString("order_type", activity.getString(R.string.order_type_sell_out));
		
		Intent orderoperation = new Intent();
		orderoperation.setClass(activity, HelpDisplay.class);
		Bundle helptitle = new Bundle();
		// The order type travels in the intent extras under the key "helptitle".
		helptitle.putString("helptitle", orderType);
        orderoperation.putExtras(helptitle);
        activity.startActivity(orderoperation);
	}

}
