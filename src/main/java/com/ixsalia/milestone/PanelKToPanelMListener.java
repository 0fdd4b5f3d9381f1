/*
 * Step after PanelJToPanelKListener: hides logoutBorder while keeping its layout space, and shows
 * rectangleBorder.
 */
package com.ixsalia.milestone;

import android.view.View;

class PanelKToPanelMListener implements View.OnClickListener
{
	final ixsalia activity;

	PanelKToPanelMListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.logoutBorder.setVisibility(View.INVISIBLE);
		activity.rectangleBorder.setVisibility(View.VISIBLE);
	}

}
