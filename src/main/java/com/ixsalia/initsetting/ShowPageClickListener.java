package com.ixsalia.initsetting;

import android.view.View;

/**
 * Goes back one setup page and always shows the next button.
 */
class ShowPageClickListener implements View.OnClickListener {
	final InitSettingActivity	activity;
	ShowPageClickListener( InitSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.previousPage();
		activity.nextButton.setVisibility(View.VISIBLE);
		// Page 1 is the first page, so there is nothing before it to go back to.
		if (activity.currentPage == 1) {
			activity.previousButton.setVisibility(View.GONE);
		}
	}
}
