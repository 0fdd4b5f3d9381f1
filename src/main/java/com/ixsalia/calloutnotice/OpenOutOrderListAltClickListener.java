/*
 * Opens the order list activity for the bound partner id. It sets the out flag, passes a date
 * range from -1 to the current time, product id 0 and an empty transaction type, then removes the
 * prompt window if it is shown.
 */
package com.ixsalia.calloutnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.milestone.orderList;

class OpenOutOrderListAltClickListener implements View.OnClickListener {
	final CallNoticeWindow noticeWindow;
	private final long nBpartnerID;

	OpenOutOrderListAltClickListener(final CallNoticeWindow noticeWindow, final long nBpartnerID) {
		this.noticeWindow = noticeWindow;
		this.nBpartnerID = nBpartnerID;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(noticeWindow.context,
				orderList.class);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final Bundle bundle = new Bundle();
		bundle.putBoolean("isout", true);
		bundle.putLong("nFromDate", -1L);
		bundle.putLong("nToDate", System.currentTimeMillis());
		bundle.putInt("nDateSource", 0);
		bundle.putLong("nProductID", 0L);
		bundle.putLong("nbPartnerID", this.nBpartnerID);
		bundle.putString("sProductTransacType", "");
		intent.putExtras(bundle);
		noticeWindow.context.startActivity(intent);
		// The null check and reset keep a later click from passing an already removed view to
		// removeView, which throws.
		if (noticeWindow.promptView != null) {
			noticeWindow.windowManager.removeView(noticeWindow.promptView);
			noticeWindow.promptView = null;
		}
	}
}
