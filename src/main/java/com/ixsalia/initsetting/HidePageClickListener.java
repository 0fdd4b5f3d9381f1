package com.ixsalia.initsetting;

import android.view.View;

/**
 * Goes forward one setup page and always shows the back button.
 */
class HidePageClickListener implements View.OnClickListener {
	final InitSettingActivity	activity;
	HidePageClickListener( InitSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.nextStep();
		// Page 6 is the last page, so the next button is hidden there.
		if (activity.currentStep == 6) {
			activity.helpButton.setVisibility(View.GONE);
		}
		activity.backButton.setVisibility(View.VISIBLE);
	}
}
