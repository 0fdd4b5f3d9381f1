/*
 * Reloads the stock move documents with three empty strings and 1L, then highlights the list tab.
 */
package com.ixsalia.stock;

import android.view.View;

import com.ixsalia.autoprint.R;

class StockMoveRefreshListener implements View.OnClickListener {
	final StockMove activity;

	StockMoveRefreshListener(StockMove activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadDocuments("", "", "", 1L);
    	activity.highlightTab(R.id.sm_ListBtn);
	}
	
}
