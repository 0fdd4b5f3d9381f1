package com.ixsalia.milestone;

import android.view.View;

class ShiftCloseListener implements View.OnClickListener
{
	final Shift shift;
	ShiftCloseListener (Shift s)
	{
		shift = s;
	}

	@Override
	public void onClick(View arg0) {
		shift.finish();

	}
}
