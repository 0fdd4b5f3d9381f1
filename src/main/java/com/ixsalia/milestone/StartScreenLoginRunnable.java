/*
 * Runnable that StartScreenHandler posts after the minimum display time; it opens LoginActivity
 * and finishes the start screen.
 */
package com.ixsalia.milestone;

import android.content.Intent;

class StartScreenLoginRunnable implements Runnable {
	final StartScreenHandler listener;

	StartScreenLoginRunnable(StartScreenHandler listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Intent i = new Intent(listener.screen, LoginActivity.class);
		
		listener.screen.startActivity(i);
		listener.screen.finish();
	}
}
