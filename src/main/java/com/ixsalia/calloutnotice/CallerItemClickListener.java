/*
 * Turns a tap on a list row into a prompt for the chosen entry. It reads the map at the tapped
 * position in data, opens the prompt with the phone number, the parsed id and the cursor, and then
 * removes the chooser window.
 */
package com.ixsalia.calloutnotice;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

/** Handles selection of a partner from the list */
class CallerItemClickListener implements AdapterView.OnItemClickListener {
	final CallNoticeWindow noticeWindow;
	private final List data;
	private final String phone;
	private final Cursor mailingAddressCursor;

	CallerItemClickListener(CallNoticeWindow noticeWindow, List data, String phone,
			Cursor mailingAddressCursor) {
		this.noticeWindow = noticeWindow;
		this.data = data;
		this.phone = phone;
		this.mailingAddressCursor = mailingAddressCursor;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("current id is" + position);
		final Map<String, String> mp = (Map<String, String>) this.data
				.get(position);
		// The "id" value must be a decimal string. A missing or non-numeric value makes
		// Long.valueOf throw before the chooser is removed.
		this.noticeWindow.showPrompt(this.phone, Long.valueOf(mp.get("id")),
				this.mailingAddressCursor);
		// The field is cleared after removal because WindowManager.removeView throws if it is
		// given a view that is no longer attached.
		this.noticeWindow.windowManager.removeView(this.noticeWindow.chooserView);
		this.noticeWindow.chooserView = null;
	}
}
