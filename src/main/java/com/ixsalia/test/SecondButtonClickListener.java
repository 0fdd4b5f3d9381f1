/*
 * Forwards every click on the view it is attached to into the activity's secondAction method.
 */
package com.ixsalia.test;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
	final testDownLoadUpdateActivity activity;

	SecondButtonClickListener(testDownLoadUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.secondAction();
	}
}
