/*
 * Click listener that closes the DeleteAllBusinessDataDescription screen with finish() and deletes
 * nothing.
 */
package com.ixsalia.milestone;

import android.view.View;

class DeleteAllBusinessDataCloseListener implements View.OnClickListener {
	final DeleteAllBusinessDataDescription deleteAllBusinessDataDescription;
	
	DeleteAllBusinessDataCloseListener(DeleteAllBusinessDataDescription deleteAllBusinessDataDescription) {
		this.deleteAllBusinessDataDescription = deleteAllBusinessDataDescription;
	}
	
	@Override
	public void onClick(View v) {
		//close the activity
		deleteAllBusinessDataDescription.finish();
	}
}
