package com.ixsalia.initsetting;

import android.view.View;

import com.ixsalia.pos.printer.PosConfig;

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
		// Page 6 is the last page, so the next button is hidden there; mode 5 ends at step 5.
		if (activity.currentStep == 6 || PosConfig.DEFAULT_MODE == 5 && activity.currentStep == 5) {
			activity.helpButton.setVisibility(View.GONE);
		}
		activity.backButton.setVisibility(View.VISIBLE);
	}
}
