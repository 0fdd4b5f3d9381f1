/*
 * Hands a tapped row of MemberConsumeReport to ConsumeDetail. The row's entry in members is saved
 * through SettingsStore under a fixed key, and then ConsumeDetail is started.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.SettingsStore;

class MemberConsumeReportItemClickListener implements AdapterView.OnItemClickListener {
	final MemberConsumeReport	memberConsumeReport;
	
	MemberConsumeReportItemClickListener(final MemberConsumeReport aMemberConsumeReport) {
		memberConsumeReport = aMemberConsumeReport;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Saving comes before startActivity, so the entry is stored before the new screen starts.
		// Position indexes members directly, so members must be in the adapter's order.
		// MemberPointReportItemClickListener writes the same key.
		new SettingsStore(memberConsumeReport).saveObject("MC-20140214", memberConsumeReport.members.get(position));
		System.out.println(memberConsumeReport.members.get(position));
		Intent t = new Intent(memberConsumeReport, ConsumeDetail.class);
		memberConsumeReport.startActivity(t);
	}
}
