/*
 * Dialog button handler with an empty body, so pressing its button only triggers the dialog's own
 * dismissal.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements DialogInterface.OnClickListener
{
	final ixsalia activity;

	EmptyDialogClickListener2(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}

}
