/*
 * Tapping the background around the circle menu closes the floating view through the owner's
 * application.
 */
package com.ixsalia.floathelper;

import android.view.View;

class FloatBackgroundClickListener implements View.OnClickListener {

	final FloatClickListener owner;

	FloatBackgroundClickListener (FloatClickListener clickListener) {
		owner = clickListener;
	}

	@Override
	public void onClick(View v) {
		owner.app.closeFloatView();
	}

}
