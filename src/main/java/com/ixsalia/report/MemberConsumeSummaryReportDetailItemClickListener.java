/*
 * Turns a tapped day row of MemberConsumeSummaryReport into a list of member consumption records,
 * then opens MemberConsumeReport. The row's date string gives start and end milliseconds. Together
 * with the report's currentUserId, userId and bpartnerId, these drive
 * LocalDatabase.queryMemberConsume. Each cursor row becomes a map of formatted values, and the
 * list is saved through SettingsStore under the key that the member-row listener also writes.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MemberConsumeSummaryReportDetailItemClickListener implements AdapterView.OnItemClickListener {
	final MemberConsumeSummaryReport 	memberConsumeSummaryReport;
	
	MemberConsumeSummaryReportDetailItemClickListener(final MemberConsumeSummaryReport aMemberConsumeSummaryReport) {
		memberConsumeSummaryReport = aMemberConsumeSummaryReport;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		List<HashMap<String, Object>> records =  new ArrayList<HashMap<String, Object>>();
		try {
			// dateItems is indexed by the tapped position, so it must hold rows in the list's
			// order. Both ends are read from the same date string, so the query covers only that
			// row's period.
			long dateFrom = ActivityRouter.getStartMillis(memberConsumeSummaryReport.dateItems.get(position).get("date").toString());
			long dateTo = ActivityRouter.getEndMillis(memberConsumeSummaryReport.dateItems.get(position).get("date").toString());
			// The query takes the range as two strings, start first and end second.
			String[] time = {new StringBuilder(String.valueOf(dateFrom)).toString(),new StringBuilder(String.valueOf(dateTo)).toString()};
			LocalDatabase localDatabase = new LocalDatabase(memberConsumeSummaryReport);
			Cursor cursor = localDatabase.queryMemberConsume(memberConsumeSummaryReport.currentUserId,time, memberConsumeSummaryReport.userId, memberConsumeSummaryReport.bpartnerId);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HashMap<String, Object> record = new HashMap<String, Object>();
					record.put("time", cursor.getString(cursor.getColumnIndex("sDateTime")));
					record.put("fReceived", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fReceived")),PosSettings.decimalPlaces));
					record.put("fChargeAmount", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fChargeAmount")),PosSettings.decimalPlaces));
					// The increment is derived, not read from the row: fChargeAmount minus
					// fReceived. For example, 120 charged and 100 received gives 20, formatted to
					// PosSettings.decimalPlaces like the other amounts.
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
			localDatabase.close();
		} catch (RuntimeException e) {
			// A runtime failure is only logged. The rows gathered so far, possibly none, are still
			// saved, and the report still opens.
			e.printStackTrace();
		}
		// MemberConsumeSummaryReportMemberItemClickListener writes the same key, so the listener
		// that ran last decides the list stored there.
		new SettingsStore(memberConsumeSummaryReport).saveObject("MC-1371001-20140324162047", records);
		
		final Intent intent = new Intent(memberConsumeSummaryReport, MemberConsumeReport.class);
		memberConsumeSummaryReport.startActivity(intent);
	}
}
