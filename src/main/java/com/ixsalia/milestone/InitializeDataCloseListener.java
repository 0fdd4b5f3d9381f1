/*
 * Dialog button handler that finishes the InitializeData activity passed in, whichever button id
 * it receives.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class InitializeDataCloseListener implements DialogInterface.OnClickListener{
	InitializeDataCloseListener(InitializeData ctx){
		initializeData = ctx;
	}
	
	final InitializeData initializeData;
	
	public void onClick(DialogInterface dialog, int id) {
		initializeData.finish();
	}

}
