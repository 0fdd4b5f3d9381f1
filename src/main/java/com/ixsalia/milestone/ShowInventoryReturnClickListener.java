/*
 * Does for buyInReturn what ShowInventoryClickListener does for buyIn. It shows the inventory
 * layout instead of manual entry, loads inventory with an empty string, sets orderMode to
 * sellOut.inventoryTab, and highlights the transaction list button.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

class ShowInventoryReturnClickListener implements View.OnClickListener {
	final buyInReturn activity;
	
	ShowInventoryReturnClickListener(buyInReturn activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		((LinearLayout) activity.findViewById(R.id.s_inventoryLayout)).setVisibility(View.VISIBLE);
    	((LinearLayout) activity.findViewById(R.id.s_manualLayout)).setVisibility(View.GONE);
    	
    	activity.loadInventory("");
    	activity.orderMode = sellOut.inventoryTab;
    	activity.highlightTab(R.id.s_transactionListBtn);
	} 
}
