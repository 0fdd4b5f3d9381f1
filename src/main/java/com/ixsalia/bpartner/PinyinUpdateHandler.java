/*
 * Handler that shows a success toast through the given BusinessPartner when it receives the
 * message object "1".
 */
package com.ixsalia.bpartner;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PinyinUpdateHandler extends Handler {
	final BusinessPartner partner;
	
	PinyinUpdateHandler( BusinessPartner partner) {
		super();
		this.partner = partner;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a String; any value other than "1" is ignored.
		String message = (String)msg.obj;
		if ( message.equals("1") ) {
			Toast.makeText(partner.getApplicationContext(), partner.getString(R.string.bp_update_pinyin_success), 2000 ).show();
		}
	}
}
