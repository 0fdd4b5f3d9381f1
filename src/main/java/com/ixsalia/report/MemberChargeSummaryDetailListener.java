/*
 * Item-click handler for the by-date list. It turns the tapped row's date into that day's start
 * and end millis and loads charge documents of type 370004 for that day, the report's userId and
 * its bpartnerId filter. It then adds a user name and a partner type name to each document row.
 * The list is put in SettingsStore under a fixed key, and MemberChargeReport is started
 * afterwards; the list reaches that screen only through the store.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.data.MemberDao;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

class MemberChargeSummaryDetailListener implements AdapterView.OnItemClickListener {
	final MemberChargeSummaryReport report;

	MemberChargeSummaryDetailListener(MemberChargeSummaryReport report) {
		this.report = report;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// given[0] and given[1] hold the day's start and end millis as decimal strings, the range
		// form passed to getChargeDocList.
		String[] given = new String[2];
		ArrayList<HashMap<String, Object>> oneGroup = new ArrayList<HashMap<String, Object>>();
		try {
			long dateFrom = ActivityRouter.getDayStartMillis(report.timeRows.get(position).get("date").toString());
			long dateTo   = ActivityRouter.getDayEndMillis(report.timeRows.get(position).get("date").toString());
			given[0] = new StringBuilder(String.valueOf(dateFrom)).toString();
			given[1] = new StringBuilder(String.valueOf(dateTo)).toString();
			BPartnerChargeDoc chargeDocHelper = new BPartnerChargeDoc(report);
			String typeId = "370004";
			oneGroup = chargeDocHelper.getChargeDocList(given, report.userId, typeId, report.bpartnerId);
			System.out.println(oneGroup);
			UserNameLookup userNameHelper = new UserNameLookup(report);
			MemberDao memberHelper = new MemberDao(report);
			// A lookup runs only when its key is present; otherwise the row gets an empty string,
			// so every row ends up with both sUserName and sBPartnerTypeName.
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
		} catch (RuntimeException pe) {
			pe.printStackTrace();
		}
		new SettingsStore(report).put("MC-1371001-20140324162047", oneGroup);

		Intent intent = new Intent(report, MemberChargeReport.class);
		report.startActivity(intent);
	}

}
