/*
 * Click listener that shows a cancelable progress dialog on ChargeDisplay, then runs
 * ChargeDisplayNetworkTask on a new thread so the network work stays off the UI thread.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class ChargeDisplayStartListener implements View.OnClickListener {
	final ChargeDisplay chargeDisplay;
	
	ChargeDisplayStartListener(ChargeDisplay chargeDisplay) {
		this.chargeDisplay = chargeDisplay;
	}
	
	@Override
	public void onClick(View v) {
		chargeDisplay.progressDialog = ProgressDialog.show(chargeDisplay,
					chargeDisplay.getString(R.string.pb_title), chargeDisplay.getString(R.string.pb_message));
		chargeDisplay.progressDialog.setCancelable(true);

		// The task reaches the activity through this listener's chargeDisplay field.
		new Thread(new ChargeDisplayNetworkTask(this)).start();
	}
}
