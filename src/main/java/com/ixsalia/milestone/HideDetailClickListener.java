/*
 * Switches incomeSumActivity back to the query conditions by hiding the query button and summary
 * and showing the condition layout. ToggleDetailClickListener does the reverse.
 */
package com.ixsalia.milestone;

import android.view.View;

class HideDetailClickListener implements View.OnClickListener {
	final incomeSumActivity activity;
	
	HideDetailClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryButton.setVisibility(View.GONE);
		activity.conditionLayout.setVisibility(View.VISIBLE);
		activity.summaryLayout.setVisibility(View.GONE);
	}
}
