package com.ixsalia.ui;

import android.view.View;

/**
 * Opens the choice dialog when the selector is tapped.
 */
class SpinnerClickListener implements View.OnClickListener {

	SpinnerClickListener(SpinnerSelector paramSpinner) {
		spinner = paramSpinner;
	}

	@Override
	public void onClick(View paramView) {
		spinner.showChoiceDialog();
	}

	final SpinnerSelector spinner;
}
