/*
 * Click listener that closes the DiagnosticModeActivity screen by calling finish() on it.
 */
package com.ixsalia.milestone;

import android.view.View;

class DiagnosticModeCloseListener implements View.OnClickListener {
	final DiagnosticModeActivity diagnosticModeActivity;
	
	DiagnosticModeCloseListener(DiagnosticModeActivity diagnosticModeActivity) {
		this.diagnosticModeActivity = diagnosticModeActivity;
	}
	
	@Override
	public void onClick(View v) {
		diagnosticModeActivity.finish();
	}
}
