/*
 * Handles a click by moving the setup wizard back and showing the help button again. It hides the
 * back button once step 1 is reached, since there is no earlier step.
 */
package com.ixsalia.initsetting;

import android.view.View;

class ShowPageClickListener implements View.OnClickListener {
	final InitSettingActivity	activity;
	ShowPageClickListener( InitSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.previousStep();
		activity.helpButton.setVisibility(View.VISIBLE);
		if (activity.currentStep == 1) {
			activity.backButton.setVisibility(View.GONE);
		}
	}
}
