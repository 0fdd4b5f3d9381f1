/*
 * Dialog button handler that dismisses the dialog and then shows a long toast with the
 * cf_introStep_notice string.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class IntroCancelListener implements DialogInterface.OnClickListener
{
	final ixsalia activity;

	IntroCancelListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Toast.makeText(activity, activity.getString(R.string.cf_introStep_notice), Toast.LENGTH_LONG).show();
	}
}
