/*
 * Handler that collapses the owner's expanded row for every message it receives, then passes the
 * message on to the default Handler handling.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;

class IxsaliaHandler extends Handler {
	final ixsalia owner;
	
	IxsaliaHandler(ixsalia owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.collapseExpandedRow();
		super.handleMessage(msg);
	}
}
