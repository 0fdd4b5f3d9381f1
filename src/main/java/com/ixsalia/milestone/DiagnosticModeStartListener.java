/*
 * Sets endTime and startTime on the activity before starting DiagnosticModeCheckTask, because that
 * task's type-16 request reads this window and so must see it already set.
 */
package com.ixsalia.milestone;

import android.view.View;

// starts the diagnostic check covering the last 30 days
class DiagnosticModeStartListener implements View.OnClickListener {
	final DiagnosticModeActivity diagnosticModeActivity;
	
	DiagnosticModeStartListener(DiagnosticModeActivity diagnosticModeActivity) {
		this.diagnosticModeActivity = diagnosticModeActivity;
	}
	
	@Override
	public void onClick(View v) {
		diagnosticModeActivity.endTime = System.currentTimeMillis();
		// 30*24*60*60 is 2,592,000 as an int, and the final 1000L makes the product a long, so
		// 2,592,000,000 ms does not overflow.
		diagnosticModeActivity.startTime = diagnosticModeActivity.endTime - 30*24*60*60*1000L;
		
		new Thread(new DiagnosticModeCheckTask(this)).start();
	}
}
