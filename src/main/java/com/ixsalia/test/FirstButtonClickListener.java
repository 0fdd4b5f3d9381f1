/*
 * Forwards every click on the view it is attached to into the activity's firstAction method.
 */
package com.ixsalia.test;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
	final testDownLoadUpdateActivity activity;

	FirstButtonClickListener(testDownLoadUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.firstAction();
	}
}
