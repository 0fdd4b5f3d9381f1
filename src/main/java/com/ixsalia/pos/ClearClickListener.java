/*
 * Click handler that empties the selection dialog's search box, which notifies any text watchers
 * on it.
 */
package com.ixsalia.pos;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final MemberSelectionDialog memberDialog;

	ClearClickListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onClick(View v) {
		memberDialog.searchEdit.setText("");
	}
}
