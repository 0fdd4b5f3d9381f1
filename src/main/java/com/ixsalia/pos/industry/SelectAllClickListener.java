/*
 * Marks all category tabs through select with true, keeps the returned tab index, then clicks the
 * first tab so its listener runs.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

	SelectAllClickListener(PosActivity activity){
		this.activity = activity;
	}

	final PosActivity activity;

	@Override
	public void onClick(View v) {
		activity.selectedTab = activity.select(activity.tabButtons, activity.categoryNames,
				activity.selectedTab, true);
		activity.tabButtons[0].performClick();
	}
}
