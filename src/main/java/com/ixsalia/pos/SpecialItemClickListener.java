/*
 * Stores the clicked option's tag map as the popup's resultMap, keeps the earlier result when the
 * tag is null, and dismisses the popup in both cases.
 */
package com.ixsalia.pos;

import android.view.View;

import java.util.HashMap;

class SpecialItemClickListener implements View.OnClickListener {
	
	private final SpecialItemPopup owner ;
	SpecialItemClickListener(SpecialItemPopup owner) {
		this.owner = owner ;
	}

	public void onClick(View v) {
		HashMap tmp = (HashMap) v.getTag();
		if (tmp != null) {
			owner.resultMap = tmp;
		}
		owner.dismiss();
	}
}
