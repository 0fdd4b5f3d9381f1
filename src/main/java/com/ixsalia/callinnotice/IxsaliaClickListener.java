/*
 * Opens the ixsalia activity from the prompt, then detaches the prompt overlay. NEW_TASK is needed
 * because a service, not an activity, starts it.
 */
package com.ixsalia.callinnotice;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.ixsalia;

class IxsaliaClickListener implements android.view.View.OnClickListener {
	final CallInNoticeService service;

	IxsaliaClickListener(CallInNoticeService service) {
		this.service = service;
	}

	public void onClick(View v) {
		Intent intent = new Intent(service, ixsalia.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
		if(service.promptView != null){
			service.windowManager.removeView(service.promptView);
			service.promptView = null;
		}
	}
}
