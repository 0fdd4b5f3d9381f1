/*
 * Dialog button handler that turns the guide off through GuideBadges.setGuideEnabled, then
 * dismisses the dialog.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

import com.ixsalia.guide.GuideBadges;

class ClearSettingDialogClickListener implements DialogInterface.OnClickListener
{
	final ixsalia activity;

	ClearSettingDialogClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		GuideBadges.setGuideEnabled(activity, false);

		dialog.dismiss();
	}

}
