/*
 * Checks the charge form and calls ChargeDirect.submitCharge() only when every field is filled and
 * the card amount equals the typed amount. It writes the chosen channel, card number, password and
 * parsed amount into ChargeDirect's static fields, where submitCharge and later steps read them.
 * Any missing value or mismatch shows a long toast instead.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ChargeDirectSubmitListener implements View.OnClickListener {
	final ChargeDirect chargeDirect;
	
	ChargeDirectSubmitListener(ChargeDirect chargeDirect) {
		this.chargeDirect = chargeDirect;
	}
	
	@Override
	public void onClick(View v) {
		// Spinner positions 0, 1 and 2 give channel ids 1, 2 and 3; any other position leaves
		// chargeIdValue and payChannel as they were.
		switch (ChargeDirect.cardTypeSpinner.getSelectedItemPosition()) {
		case 0:
			ChargeDirect.chargeIdValue = 1;
			ChargeDirect.payChannel = "SZX";
			break;
		case 1:
			ChargeDirect.chargeIdValue = 2;
			ChargeDirect.payChannel = "UNICOM";
			break;
		case 2:
			ChargeDirect.chargeIdValue = 3;
			ChargeDirect.payChannel = "TELECOM";
			break;
		}
		
		// Trimming makes a field that holds only spaces count as empty.
		ChargeDirect.cardNumber = ((EditText) chargeDirect.findViewById(R.id.ch_CardNumber)).getText().toString().trim();
		ChargeDirect.cardPassword = ((EditText) chargeDirect.findViewById(R.id.ch_CardPassword)).getText().toString().trim();
		
		final String amountStr = ((TextView) chargeDirect.findViewById(R.id.ch_AmountValue)).getText().toString().trim();
		// An empty or non-numeric amount is treated as zero.
		try {
			ChargeDirect.chargeAmount = Double.parseDouble(amountStr);
		} catch (NumberFormatException e) {
			ChargeDirect.chargeAmount = 0;
		}

		// trim() never returns null, so empty card fields are checked with isEmpty().
		if (ChargeDirect.chargeIdValue == 0L || 
		ChargeDirect.cardAmount == 0 || 
		ChargeDirect.cardNumber.isEmpty() || 
		ChargeDirect.cardPassword.isEmpty() ||
		ChargeDirect.chargeAmount == 0) {
			Toast.makeText(chargeDirect, chargeDirect.getString(R.string.ch_NoInputNull),
			Toast.LENGTH_LONG).show();
		} else {
			// Compare against the amount already parsed above, so decimals such as "50.5" are
			// handled.
			if (ChargeDirect.cardAmount == ChargeDirect.chargeAmount) {
				chargeDirect.submitCharge();
			} else {
				// For example, a cardAmount of 50 with "50.5" typed lands here, because the two
				// doubles must be exactly equal.
				Toast.makeText(chargeDirect, chargeDirect.getString(R.string.ch_AmountNotEqual),
				Toast.LENGTH_LONG).show();
			}
		}
	}
}
