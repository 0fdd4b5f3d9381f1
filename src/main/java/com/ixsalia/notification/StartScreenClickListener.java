package com.ixsalia.notification;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.StartScreen;

/**
 * Leaves the report for the start screen.
 */
class StartScreenClickListener implements View.OnClickListener {
	final DailyIncomeSumDisplay display;

	StartScreenClickListener(DailyIncomeSumDisplay display) {
		this.display = display;
	}

	@Override
	public void onClick(View v) {
		display.startActivity(new Intent(display, StartScreen.class));
		display.finish();
	}
}
