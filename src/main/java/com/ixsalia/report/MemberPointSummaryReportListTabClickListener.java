/*
 * Switches MemberPointSummaryReport to its member list. initialized is cleared, the time list is
 * hidden and the member list is shown. The count and point total then come from memberRecords.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;

class MemberPointSummaryReportListTabClickListener implements View.OnClickListener {
	final MemberPointSummaryReport memberPointSummaryReport;
	
	MemberPointSummaryReportListTabClickListener(final MemberPointSummaryReport aMemberPointSummaryReport) 
	{
		memberPointSummaryReport = aMemberPointSummaryReport;
	}
	
	public void onClick(View v) 
	{
		memberPointSummaryReport.initialized = false;
		memberPointSummaryReport.timeList.setVisibility(View.GONE);
		memberPointSummaryReport.memberList.setVisibility(View.VISIBLE);
		double totalPoints = 0;
		for (int i = 0; i < memberPointSummaryReport.memberRecords.size(); i++) {
			// Each fChangePoint is stored as text and parsed back; for example, 5 and 3 sum to 8.
			// This tab formats the total with formatDecimal on the double, while the period tab
			// uses formatDecimalText.
			totalPoints += Double.valueOf(memberPointSummaryReport.memberRecords.get(i).get("fChangePoint").toString());
			
		}
		memberPointSummaryReport.logText.setText(String.valueOf(memberPointSummaryReport.memberRecords.size()));
		memberPointSummaryReport.totalPointsText.setText(NumberUtil.formatDecimal(totalPoints,PosSettings.decimalPlaces));
		memberPointSummaryReport.selectTab(v.getId());
	}
}
