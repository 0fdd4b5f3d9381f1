/*
 * Dialog click handler for a mainSetting; its onClick body is empty, so the button runs no code of
 * its own.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener(mainSetting mainSetting) {
		setting = mainSetting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final mainSetting setting;
}
