package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * Opens the help screen, titled with the current order type.
 */
class OrderOperationHelpListener implements View.OnClickListener{
	final orderOperationActivity o;
	
	OrderOperationHelpListener(orderOperationActivity o){
		this.o=o;
	}

	@Override
	public void onClick(View v) {
		// The stored order type becomes the help title; when it is unset, the sell-out order type
		// string is used.
		SharedPreferences settings = o.getSharedPreferences("settings", Context.MODE_PRIVATE);		
		String orderType = settings.getString("order_type", o.getString(R.string.order_type_sell_out));
		
		Intent orderoperation = new Intent();
		orderoperation.setClass(o, HelpDisplay.class);
		Bundle helptitle = new Bundle();
		helptitle.putString("helptitle", orderType);
        orderoperation.putExtras(helptitle);
        o.startActivity(orderoperation);
	}

}
