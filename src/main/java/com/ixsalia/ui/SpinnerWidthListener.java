package com.ixsalia.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Keeps the text 30px narrower than the layout, updated before a draw when the layout's width has changed.
 */
class SpinnerWidthListener implements ViewTreeObserver.OnPreDrawListener {

	private final LinearLayout layout;

	SpinnerWidthListener(SpinnerSelector spinner,
			LinearLayout selectorLayout) {
		this.spinner = spinner;
		this.layout = selectorLayout;
	}

	@Override
	public boolean onPreDraw() {
		int width = layout.getMeasuredWidth();
		// setWidth lays the screen out again, so it is called only for a new width
		if (spinner.textView.getMaxWidth() != width - 30)
			spinner.textView.setWidth(width - 30);
		// Returning true lets the draw go ahead.
		return true;
	}

	final SpinnerSelector spinner;
}
