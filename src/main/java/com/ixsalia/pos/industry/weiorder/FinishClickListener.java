/*
 * Closes the order management screen on click; nothing is saved first.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final WeiOrderManage activity;

	FinishClickListener(WeiOrderManage activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
