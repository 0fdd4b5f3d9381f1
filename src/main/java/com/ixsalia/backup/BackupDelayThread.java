/*
 * Waits 1500 ms off the UI thread, then posts message 2 to the root activity's status handler,
 * which makes it check the backup directory.
 */
package com.ixsalia.backup;

import android.os.Message;

class BackupDelayThread extends Thread{
	final BackupClickListener listener;
	
	BackupDelayThread(BackupClickListener listener){
		this.listener=listener;
	}
	
	@Override
	public void run() {
		try {
			sleep(1500);
			Message msg=new Message();
			msg.what=2;
			listener.activity.statusHandler.sendMessage(msg);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}	
}
