/*
 * Dialog button handler for the Sync screen: it updates the guide badge tied to the upload button,
 * then closes the dialog.
 */
package com.ixsalia.sync;

import android.content.DialogInterface;

import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;

class UploadConfirmListener implements DialogInterface.OnClickListener
{
	final Sync sync;
	
	UploadConfirmListener(Sync sync)
	{
		this.sync = sync;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		GuideBadges.updateBadge(sync, R.id.sync_uploadButton);
		// 关闭对话框
		dialog.dismiss();
	}

}
