/*
 * Click listener that opens HelpDisplay from ChargeDirect and passes the current order type along
 * as the help title.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

class ChargeDirectHelpListener implements View.OnClickListener {
	final ChargeDirect chargeDirect;
	
	ChargeDirectHelpListener(ChargeDirect chargeDirect) {
		this.chargeDirect = chargeDirect;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences mSharedPreferences = chargeDirect.getSharedPreferences("settings", Context.MODE_PRIVATE); 
        // Reads order_type from the private "settings" preferences, and falls back to the sell-out
        // order type string when the key has never been stored.
        String order_type = mSharedPreferences.getString("order_type", chargeDirect.getString(R.string.order_type_sell_out));
                
		Intent intent = new Intent();
        intent.setClass(chargeDirect, HelpDisplay.class);
        Bundle extra = new Bundle();
        // The order type travels under the "helptitle" extra key.
        extra.putString("helptitle", order_type);
        intent.putExtras(extra);
        chargeDirect.startActivity(intent);
	}
}
