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

/**
 * Loads every member consume record for the tapped date and opens MemberConsumeReport with them.
 */
class MemberConsumeSummaryReportDetailItemClickListener implements AdapterView.OnItemClickListener {
	final MemberConsumeSummaryReport 	memberConsumeSummaryReport;
	
	MemberConsumeSummaryReportDetailItemClickListener(final MemberConsumeSummaryReport aMemberConsumeSummaryReport) {
		memberConsumeSummaryReport = aMemberConsumeSummaryReport;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		List<HashMap<String, Object>> usesr =  new ArrayList<HashMap<String, Object>>();
		try {
			// The start and end of the tapped date are turned into a millisecond range, and the
			// query receives them as strings.
			long start2 = ActivityRouter.getStartMillis(memberConsumeSummaryReport.dateItems.get(position).get("date").toString());
			long end2 = ActivityRouter.getEndMillis(memberConsumeSummaryReport.dateItems.get(position).get("date").toString());
			String[] time = {new StringBuilder(String.valueOf(start2)).toString(),new StringBuilder(String.valueOf(end2)).toString()};
			LocalDatabase localDatabase = new LocalDatabase(memberConsumeSummaryReport);
			// The bpartnerId and userId filters currently set on the summary screen still apply on
			// top of the date.
			Cursor cursor = localDatabase.queryMemberConsume(memberConsumeSummaryReport.currentUserId,time, memberConsumeSummaryReport.userId, memberConsumeSummaryReport.bpartnerId);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HashMap<String, Object> users = new HashMap<String, Object>();
					users.put("time", cursor.getString(cursor.getColumnIndex("sDateTime")));
					users.put("fReceived", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fReceived")),PosSettings.crashSetting));
					users.put("fChargeAmount", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fChargeAmount")),PosSettings.crashSetting));
					// The increment is charge minus received, for example a charge of 100 with 90
					// received gives 10.
					users.put("fIncrementAmount",NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fChargeAmount"))- cursor.getDouble(cursor.getColumnIndex("fReceived")),PosSettings.crashSetting));
					users.put("nBPartnerID", cursor.getInt(cursor.getColumnIndex("nBPartnerID")));
					users.put("nUserID", cursor.getInt(cursor.getColumnIndex("nUserID")));
					users.put("sBPartnerMobile", cursor.getString(cursor.getColumnIndex("sBPartnerMobile")));
					users.put("sBPartnerName", cursor.getString(cursor.getColumnIndex("sBPartnerName")));
					users.put("sBPartnerNumber", cursor.getString(cursor.getColumnIndex("sBPartnerNumber")));
					users.put("orderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
					users.put("sUserName", cursor.getString(cursor.getColumnIndex("sUserName")));
					users.put("sBPartnerTypeName", cursor.getString(cursor.getColumnIndex("sBPartnerTypeName")));
					usesr.add(users);
				}
				cursor.close();
			}
			localDatabase.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// The list is passed to MemberConsumeReport under this shared key, and it overwrites any
		// earlier list.
		new SettingsStore(memberConsumeSummaryReport).saveObject("MC-1371001-20140324162047", usesr);
		
		final Intent intent = new Intent(memberConsumeSummaryReport, MemberConsumeReport.class);
		memberConsumeSummaryReport.startActivity(intent);
	}
}
