/*
 * Click handler that closes the about screen it was built with by finishing that activity.
 */
package com.ixsalia.milestone;

import android.view.View;

class AboutCloseListener implements View.OnClickListener
{
	final about_ixsalia activity;
	AboutCloseListener (about_ixsalia act)
	{
		activity = act;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
