/*
 * Handles the title bar's help button, which initTitleBar relabels, by opening addIntent.
 */
package com.ixsalia.ui;

import android.view.View;

class SelectDataHelpListener implements View.OnClickListener {
	final SelectData activity;

	SelectDataHelpListener(SelectData activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openAddPage();
	}
}
