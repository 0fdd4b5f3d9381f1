/*
 * Switches the return screen from manual entry to the transaction list. It shows the list layout,
 * hides the form, reloads transactions between the activity's startTime and endTime, sets
 * orderMode to the transaction list constant and highlights that tab.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

/**
 * 切换到单据列表点击监听器
 */
class ReturnModeClickListener implements View.OnClickListener{
	final sellOutReturn activity;

	ReturnModeClickListener(sellOutReturn activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		LinearLayout s_inventoryLayout = (LinearLayout)activity.findViewById(R.id.s_inventoryLayout);
		s_inventoryLayout.setVisibility(View.VISIBLE);
		
		LinearLayout s_manualLayout = (LinearLayout)activity.findViewById(R.id.s_manualLayout);
		s_manualLayout.setVisibility(View.GONE);
		activity.loadTransactionList("",activity.startTime,activity.endTime);
		activity.orderMode = sellOut.transactionListTab;
		activity.highlightTab(R.id.s_transactionListBtn);
	}

}
