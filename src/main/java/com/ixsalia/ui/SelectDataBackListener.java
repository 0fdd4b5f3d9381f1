/*
 * Back button handler that finishes the list screen without setting a result itself.
 */
package com.ixsalia.ui;

import android.view.View;

class SelectDataBackListener implements View.OnClickListener {
	final SelectData activity;

	SelectDataBackListener(SelectData activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
