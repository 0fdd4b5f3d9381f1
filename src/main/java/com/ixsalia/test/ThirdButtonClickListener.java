/*
 * Forwards every click on the view it is attached to into the activity's thirdAction method.
 */
package com.ixsalia.test;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {
	final testDownLoadUpdateActivity activity;

	ThirdButtonClickListener(testDownLoadUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.thirdAction();
	}
}
