/*
 * Hides the soft keyboard through ActivityRouter when the root view of the edit form is tapped,
 * which is the only click it handles.
 */
package com.ixsalia.print.type.usb;

import android.view.View;

import com.ixsalia.util.ActivityRouter;

class HelpClickListener implements View.OnClickListener {
	final UsbPrinterEditActivity activity;

	HelpClickListener(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityRouter.hideSoftInputFromActivity(activity);
	}
}
