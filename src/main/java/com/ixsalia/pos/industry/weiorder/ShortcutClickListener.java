/*
 * Sends the clicked view's id to selectOrderType, the same call ModeClickListener and
 * TabClickListener make.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class ShortcutClickListener implements View.OnClickListener {

	final PosMainTakeOut activity;

	ShortcutClickListener(PosMainTakeOut activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectOrderType(v.getId());
	}

}
