/*
 * Handles a click by calling the activity's select with false on its selection buttons and items,
 * then stores the returned selection state.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class DeselectClickListener implements View.OnClickListener {

	DeselectClickListener(PosActivity activity){
		this.activity = activity;
	}

	final PosActivity activity;

	@Override
	public void onClick(View v) {
		activity.selectionState = activity.select(activity.selectionButtons, activity.selectionItems, activity.selectionState,
				false);
	}

}
