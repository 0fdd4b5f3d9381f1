/*
 * Opens the sync screen, looked up by class name at run time, when busy is false and no row is
 * expanded. With a row open the tap collapses it instead, and every tap is logged first.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class SyncClickListener implements View.OnClickListener
{
	final ixsalia activity;

	SyncClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ActivityTracker.logEvent(activity, "ixsalia_android_ixsalia_click_sync");
		if (!activity.busy)
		{
			if (!activity.rowExpanded)
			{
				Class<?> sync = null;
				try
				{
					sync = Class.forName("com.ixsalia.sync.Sync");
					Intent intent = new Intent(activity, sync);
					activity.startActivity(intent);
				}
				catch (ClassNotFoundException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				activity.collapseExpandedRow();
			}
		}
	}

}
