/*
 * Button handler that closes the inputFeedback screen by finishing its activity.
 */
package com.ixsalia.milestone;

import android.view.View;

class CloseFeedbackClickListener implements View.OnClickListener {
	final inputFeedback activity;
	
	CloseFeedbackClickListener(inputFeedback activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
