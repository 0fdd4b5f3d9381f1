package com.ixsalia.ui;

import android.view.View;

class TemplateNameOkListener implements View.OnClickListener {

	TemplateNameOkListener(TemplateNameDialog paramTemplateNameDialog) {
		dialog = paramTemplateNameDialog;
	}

	public void onClick(View paramView) {
		dialog.innerDialog.dismiss();
		// The dialog is dismissed first; the callback then gets the text with leading and trailing
		// spaces removed.
		dialog.callback.onNameInput(dialog.nameEdit.getText().toString().trim());
	}

	final TemplateNameDialog dialog;
}
