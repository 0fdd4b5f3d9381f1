/*
 * Click handler that resets a dialog through initData and then dismisses it, so reopening shows
 * fresh values.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final BaseDialog dialog;

	DismissOnClickListener(BaseDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.initData();
		dialog.dismiss();
	}
	
}
