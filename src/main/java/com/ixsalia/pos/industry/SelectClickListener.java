/*
 * Handles a click by calling the activity's select with true on its selection buttons and items,
 * keeping the returned state.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class SelectClickListener implements View.OnClickListener {


	SelectClickListener(PosActivity activity){
		this.activity = activity;
	}

	final PosActivity activity;

	@Override
	public void onClick(View v) {
		activity.selectionState = activity.select(activity.selectionButtons, activity.selectionItems, activity.selectionState, true);
	}
}
