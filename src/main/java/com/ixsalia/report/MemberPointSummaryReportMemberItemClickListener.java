/*
 * Opens MemberPointReport with the point-change records of one tapped member over the report's
 * dateRange. queryFilter is set from timeGroupKey, and the member's nBPartnerID stands in for
 * bpartnerId during LocalDatabase.queryMemberPoint. Cursor rows become maps, two charge types get
 * an sOperator label, and the list is saved through SettingsStore under the key the other summary
 * listeners share before the report starts.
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
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MemberPointSummaryReportMemberItemClickListener implements AdapterView.OnItemClickListener {
	final MemberPointSummaryReport memberPointSummaryReport;
	
	MemberPointSummaryReportMemberItemClickListener(final MemberPointSummaryReport aMemberPointSummaryReport) 
	{
		memberPointSummaryReport = aMemberPointSummaryReport;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		List<HashMap<String, Object>> records =  new ArrayList<HashMap<String, Object>>();
		LocalDatabase localDatabase = new LocalDatabase(memberPointSummaryReport);
		// queryFilter stays equal to timeGroupKey after this click, whereas bpartnerId is restored
		// right after the query.
		memberPointSummaryReport.queryFilter=memberPointSummaryReport.timeGroupKey;
		System.out.println(memberPointSummaryReport.memberRecords.get(position).get("nBPartnerID").toString().trim());
		// bpartnerId is this member for this one query and the filter's member again afterwards.
		String filterBpartnerId = memberPointSummaryReport.bpartnerId;
		// The id is read from memberRecords as text and trimmed before it is used as the member
		// filter.
		memberPointSummaryReport.bpartnerId =  memberPointSummaryReport.memberRecords.get(position).get("nBPartnerID").toString().trim();
		Cursor cursor = localDatabase.queryMemberPoint(memberPointSummaryReport.currentUserId, memberPointSummaryReport.dateRange, memberPointSummaryReport.bpartnerId,memberPointSummaryReport.userId, memberPointSummaryReport.queryFilter);
		memberPointSummaryReport.bpartnerId = filterBpartnerId;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, Object> record = new HashMap<String, Object>();
				// This query's columns differ from the day-row listener's. sName and
				// sContactMobilePhone are stored under sBPartnerName and sBPartnerMobile, so both
				// listeners fill the same record keys.
				record.put("sBPartnerName", cursor.getString(cursor.getColumnIndex("sName")));
				record.put("sBPartnerMobile", cursor.getString(cursor.getColumnIndex("sContactMobilePhone"))); 
				record.put("sBPartnerTypeName", cursor.getString(cursor.getColumnIndex("sBPartnerTypeName"))); 
				record.put("sBPartnerNumber", cursor.getString(cursor.getColumnIndex("sBPartnerNumber")));
				record.put("sDateTime", cursor.getString(cursor.getColumnIndex("sDateTime")));
				record.put("fChangePoint", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fChangePoint")),PosSettings.decimalPlaces));
				record.put("nChargeType", cursor.getInt(cursor.getColumnIndex("nChargeType")));
				record.put("fOldPoint", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fOldPoint")),PosSettings.decimalPlaces));
				record.put("fNewPoint", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fNewPoint")),PosSettings.decimalPlaces));
				records.add(record);
			}
			cursor.close();
		}
		// Closed even when no cursor came back. With no rows, an empty list is saved and the
		// report still opens.
		localDatabase.close();
		
		for (int i = 0; i < records.size(); i++) {
        	// This is the same labelling as the day-row listener: nChargeType text 370001 gets
        	// mp_Add_point, 370002 gets mp_Minus_point, and other types get no sOperator.
        	if ("370001".equals(records.get(i).get("nChargeType").toString())) {
        		records.get(i).put("sOperator", memberPointSummaryReport.getString(R.string.mp_Add_point));
        	}
        	if ("370002".equals(records.get(i).get("nChargeType").toString())) {
        		records.get(i).put("sOperator", memberPointSummaryReport.getString(R.string.mp_Minus_point));
        	}
        }
		// The day-row listener writes this same key, so each click replaces the list stored by the
		// other.
		new SettingsStore(memberPointSummaryReport).saveObject("MC-1371001-20140324162047", records);
		
		final Intent intent = new Intent(memberPointSummaryReport, MemberPointReport.class);
		memberPointSummaryReport.startActivity(intent);
	}
}
