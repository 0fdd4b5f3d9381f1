package com.ixsalia.notification;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the amounts that DailyIncomeLoader queried, then closes the loading dialog.
 */
class IncomeDataHandler extends Handler {
	final DailyIncomeSumDisplay display;

	IncomeDataHandler(DailyIncomeSumDisplay display) {
		this.display = display;
	}

	@Override
	public void handleMessage(Message msg) {
		display.updateViews();
		display.updateHighlight();
		if (display.loadingDialog != null) {
			display.loadingDialog.dismiss();
			display.loadingDialog = null;
		}
	}
}
