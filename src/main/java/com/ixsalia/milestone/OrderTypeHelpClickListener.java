/*
 * Opens HelpDisplay and passes the order_type_mainscreen string as the helptitle extra.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

class OrderTypeHelpClickListener implements View.OnClickListener
{
	final ixsalia activity;

	OrderTypeHelpClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
		// The title is resolved from resources at click time, so it follows the current locale.
		String helpTitle = activity.getString(R.string.order_type_mainscreen);
		Intent intent = new Intent();
		intent.setClass(activity, HelpDisplay.class);
		Bundle bundle = new Bundle();
		bundle.putString("helptitle", helpTitle);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
