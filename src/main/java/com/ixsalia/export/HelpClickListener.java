/*
 * Opens the help screen for the import list screen. It passes a help title taken from the saved
 * order_type setting. When that setting is missing, it passes the import/export order type string.
 */
package com.ixsalia.export;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.HelpDisplay;

class HelpClickListener implements View.OnClickListener {
	final importListActivity activity;
	
	HelpClickListener(importListActivity activity)
	{
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        SharedPreferences orderSettings = this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    	// Uses the same "settings" preferences file as the CSV exporter.
    	String helptitle = orderSettings.getString("order_type", this.activity.getString(R.string.order_type_import_export));
    	
		Intent intent = new Intent();
		intent.setClass(this.activity, HelpDisplay.class);  
		Bundle bundle = new Bundle();
		// The help screen receives the title under the key helptitle.
		bundle.putString("helptitle", helptitle);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
    }
};
