/*
 * Closes the partner's contact popup and opens an SMS composer with a prefilled body. The body is
 * built from the cursor's current row: the contact person, the name, and whichever phone numbers
 * are present. The cursor is only read, never moved, so it must already sit on the wanted row.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
	final BusinessPartner partner;
	/**
	 * Read at click time, not at construction, so the row the cursor points to at the moment of
	 * the click is the one shared.
	 */
	private final Cursor cursor;

	SendSmsClickListener(BusinessPartner partner, Cursor cursor) {
		this.partner = partner;
		this.cursor = cursor;
	}

	@Override
	public void onClick(View v) {
		partner.contactPopup.dismiss();
		
		String mobilePhone = cursor.getString(cursor
				.getColumnIndex("sContactMobilePhone"));
		String fixPhone = cursor.getString(cursor
				.getColumnIndex("sContactFixedPhone"));
		String partnerName = cursor.getString(cursor
				.getColumnIndex("sName"));
		String memo = cursor.getString(cursor
				.getColumnIndex("sContactPerson"));

		// An empty or null name falls back to the contact person, so the name line is never left
		// blank when a contact person exists.
		if(TextUtils.isEmpty(partnerName)){
			partnerName = memo;
		}
		StringBuilder smsBody = new StringBuilder();
		smsBody.append("\ufffd\ufffd\ufffd\ufffd"+memo+"\n");
		smsBody.append("\ufffd\ufffd\u02fe\ufffd\ufffd"+partnerName+"\n");
		// Each phone line is appended only when that number is non-empty.
		if (!TextUtils.isEmpty(mobilePhone)) {
			smsBody.append("\ufffd\u01b6\ufffd\ufffd\u7ef0\ufffd\ufffd"+mobilePhone+"\n");
		}
		if (!TextUtils.isEmpty(fixPhone)) {
			smsBody.append("\ufffd\ufffd\u0365\ufffd\u7ef0\ufffd\ufffd"+fixPhone+"\n");
		}

		// "smsto:" with no number leaves the recipient to the user, and the body goes in the
		// "sms_body" extra.
		Uri uri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
		sendIntent.putExtra("sms_body", smsBody.toString());
		partner.startActivity(sendIntent);
	}
}
