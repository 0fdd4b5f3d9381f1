/*
 * When a view in PosPayDialog gains focus, points the dialog's keypad at that field and enables
 * the keypad; losing focus does nothing. The view must be an EditText, because it is cast without
 * a check.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class EditFocusChangeListener implements View.OnFocusChangeListener {
	final PosPayDialog paymentDialog;

	EditFocusChangeListener(PosPayDialog dialog) {
		this.paymentDialog = dialog;
	}

	public void onFocusChange(View v, boolean flag)
	{
		if (flag) {
			paymentDialog.setKeypadInput((EditText)v);
			paymentDialog.setKeypadEnabled(true);
		}
	}
}
