package com.ixsalia.ui;

import android.view.View;

/**
 * Closes the inner dialog without calling the callback.
 */
class TemplateNameCancelListener implements View.OnClickListener {

	TemplateNameCancelListener(TemplateNameDialog paramTemplateNameDialog) {
		dialog = paramTemplateNameDialog;
	}

	@Override
	public void onClick(View paramView) {
		dialog.innerDialog.dismiss();
	}

	final TemplateNameDialog dialog;
}
