/*
 * Collapses the activity's expanded row on tap, and ignores the tap while an animation keeps busy
 * set.
 */
package com.ixsalia.milestone;

import android.view.View;

class HideMenuClickListener implements View.OnClickListener
{
	final ixsalia activity;

	HideMenuClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.busy)
		{
			activity.collapseExpandedRow();
		}
	}

}
