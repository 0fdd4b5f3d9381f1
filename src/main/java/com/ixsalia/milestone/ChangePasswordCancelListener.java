/*
 * Click handler that closes the user_changePassword screen by finishing it, with no other action.
 */
package com.ixsalia.milestone;

import android.view.View;

class ChangePasswordCancelListener implements View.OnClickListener {	

	final user_changePassword activity;
	
	ChangePasswordCancelListener(user_changePassword activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}
}
