/*
 * Commits an empty edit on the stock-move form's settings, then starts StockMove with no extras
 * and no result expected.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

class StockMoveOpenListener2 implements View.OnClickListener {
	final StockMove_details moveDetails;
	StockMoveOpenListener2(StockMove_details _moveDetails) {
		moveDetails = _moveDetails;
	}
	public void onClick(View v) {
		
		moveDetails.settings.edit().commit();
		Intent moveIntent = new Intent();
		
		moveIntent.setClass(moveDetails, StockMove.class);
	
		moveDetails.startActivity(moveIntent);

	}
}
