/*
 * Handler that prints each message's what, arg1 and arg2 values to standard output; its switch has
 * no cases, so nothing else happens.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;

class LoginMessageLogHandler extends Handler {
	
	LoginMessageLogHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;
	
	@Override
	public void handleMessage(Message msg) {
		System.out.println(msg.what);
		System.out.println(msg.arg1);
		System.out.println(msg.arg2);
		switch (msg.what) {
		}
	}

}
