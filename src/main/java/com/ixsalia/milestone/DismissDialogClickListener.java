/*
 * Dialog button handler that only dismisses the dialog; it never reads the stored activity
 * reference.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener
{
	final ixsalia activity;

	DismissDialogClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
