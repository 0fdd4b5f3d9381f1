/*
 * Receives the message sent after the charge post. When ChargeDirect.responseText is "1" it saves
 * the charge to LocalDatabase, updates the user's balance and shows a success toast ending with
 * the amount; otherwise it shows a failure toast. In both cases it dismisses any progress dialog
 * and closes the screen.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ChargeDirectUpdateHandler extends Handler {
	final ChargeDirect chargeDirect;
	
	ChargeDirectUpdateHandler(ChargeDirect chargeDirect) {
		this.chargeDirect = chargeDirect;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String str = (String) msg.obj;
		
		// The branch depends on the static responseText, not on the message's obj string.
		if (ChargeDirect.responseText.equals("1")) {
			LocalDatabase database = new LocalDatabase(chargeDirect);
			database.saveCharge(ChargeDirect.orderId,
				ChargeDirect.userId,
				ChargeDirect.userName,
				ChargeDirect.chargeAmountUnused,
				ChargeDirect.chargeAmount,
				ChargeDirect.postTime,
				ChargeDirect.shopId,
				ChargeDirect.chargeType,
				"");
			database.updateUserBalance(ChargeDirect.userId);
			database.close();

			Toast.makeText(
					chargeDirect,
					chargeDirect.getString(R.string.ch_updateSuccess)
							+ chargeDirect.getString(R.string.ch_updateSuccess2)
							+ ChargeDirect.chargeAmount + ";",
					3000).show();
		} else {
			Toast.makeText(chargeDirect,
					chargeDirect.getString(R.string.ch_updateFail), 3000)
					.show();
		}

		if (chargeDirect.progressDialog != null) {
			chargeDirect.progressDialog.dismiss();
		}
		chargeDirect.finish();
	}
}
