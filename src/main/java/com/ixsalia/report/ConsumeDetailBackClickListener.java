/*
 * Back button for ConsumeDetail: a click finishes that activity, so the user returns to the screen
 * that opened it.
 */
package com.ixsalia.report;

import android.view.View;

class ConsumeDetailBackClickListener implements View.OnClickListener {
	final ConsumeDetail	consumeDetail;
	
	ConsumeDetailBackClickListener(final ConsumeDetail aConsumeDetail) {
		consumeDetail = aConsumeDetail;
	}
	
	public void onClick(View v) {
		consumeDetail.finish();
	}
}
