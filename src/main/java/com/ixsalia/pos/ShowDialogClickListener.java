/*
 * Click handler that shows the add-member dialog returned by the member dialog's
 * getMemberAddDialog.
 */
package com.ixsalia.pos;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final MemberDialog dialog;

	ShowDialogClickListener(MemberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.getMemberAddDialog().show();
	}
}
