/*
 * Button handler that closes the activateWebVersion screen by finishing it.
 */
package com.ixsalia.milestone;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
	final activateWebVersion activity;
	
	CloseActivityClickListener(activateWebVersion activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
