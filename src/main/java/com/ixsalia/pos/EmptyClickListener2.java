/*
 * Click listener held by MemberSearchDialog as emptyListener; its onClick has no effect.
 */
package com.ixsalia.pos;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
	final MemberSearchDialog memberDialog;

	EmptyClickListener2(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}

	public void onClick(View v) {
	}
}
