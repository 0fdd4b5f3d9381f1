/*
 * Opens the received detail report for the bound partner and then closes the prompt window if it
 * is still shown. The extras are the partner id, a range from -1 to the current time, the user id
 * from the "settings" preferences, the partner name and an empty user name.
 */
package com.ixsalia.calloutnotice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.report.DetailByReceivedActivity;

class OpenReceivedDetailClickListener implements View.OnClickListener {
	final CallNoticeWindow noticeWindow;
	private final long nBpartnerID;
	private final String sBPartnerName;

	OpenReceivedDetailClickListener(final CallNoticeWindow noticeWindow, final long nBpartnerID,
			final String sBPartnerName) {
		this.noticeWindow = noticeWindow;
		this.nBpartnerID = nBpartnerID;
		this.sBPartnerName = sBPartnerName;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(noticeWindow.context,
				DetailByReceivedActivity.class);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final Bundle bundle = new Bundle();
		bundle.putLong("nBpartnerID", this.nBpartnerID);
		bundle.putLong("nFromDate", -1L);
		bundle.putLong("nToDate", System.currentTimeMillis());
		final SharedPreferences settings = noticeWindow.context
				.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// user_id must parse as a decimal long. An absent or non-numeric value throws here, before
		// startActivity, so nothing opens and the prompt is not removed.
		bundle.putLong("nUserID",
				Long.valueOf(settings.getString("user_id", "")));
		bundle.putString("sBPartnerName", this.sBPartnerName);
		bundle.putString("sUserName", "");
		intent.putExtras(bundle);
		noticeWindow.context.startActivity(intent);
		// promptView is nulled after removal because WindowManager.removeView throws when given a
		// view that is no longer attached.
		if (noticeWindow.promptView != null) {
			noticeWindow.windowManager.removeView(noticeWindow.promptView);
			noticeWindow.promptView = null;
		}
	}
}
