/*
 * Closes the backup root activity when the attached view is clicked.
 */
package com.ixsalia.backup;

import android.view.View;

class RootFinishClickListener implements android.view.View.OnClickListener{
	final BackUpRootActivity activity;
	
	RootFinishClickListener(BackUpRootActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
