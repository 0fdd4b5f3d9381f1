/*
 * Turns an Enter press in the search field into a click on the dialog's query button, acting only
 * on key-down so each press queries once.
 */
package com.ixsalia.pos;

import android.view.KeyEvent;
import android.view.View;

/** 回车查询 */
 class EnterKeyListener2 implements View.OnKeyListener {
 	
 	private final ProductSearchDialog owner ;
 	
 	EnterKeyListener2(ProductSearchDialog owner) {
 		this.owner =owner;
 	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			owner.queryButton.performClick();
		}
		// Returning false leaves the event unconsumed, so the field's default key handling still
		// runs.
		return false;
	}
}
