/*
 * Reloads the order list filtered by the trimmed phone number in the search box; an empty box
 * passes an empty string.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final PosMainTakeOut activity;

	SearchClickListener(PosMainTakeOut activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 搜索按钮
		String phone = activity.phoneSearchEdit.getText().toString().trim();
		activity.loadOrders(phone);
	}

};
