/*
 * Closes its MemberSearchDialog on click; the dialog attaches it to backButton, which the Back key
 * also clicks.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissClickListener4 implements View.OnClickListener
{
	final MemberSearchDialog memberDialog;

	DismissClickListener4(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}
	public void onClick(View v) {
		this.memberDialog.dismiss();
	}
}
