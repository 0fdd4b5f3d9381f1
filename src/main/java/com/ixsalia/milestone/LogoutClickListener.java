/*
 * Opens the logout screen from the main menu. The tap is logged before any check, but the screen
 * opens only when busy is false and no row is expanded; with a row open, the tap collapses it.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class LogoutClickListener implements View.OnClickListener
{
	final ixsalia activity;

	LogoutClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ActivityTracker.logEvent(activity, "ixsalia_android_ixsalia_click_logout");
		if (!activity.busy)
		{
			if (!activity.rowExpanded)
			{
				Class<?> logOut = null;
				try
				{
					// The class is looked up by name at run time; if it is missing, the exception
					// is printed and nothing opens.
					logOut = Class.forName("com.ixsalia.milestone.LogOut");
					Intent intent = new Intent(activity, logOut);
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
