/*
 * Marks the running stock check save as cancelled when back is pressed on the submission wait
 * dialog.
 */
package com.ixsalia.modules.stockcheck;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{

	final StockCheckProductSelection activity;
	
	BackKeyListener(StockCheckProductSelection activity){
		this.activity = activity;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first key event acts, not auto-repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK  
                && event.getRepeatCount() == 0) {  
            activity.writer.setCancelled(true);  
        } 
		// Returning false leaves the key unconsumed, so the dialog still does its own back
		// handling.
		return false;
	}
}
