/*
 * Hands the tapped row of MemberPointReport's records to PointDetail. The row is saved through
 * SettingsStore under a fixed key, and then PointDetail is started.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.SettingsStore;

class MemberPointReportItemClickListener implements AdapterView.OnItemClickListener {
	final MemberPointReport	memberPointReport;
	MemberPointReportItemClickListener(final MemberPointReport aMemberPointReport) {
		memberPointReport = aMemberPointReport;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Position indexes records directly, so records must be in the adapter's order.
		// MemberConsumeReportItemClickListener writes this same key.
		new SettingsStore(memberPointReport).saveObject("MC-20140214", memberPointReport.records.get(position));
		
		final Intent intent = new Intent(memberPointReport, PointDetail.class);
		memberPointReport.startActivity(intent);
	}
}
