/*
 * Highlights the move tab, stores the stock move order type in the preferences and opens the stock
 * move form.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

class StockMoveOpenListener implements View.OnClickListener {
	final StockMove activity;

	StockMoveOpenListener(StockMove activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.highlightTab(R.id.sm_moveStockButton);
    	
		//set order_type preference to stock move
		SharedPreferences.Editor editor = activity.settings.edit();
		editor.putString("order_type", activity.getString(R.string.order_type_stockMove));
		// commit writes synchronously, so the order type is stored before the form starts.
		editor.commit();

		Intent i = new Intent();
		i.setClass(activity, StockMove_details.class);
		activity.startActivity(i);
	}
	
}
