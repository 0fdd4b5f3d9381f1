/*
 * Opens the choice dialog when the selector layout it is attached to is tapped.
 */
package com.ixsalia.ui;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {

	SpinnerClickListener(SpinnerSelector spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onClick(View v) {
		spinner.showChoiceDialog();
	}

	final SpinnerSelector spinner;
}
