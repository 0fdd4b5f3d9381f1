/*
 * Click listener that keeps a reference to the selection dialog but takes no action when clicked.
 */
package com.ixsalia.pos;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	EmptyClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {

	}
}
