/*
 * Click handler that closes the user-creation display by finishing the activity it holds.
 */
package com.ixsalia.milestone;

import android.view.View;

class UserCreateCloseListener implements View.OnClickListener
{
	final UserCreateDisplay activity;
	UserCreateCloseListener (UserCreateDisplay act)
	{
		activity = act;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
