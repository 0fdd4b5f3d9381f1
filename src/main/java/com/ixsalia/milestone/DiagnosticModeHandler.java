/*
 * Handler for DiagnosticModeActivity whose handleMessage only calls the base Handler method, which
 * does nothing with the message.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;

class DiagnosticModeHandler extends Handler {
	final DiagnosticModeActivity diagnosticModeActivity;
	
	DiagnosticModeHandler(DiagnosticModeActivity diagnosticModeActivity) {
		this.diagnosticModeActivity = diagnosticModeActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
