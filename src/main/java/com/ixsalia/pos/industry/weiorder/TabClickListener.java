/*
 * Switches the order type by handing the clicked view's id to selectOrderType.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final PosMainTakeOut activity;
	
	TabClickListener(PosMainTakeOut activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectOrderType(v.getId());
	}

}
