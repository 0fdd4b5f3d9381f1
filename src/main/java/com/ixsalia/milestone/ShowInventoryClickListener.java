/*
 * Switches buyIn to the inventory tab. It shows the inventory layout, hides manual entry, loads
 * inventory with an empty string, sets orderMode to sellOut.inventoryTab, and highlights the
 * transaction list button.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

class ShowInventoryClickListener implements View.OnClickListener {
	final buyIn activity;
	
	ShowInventoryClickListener(buyIn activity) {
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
