/*
 * Click handler that finishes the Shift activity it was built with.
 */
package com.ixsalia.milestone;

import android.view.View;

class ShiftCloseListener implements View.OnClickListener
{
	final Shift shift;
	ShiftCloseListener (Shift shift)
	{
		this.shift = shift;
	}

	@Override
	public void onClick(View arg0) {
		shift.finish();

	}
}
