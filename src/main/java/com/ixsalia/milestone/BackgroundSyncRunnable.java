/*
 * Runs on the worker thread that ProgressDialogClickListener starts. It assigns a new
 * NetworkConnector to the activity's requestSender, passing the current time and two
 * comma-separated table names.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class BackgroundSyncRunnable implements Runnable
{
	final ProgressDialogClickListener listener;

	BackgroundSyncRunnable(ProgressDialogClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		String tableArray = "t_user,t_userchargedoc";
		try
		{
			listener.activity.requestSender = new NetworkConnector(listener.activity, 14, -1L, System.currentTimeMillis(),tableArray);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
