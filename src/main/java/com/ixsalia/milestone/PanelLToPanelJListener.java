/*
 * Step before PanelJToPanelKListener: hides syncBorder while keeping its layout space, and shows
 * thirdRowRightBorder.
 */
package com.ixsalia.milestone;

import android.view.View;

class PanelLToPanelJListener implements View.OnClickListener
{
	final ixsalia activity;

	PanelLToPanelJListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.syncBorder.setVisibility(View.INVISIBLE);
		activity.thirdRowRightBorder.setVisibility(View.VISIBLE);
	}

}
