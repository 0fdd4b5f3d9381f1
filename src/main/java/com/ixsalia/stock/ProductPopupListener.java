package com.ixsalia.stock;

import android.view.View;

import com.ixsalia.ui.popup.ListPopup;

class ProductPopupListener implements View.OnClickListener {
	final StockListWithNoPrice activity;

	ProductPopupListener(StockListWithNoPrice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new ListPopup(activity, activity.sortOptions).show(view);
	}
	
}
