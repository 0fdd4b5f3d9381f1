/*
 * Switches MemberPointSummaryReport to its time list. initialized is set, the member list is
 * hidden and the time list is shown. The count and point total are rebuilt from timeRecords.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;

class MemberPointSummaryReportPeriodTabClickListener implements View.OnClickListener {
	final MemberPointSummaryReport memberPointSummaryReport;
	
	MemberPointSummaryReportPeriodTabClickListener(final MemberPointSummaryReport aMemberPointSummaryReport) 
	{
		memberPointSummaryReport = aMemberPointSummaryReport;
	}
	
	public void onClick(View v) 
	{
		memberPointSummaryReport.initialized = true;
		memberPointSummaryReport.memberList.setVisibility(View.GONE);
		memberPointSummaryReport.timeList.setVisibility(View.VISIBLE);
		double totalPoints = 0;
		for (int i = 0; i < memberPointSummaryReport.timeRecords.size(); i++) {
			// Each fChangePoint text is parsed and added; for example, 1.5 and 2 give 3.5, shown
			// through formatDecimalText to PosSettings.decimalPlaces. An empty list shows 0 for
			// both.
			totalPoints += Double.valueOf(memberPointSummaryReport.timeRecords.get(i).get("fChangePoint").toString());        	
		}
		memberPointSummaryReport.logText.setText(String.valueOf(memberPointSummaryReport.timeRecords.size()));
		memberPointSummaryReport.totalPointsText.setText(NumberUtil.formatDecimalText(String.valueOf(totalPoints),PosSettings.decimalPlaces));
		memberPointSummaryReport.selectTab(v.getId());
	}
}
