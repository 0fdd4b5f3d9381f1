/*
 * Opens the ads screen on tap and passes the activity's static last_sync_time to AdsDisplay in the
 * extras, under the key "id".
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AdsClickListener implements View.OnClickListener
{
	final ixsalia activity;

	AdsClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE).getString("user_id", "1");

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		bundle.putLong("id", ixsalia.last_sync_time);
		intent.putExtras(bundle);
		intent.setClass(activity, AdsDisplay.class);

		activity.startActivity(intent);
	}
}
