/*
 * Clears the search field of its MemberSearchDialog when clicked; MemberSearchDialog attaches it
 * to backButton2.
 */
package com.ixsalia.pos;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener {
	final MemberSearchDialog memberDialog;

	ClearSearchClickListener2(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public void onClick(View v) {
		this.memberDialog.searchEdit.setText("");
	}
}
