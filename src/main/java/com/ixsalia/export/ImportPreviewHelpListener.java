package com.ixsalia.export;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.HelpDisplay;

/**
 * Delegate class to respond to on click for the import preview window's Help button. Launches the help display activity
 */
class ImportPreviewHelpListener implements View.OnClickListener {
	final importPreviewActivity activity;

	/**
	 * Constructor. Stores the details of the current activity for later use
	 */
	ImportPreviewHelpListener(importPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The saved order type becomes the help title, defaulting to the sell-out string when none
		// is saved.
		String nOrderType = settings.getString("order_type",activity. getString(R.string.order_type_sell_out));
		Intent intent = new Intent();
		intent.setClass(activity, HelpDisplay.class);
		Bundle bundle = new Bundle();
		bundle.putString("helptitle", nOrderType);
		intent.putExtras(bundle);
		activity.startActivity(intent);		
	}
}
