/*
 * When the summary is showing, a click finishes incomeSumActivity. Otherwise it hides the
 * conditions and shows the summary and query button, reversing HideDetailClickListener.
 */
package com.ixsalia.milestone;

import android.view.View;

class ToggleDetailClickListener implements View.OnClickListener {
	final incomeSumActivity activity;
	
	ToggleDetailClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.summaryLayout.isShown()) {
			activity.finish();
		} else {
			activity.conditionLayout.setVisibility(View.GONE);
			activity.queryButton.setVisibility(View.VISIBLE);
			activity.summaryLayout.setVisibility(View.VISIBLE);
		}
	}
}
