/*
 * Sends one empty Message to the activity's messageHandler, which handles it on that handler's own
 * thread.
 */
package com.ixsalia.milestone;

import android.os.Message;

class MessageSendRunnable implements Runnable
{
	final ixsalia activity;

	MessageSendRunnable(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		// sending message to messageHandler
		activity.messageHandler.sendMessage(msg);
	}

}
