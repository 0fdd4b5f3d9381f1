/*
 * One step of a panel chain: hides thirdRowRightBorder with INVISIBLE, which keeps its layout
 * space, and shows logoutBorder.
 */
package com.ixsalia.milestone;

import android.view.View;

class PanelJToPanelKListener implements View.OnClickListener
{
	final ixsalia activity;

	PanelJToPanelKListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.thirdRowRightBorder.setVisibility(View.INVISIBLE);
		activity.logoutBorder.setVisibility(View.VISIBLE);
	}

}
