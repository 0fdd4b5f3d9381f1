/*
 * Opens MemberConsumeReport with every consumption record of one tapped member over the report's
 * whole dateRange. The member's nBPartnerID from partnerItems briefly replaces the report's
 * bpartnerId filter for LocalDatabase.queryMemberConsume, alongside currentUserId and userId. Each
 * cursor row becomes a map with formatted amounts. The list is saved through SettingsStore under
 * the key the day-row listener also uses, and then the activity starts.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MemberConsumeSummaryReportMemberItemClickListener implements AdapterView.OnItemClickListener {
	final MemberConsumeSummaryReport 	memberConsumeSummaryReport;
	
	MemberConsumeSummaryReportMemberItemClickListener(final MemberConsumeSummaryReport aMemberConsumeSummaryReport) {
		memberConsumeSummaryReport = aMemberConsumeSummaryReport;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		List<HashMap<String, Object>> records =  new ArrayList<HashMap<String, Object>>();
		// bpartnerId is set to this member only for this query and then given back the filter's
		// member, so later queries are neither left filtered to this member nor lose the filter.
		String filterBpartnerId = memberConsumeSummaryReport.bpartnerId;
		// The id is read as text and trimmed, so a value held as " 42 " is passed as "42".
		memberConsumeSummaryReport.bpartnerId = memberConsumeSummaryReport.partnerItems.get(position).get("nBPartnerID").toString().trim();
		LocalDatabase localDatabase = new LocalDatabase(memberConsumeSummaryReport);
		// Unlike the day-row listener, the range here is dateRange, not one day's start and end.
		Cursor cursor = localDatabase.queryMemberConsume(memberConsumeSummaryReport.currentUserId, memberConsumeSummaryReport.dateRange, memberConsumeSummaryReport.userId, memberConsumeSummaryReport.bpartnerId);
		memberConsumeSummaryReport.bpartnerId = filterBpartnerId;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, Object> record = new HashMap<String, Object>();
				record.put("time", cursor.getString(cursor.getColumnIndex("sDateTime")));
				record.put("fReceived", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fReceived")),PosSettings.decimalPlaces));
				record.put("fChargeAmount", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fChargeAmount")),PosSettings.decimalPlaces));
				// The increment is fChargeAmount minus fReceived. For example, 80 charged and 75
				// received gives 5, formatted to PosSettings.decimalPlaces.
				record.put("fIncrementAmount",NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fChargeAmount"))- cursor.getDouble(cursor.getColumnIndex("fReceived")),PosSettings.decimalPlaces));
				record.put("nBPartnerID", cursor.getInt(cursor.getColumnIndex("nBPartnerID")));
				record.put("nUserID", cursor.getInt(cursor.getColumnIndex("nUserID")));
				record.put("sBPartnerMobile", cursor.getString(cursor.getColumnIndex("sBPartnerMobile")));
				record.put("sBPartnerName", cursor.getString(cursor.getColumnIndex("sBPartnerName")));
				record.put("sBPartnerNumber", cursor.getString(cursor.getColumnIndex("sBPartnerNumber")));
				record.put("orderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
				record.put("sUserName", cursor.getString(cursor.getColumnIndex("sUserName")));
				record.put("sBPartnerTypeName", cursor.getString(cursor.getColumnIndex("sBPartnerTypeName")));
				records.add(record);
			}
			cursor.close();
		}
		// The database is closed even when no cursor came back. With no matching rows, an empty
		// list is saved and the report still opens.
		localDatabase.close();
		// This key is shared with MemberConsumeSummaryReportDetailItemClickListener, so each click
		// replaces whatever list the other listener stored.
		new SettingsStore(memberConsumeSummaryReport).saveObject("MC-1371001-20140324162047", records);
		
		final Intent intent = new Intent(memberConsumeSummaryReport, MemberConsumeReport.class);
		memberConsumeSummaryReport.startActivity(intent);
	}
}
