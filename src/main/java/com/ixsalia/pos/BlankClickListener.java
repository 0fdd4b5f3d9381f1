/*
 * Click listener bound to a MemberSearchDialog whose onClick does nothing.
 */
package com.ixsalia.pos;

import android.view.View;

class BlankClickListener implements View.OnClickListener {
	final MemberSearchDialog memberDialog;

	BlankClickListener(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public void onClick(View v) {
	}
}
