/*
 * OK button handler: closes the dialog, then passes the callback the entered name trimmed of
 * surrounding whitespace, possibly empty.
 */
package com.ixsalia.ui;

import android.view.View;

class TemplateNameOkListener implements View.OnClickListener {

	TemplateNameOkListener(TemplateNameDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.innerDialog.dismiss();
		dialog.callback.onNameInput(dialog.nameEdit.getText().toString().trim());
	}

	final TemplateNameDialog dialog;
}
