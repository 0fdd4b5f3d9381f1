/*
 * Opens the settings screen, looked up by class name at run time, when busy is false and no row is
 * expanded. A tap with a row open collapses it instead, and every tap is logged first.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class SettingsClickListener implements View.OnClickListener
{
	final ixsalia activity;

	SettingsClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ActivityTracker.logEvent(activity, "ixsalia_android_ixsalia_click_settings");
		if (!activity.busy)
		{
			if (!activity.rowExpanded)
			{
				Class<?> mainSetting = null;
				try
				{
					mainSetting = Class.forName("com.ixsalia.pos.industry.mainSetting");
					Intent intent = new Intent(activity, mainSetting);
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
