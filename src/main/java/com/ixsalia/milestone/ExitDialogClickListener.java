/*
 * Confirms exit. It sets the logo background to full opacity (alpha 255), starts a thread that
 * sends an empty message to the activity's messageHandler, and finishes the activity.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

class ExitDialogClickListener implements DialogInterface.OnClickListener
{
	final ixsalia activity;

	ExitDialogClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Drawable drawable_logo = activity.logoImage.getBackground();
		activity.logoImage.setBackgroundDrawable(drawable_logo);
		activity.logoImage.getBackground().setAlpha(255);

		new Thread(new ExitMessageRunnable(this)).start();

		activity.finish();
	}

}
