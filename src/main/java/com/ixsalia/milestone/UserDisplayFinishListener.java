package com.ixsalia.milestone;

import android.view.View;

/**
 * Close button for the user display screen; it only finishes the screen.
 */
class UserDisplayFinishListener implements View.OnClickListener{
	final userDisplay activity;

	UserDisplayFinishListener(userDisplay activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
