/*
 * Item-click handler that stores the tapped entry of report.members under a fixed SettingsStore
 * key and then opens ChargeDetail. The entry reaches that screen only through the store, not
 * through intent extras.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.SettingsStore;

class MemberChargeItemClickListener implements AdapterView.OnItemClickListener {
	final MemberChargeReport report;

	MemberChargeItemClickListener(MemberChargeReport report) {
		this.report = report;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		SettingsStore settingsStore = new SettingsStore(report);
		settingsStore.put("MC-20140214", report.members.get(position));
		System.out.println(report.members.get(position));
		Intent intent = new Intent(report, ChargeDetail.class);
		report.startActivity(intent);
	}

}
