/*
 * Item-click handler for the per-member list. It loads type-370004 charge documents for the tapped
 * member over the report's dateRange and userId and adds user and partner type names to each row.
 * It then stores the list under the same fixed SettingsStore key as the by-date handler and opens
 * MemberChargeReport.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.data.MemberDao;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

class MemberChargeSummaryPartnerListener implements AdapterView.OnItemClickListener {
	final MemberChargeSummaryReport report;

	MemberChargeSummaryPartnerListener(MemberChargeSummaryReport report) {
		this.report = report;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
 
		ArrayList<HashMap<String, Object>> oneGroup = new ArrayList<HashMap<String, Object>>();
		BPartnerChargeDoc chargeDocHelper = new BPartnerChargeDoc(report);
		// report.bpartnerId is swapped to the tapped member only for the query and put back right
		// after, so the member filter chosen on the filter screen stays in force for later
		// queries.
		String filterBpartnerId = report.bpartnerId;
		// The tapped row's nBPartnerID is trimmed of surrounding spaces before it is used as the
		// query filter.
		report.bpartnerId = report.memberRows.get(position).get("nBPartnerID").toString().trim();
		String typeId = "370004";
		oneGroup = chargeDocHelper.getChargeDocList(report.dateRange, report.userId, typeId, report.bpartnerId);
		report.bpartnerId = filterBpartnerId;
		UserNameLookup userNameHelper = new UserNameLookup(report);
		MemberDao memberHelper = new MemberDao(report);
		// Rows without nUserID or sBPartnerNumber get empty names, so every row carries both
		// sUserName and sBPartnerTypeName keys.
		for (int j = 0; j < oneGroup.size(); j++) {
			String userName = "";
			if (oneGroup.get(j).get("nUserID") != null) {
				userName = userNameHelper.getUserName(oneGroup.get(j).get("nUserID").toString());
			}
			String typeName = "";
			if (oneGroup.get(j).get("sBPartnerNumber") != null) {
				typeName = memberHelper.getPartnerTypeName(oneGroup.get(j).get("sBPartnerNumber").toString());
			}
			oneGroup.get(j).put("sUserName", userName);
			oneGroup.get(j).put("sBPartnerTypeName", typeName);
		}
		System.out.println(oneGroup);
		SettingsStore settingsStore = new SettingsStore(report);
		settingsStore.put("MC-1371001-20140324162047", oneGroup);


		Intent intent = new Intent(report, MemberChargeReport.class);
		report.startActivity(intent);
	}

}
