/*
 * Builds a fresh dialog on each click from the pos_pc layout, styled pos_dialog, that closes with
 * back or a touch outside it.
 */
package com.ixsalia.pos.industry.table;

import android.app.Dialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class PcQrClickListener implements View.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	PcQrClickListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		View pcView = activity.inflater.inflate(R.layout.pos_pc, null);
		Dialog dialog = new Dialog(activity,R.style.pos_dialog);
		dialog.setContentView(pcView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
