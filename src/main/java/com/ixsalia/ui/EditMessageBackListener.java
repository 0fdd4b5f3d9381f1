package com.ixsalia.ui;

import android.view.View;

/**
 * Back button that finishes EditMessage, so the edited message is still returned.
 */
class EditMessageBackListener implements View.OnClickListener {
	final EditMessage activity;

	EditMessageBackListener(EditMessage paramEditMessage) {
		activity = paramEditMessage;
	}

	public void onClick(View paramView) {
		activity.finish();
	}
}
