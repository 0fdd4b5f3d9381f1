/*
 * Background task started by ExitDialogClickListener. It sends one empty Message to the activity's
 * messageHandler, which handles it on that handler's own thread.
 */
package com.ixsalia.milestone;

import android.os.Message;

class ExitMessageRunnable implements Runnable
{
	final ExitDialogClickListener listener;

	ExitMessageRunnable(ExitDialogClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		// sending message to messageHandler
		listener.activity.messageHandler.sendMessage(msg);
	}

}
