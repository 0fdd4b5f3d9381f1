/*
 * Background loop that reads a card number about once a second while auto-read is on, and posts
 * each one to the UI handler.
 */
package com.ixsalia.print;

import android.os.Message;

class PollingThread extends Thread {
	final WriteTask task;

	PollingThread(WriteTask instance) {
		task = instance;
	}

	@Override
	public void run() {
		super.run();
		while (task.activity.isAutoRead()) {
			String inputCNo = task.activity.readCardNumber();
			// On the connect-failed text the reader is reopened, and that text is still posted.
			if (task.activity.connectFailedMessage.equals(inputCNo)) {
				task.activity.openCardReader();
			}

			Message msg = new Message();
			msg.obj = inputCNo;
			task.activity.uiHandler.sendMessage(msg);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
