/*
 * Opens the paid detail report for the bound partner and then closes the prompt window if it is
 * shown. The extras are the partner id, a range from -1 to now, the user id read from the
 * "settings" preferences, and sBPartnerID under the sBPartnerName key.
 */
package com.ixsalia.calloutnotice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.report.DetailByPaidActivity;

class OpenPaidDetailClickListener implements View.OnClickListener{
	final CallNoticeWindow noticeWindow;
	private final long nBpartnerID;
	private final String sBPartnerID;
	
	OpenPaidDetailClickListener(final CallNoticeWindow noticeWindow, final long nBpartnerID, final String sBPartnerID) {
		this.noticeWindow = noticeWindow;
		this.nBpartnerID = nBpartnerID;
		this.sBPartnerID = sBPartnerID;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(noticeWindow.context, DetailByPaidActivity.class);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final Bundle bundle = new Bundle();
		bundle.putLong("nBpartnerID", this.nBpartnerID);
		bundle.putLong("nFromDate", -1L);
		bundle.putLong("nToDate", System.currentTimeMillis());
		final SharedPreferences settings = noticeWindow.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// user_id must hold a decimal number. An absent or non-numeric value makes Long.valueOf
		// throw, so the activity never starts and the prompt stays up.
		bundle.putLong("nUserID", Long.valueOf(settings.getString("user_id", "")));
		bundle.putString("sBPartnerName", this.sBPartnerID);
		bundle.putString("sUserName", "");
		intent.putExtras(bundle);
		noticeWindow.context.startActivity(intent);
		// Removal comes after startActivity, and promptView is nulled so a later click skips
		// removeView instead of passing it a detached view.
		if (noticeWindow.promptView != null) {
			noticeWindow.windowManager.removeView(noticeWindow.promptView);
			noticeWindow.promptView = null;
		}
	}
}
