/*
 * Builds a fresh dialog on each click from the pos_mobile layout, styled pos_dialog, that closes
 * with back or a touch outside it.
 */
package com.ixsalia.pos.industry.table;

import android.app.Dialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class MobileQrClickListener implements View.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	MobileQrClickListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		View mobileView = activity.inflater.inflate(R.layout.pos_mobile, null);
		Dialog dialog = new Dialog(activity,R.style.pos_dialog);
		dialog.setContentView(mobileView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
