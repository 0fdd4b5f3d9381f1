/*
 * Click handler that dismisses the member dialog passed to its constructor.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
	final MemberDialog dialog;

	DismissClickListener3(MemberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}
}
