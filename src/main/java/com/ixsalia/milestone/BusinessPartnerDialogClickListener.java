package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.os.Handler;

class BusinessPartnerDialogClickListener implements DialogInterface.OnClickListener {	
	
	final BusinessPartner partnerActivity;
	
	BusinessPartnerDialogClickListener(BusinessPartner activity) {		
		partnerActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Runs PartnerDownloadRunnable on this thread's looper after the click callback returns. Which
		// button was pressed is ignored.
		new Handler().post(new PartnerDownloadRunnable(this));
	}

}
