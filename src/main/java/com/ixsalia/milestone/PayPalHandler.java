/*
 * Receives the result that PayPalCheckThread posts, running on the thread that created this
 * handler: 0 calls buildText, 1 calls showInitFailure, and other codes are ignored.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;

class PayPalHandler extends Handler {
	final ChargeByPalPal activity;
	PayPalHandler(ChargeByPalPal activity) 
	{
	       this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
			case 0:
				activity.buildText();	
				break;
			case 1:
				activity.showInitFailure();	
				break;
		}			
	}		
		     
}
