/*
 * Keeps the caption under the circle menu in step with the selection. On each selection change it
 * writes the selected item's name into the TextView given at construction.
 */
package com.ixsalia.floathelper;

import android.view.View;
import android.widget.TextView;

class CircleSelectionTextListener implements CircleLayout.OnItemSelectedListener {
	final FloatClickListener owner;
	private final TextView textView;

	CircleSelectionTextListener(FloatClickListener float_clickListener1,
			TextView selectedTextView) {
		owner = float_clickListener1;
		textView = selectedTextView;
	}

	@Override
	public void onItemSelected(View view,
			int position, long id,
			String name) {
		textView.setText(name);
	}
}
