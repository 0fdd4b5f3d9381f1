/*
 * Back button handler; finishing runs EditMessage.finish, which returns the edited text.
 */
package com.ixsalia.ui;

import android.view.View;

class EditMessageBackListener implements View.OnClickListener {
	final EditMessage activity;

	EditMessageBackListener(EditMessage activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
