package com.ixsalia.sales;

import android.content.DialogInterface;

/** Yes in the delete dialog of a template screen: the template is deleted. */
class ClearAfterDialogListener implements DialogInterface.OnClickListener {
	final FatherTemplateDeleteClickListener listener;

	ClearAfterDialogListener(FatherTemplateDeleteClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int id) {
		listener.template.deleteTemplate();
	}
}
