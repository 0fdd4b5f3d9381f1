/*
 * Next-step button listener that acts on DiagnosticModeActivity.state. States 1 and 2, which the
 * check task sets for no network and for low download speed, open WifiList; 5 and 8 open
 * LoginActivity; 6 starts DiagnosticModeUploadTask on a new thread; any other state does nothing.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.wifi.WifiList;

class DiagnosticModeNextStepListener implements View.OnClickListener {
	final DiagnosticModeActivity diagnosticModeActivity;
	
	DiagnosticModeNextStepListener(DiagnosticModeActivity diagnosticModeActivity) {
		this.diagnosticModeActivity = diagnosticModeActivity;
	}
	
	@Override
	public void onClick(View v) {
		System.out.println("nHandlerFlag=" + diagnosticModeActivity.state);
		
		switch (diagnosticModeActivity.state) {
		case 1:
			Intent intent = new Intent();
		    intent.setClass(diagnosticModeActivity, WifiList.class);
		    diagnosticModeActivity.startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent();
		    intent2.setClass(diagnosticModeActivity, WifiList.class);
		    diagnosticModeActivity.startActivity(intent2);
			break;
		case 5:
		case 8:
			Intent intentToLogin = new Intent();
		    intentToLogin.setClass(diagnosticModeActivity, LoginActivity.class);
		    diagnosticModeActivity.startActivity(intentToLogin);
			break;
		case 6:
			// The upload result comes back through the activity's uploadHandler.
			new Thread(new DiagnosticModeUploadTask(this)).start();
			break;
		}
	}
}
