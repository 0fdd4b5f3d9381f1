/*
 * Click listener that closes the DeleteMasterDataDescription screen with finish(); it deletes
 * nothing.
 */
package com.ixsalia.milestone;

import android.view.View;

class DeleteMasterDataCloseListener implements View.OnClickListener {
	final DeleteMasterDataDescription deleteMasterDataDescription;
	
	DeleteMasterDataCloseListener(DeleteMasterDataDescription deleteMasterDataDescription) {
		this.deleteMasterDataDescription = deleteMasterDataDescription;
	}
	
	@Override
	public void onClick(View v) {
		//close the activity
		deleteMasterDataDescription.finish();
	}
}
