package com.ixsalia.sales;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/** A number field of an order screen selects its text when it gets the focus, so typing replaces it. */
class FocusChangeListener implements View.OnFocusChangeListener {
	final Activity activity;

	FocusChangeListener(Activity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && v instanceof EditText)
			((EditText) v).selectAll();
	}
}
