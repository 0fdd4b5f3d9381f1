/*
 * Forwards a tap to the activity's refreshStoreState, without the busy or expanded-row checks the
 * menu handlers make.
 */
package com.ixsalia.milestone;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
	final ixsalia activity;

	RefreshClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.refreshStoreState();
	}

}
