/*
 * Opens an OrderQueryDialog with the pos_reprint layout, giving it the activity's tagOne, tagTwo
 * and tagThree receipt texts before showing it; a new dialog is made on every click and can be
 * cancelled with back or an outside touch.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.OrderQueryDialog;

class ReprintClickListener implements View.OnClickListener {

	final PosMainActivity activity;

	/** constructing the OnClickListener */
	ReprintClickListener(PosMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		OrderQueryDialog orderQueryDialog = new OrderQueryDialog(activity,R.style.pos_dialog,R.layout.pos_reprint);
		orderQueryDialog.setReceiptTexts(activity.tagOne, activity.tagTwo, activity.tagThree);
		orderQueryDialog.setCancelable(true);
		orderQueryDialog.setCanceledOnTouchOutside(true);
		orderQueryDialog.show();
		
	}
}
