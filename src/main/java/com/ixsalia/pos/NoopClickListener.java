/*
 * Click listener that holds the selection dialog and does nothing when clicked; the dialog keeps
 * it as noopClickListener.
 */
package com.ixsalia.pos;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	NoopClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {

	}
}
