/*
 * Opens MemberPointReport with the point-change records of a tapped day row of
 * MemberPointSummaryReport. The row's date string gives start and end milliseconds. With
 * queryFilter set from timeGroupKey and the report's currentUserId, bpartnerId and userId, these
 * drive LocalDatabase.queryMemberPoint. Each cursor row becomes a map of formatted point values,
 * and records of two charge types get an sOperator label from string resources. The list is saved
 * through SettingsStore under the key the other summary listeners use, and then the report starts.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MemberPointSummaryReportDetailItemClickListener implements
		AdapterView.OnItemClickListener {
	final MemberPointSummaryReport memberPointSummaryReport;

	MemberPointSummaryReportDetailItemClickListener(
			final MemberPointSummaryReport aMemberPointSummaryReport) {
		memberPointSummaryReport = aMemberPointSummaryReport;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		List<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();

		try {

			// timeRecords is indexed by the tapped position. Both ends of the range come from the
			// same row's date string.
			long dateFrom = ActivityRouter.getStartMillis(memberPointSummaryReport.timeRecords
					.get(position).get("date").toString());
			long dateTo = ActivityRouter.getEndMillis(memberPointSummaryReport.timeRecords
					.get(position).get("date").toString());
			String[] time = {
					new StringBuilder(String.valueOf(dateFrom)).toString(),
					new StringBuilder(String.valueOf(dateTo)).toString() };

			LocalDatabase localDatabase = new LocalDatabase(
					memberPointSummaryReport);
			// queryFilter is written on the report itself and stays equal to timeGroupKey after
			// this click, so any later read of it sees this value.
			memberPointSummaryReport.queryFilter = memberPointSummaryReport.timeGroupKey;
			Cursor cursor = localDatabase.queryMemberPoint(
					memberPointSummaryReport.currentUserId, time,
					memberPointSummaryReport.bpartnerId,
					memberPointSummaryReport.userId,
					memberPointSummaryReport.queryFilter);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HashMap<String, Object> record = new HashMap<String, Object>();
					record.put("sBPartnerName", cursor.getString(cursor
							.getColumnIndex("sBPartnerName")));
					record.put("sBPartnerMobile", cursor.getString(cursor
							.getColumnIndex("sBPartnerMobile")));
					record.put("sBPartnerTypeName", cursor.getString(cursor
							.getColumnIndex("sBPartnerTypeName")));
					record.put("sBPartnerNumber", cursor.getString(cursor
							.getColumnIndex("sBPartnerNumber")));
					record.put("sDateTime", cursor.getString(cursor
							.getColumnIndex("sDateTime")));
					// Point values go through NumberUtil.formatDecimal with
					// PosSettings.decimalPlaces before storing, the same as fOldPoint and
					// fNewPoint below.
					record.put("fChangePoint", NumberUtil.formatDecimal(
							cursor.getDouble(cursor.getColumnIndex("fChangePoint")),
							PosSettings.decimalPlaces));
					// nChargeType is kept as an int; the labelling loop below compares its string
					// form.
					record.put("nChargeType", cursor.getInt(cursor
							.getColumnIndex("nChargeType")));
					record.put("fOldPoint", NumberUtil.formatDecimal(
							cursor.getDouble(cursor.getColumnIndex("fOldPoint")),
							PosSettings.decimalPlaces));
					record.put("fNewPoint", NumberUtil.formatDecimal(
							cursor.getDouble(cursor.getColumnIndex("fNewPoint")),
							PosSettings.decimalPlaces));
					records.add(record);
				}
				cursor.close();
			}
			localDatabase.close();
		} catch (RuntimeException e) {
			// A runtime failure is only logged. Whatever rows were read are still labelled, saved
			// and shown.
			e.printStackTrace();
		}
		// Labelling runs after the cursor is read. A record whose nChargeType text is 370001 gets
		// the mp_Add_point string, one with 370002 gets mp_Minus_point, and any other type gets no
		// sOperator key.
		for (int i = 0; i < records.size(); i++) {
			if ("370001".equals(records.get(i).get("nChargeType").toString())) {
				records.get(i).put("sOperator",memberPointSummaryReport.getString(R.string.mp_Add_point));
			}
			if ("370002".equals(records.get(i).get("nChargeType").toString())) {
				records.get(i).put("sOperator",memberPointSummaryReport.getString(R.string.mp_Minus_point));
			}
		}
		// The other point and consume summary listeners write this same key, so the latest click
		// decides the list stored there.
		new SettingsStore(memberPointSummaryReport).saveObject("MC-1371001-20140324162047",records);

		final Intent intent = new Intent(memberPointSummaryReport,
				MemberPointReport.class);
		memberPointSummaryReport.startActivity(intent);
	}
}
