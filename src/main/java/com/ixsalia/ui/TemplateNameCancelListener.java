/*
 * Cancel button handler: closes the shown inner dialog without calling the name callback.
 */
package com.ixsalia.ui;

import android.view.View;

class TemplateNameCancelListener implements View.OnClickListener {

	TemplateNameCancelListener(TemplateNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.innerDialog.dismiss();
	}

	final TemplateNameDialog dialog;
}
