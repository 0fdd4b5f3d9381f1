package com.ixsalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** A button that opens a screen: the login screen's register buttons, the till's main-menu button. */
public class OpenScreenClickListener implements View.OnClickListener {

	public OpenScreenClickListener(Activity activity, Class<?> screen) {
		this.activity = activity;
		this.screen = screen;
	}

	final Activity activity;
	final Class<?> screen;

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, screen));
	}
}
