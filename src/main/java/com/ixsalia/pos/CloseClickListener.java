/*
 * Click handler that dismisses the member selection dialog, which leads into that dialog's onStop
 * cleanup.
 */
package com.ixsalia.pos;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	CloseClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {
		memberDialog.dismiss();
	}
}
