/*
 * Dialog button handler that switches to the charge flow. It stores the charge label as order_type
 * in the settings preferences, opens ChargePackage and finishes the main activity.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixsalia.autoprint.R;
import com.ixsalia.charge.ChargePackage;

class ChargeDialogClickListener implements DialogInterface.OnClickListener
{
	final ixsalia activity;

	ChargeDialogClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ChargePackage.class);

		SharedPreferences settings = activity.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = settings.edit();
		prefsPrivateEditor.putString("order_type", activity.getString(R.string.mn_Charge));
		// The preference is committed before the new activity starts, so ChargePackage sees the
		// updated order_type.
		prefsPrivateEditor.commit();
		activity.startActivity(intent);
		// Finishing removes the main activity from the back stack, so leaving ChargePackage does
		// not return to it.
		activity.finish();
	}

}
