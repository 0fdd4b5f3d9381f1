/*
 * Copies the text of whichever spinner item the user picks into the activity's shared selectedType
 * field, where activity code reads it.
 */
package com.ixsalia.test;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
	final testDownLoadUpdateActivity activity;

	SpinnerItemSelectListener(testDownLoadUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String selectedItem = arg0.getItemAtPosition(arg2).toString();
		activity.selectedType = selectedItem;
	}

	/**
	 * Losing the selection leaves selectedType at its last value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
