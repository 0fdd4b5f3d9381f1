/*
 * Runnable that initializes data and checks login on the start screen, then sends a "login"
 * message to the screen's handler.
 */
package com.ixsalia.milestone;

import android.os.Message;

class StartScreenInitRunnable implements Runnable {
	final StartScreen screen;

	StartScreenInitRunnable(StartScreen screen){
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.initData();
		screen.checkLogin();
		
		Message msg = new Message();
		msg.obj = "login";
		screen.handler.sendMessage(msg);
		// Message hooks into handler to show activities.
	}
}
