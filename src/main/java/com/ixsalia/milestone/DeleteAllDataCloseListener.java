/*
 * Click listener that closes the DeleteAllDataDescription screen with finish(); it deletes
 * nothing.
 */
package com.ixsalia.milestone;

import android.view.View;

class DeleteAllDataCloseListener implements View.OnClickListener {
	final DeleteAllDataDescription deleteAllDataDescription;
	
	DeleteAllDataCloseListener(DeleteAllDataDescription deleteAllDataDescription) {
		this.deleteAllDataDescription = deleteAllDataDescription;
	}
	
	@Override
	public void onClick(View v) {
		//close the activity
		deleteAllDataDescription.finish();
	}
}
