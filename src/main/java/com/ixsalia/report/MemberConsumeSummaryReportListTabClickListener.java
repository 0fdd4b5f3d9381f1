/*
 * Switches MemberConsumeSummaryReport to its per-member list. The time list is hidden and the
 * member list is shown. The record count and both totals are then rebuilt from partnerItems before
 * the tab is marked selected.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;

class MemberConsumeSummaryReportListTabClickListener implements View.OnClickListener {
	final MemberConsumeSummaryReport	memberConsumeSummaryReport;
	
	MemberConsumeSummaryReportListTabClickListener(final MemberConsumeSummaryReport aMemberConsumeSummaryReport) {
		memberConsumeSummaryReport = aMemberConsumeSummaryReport;
	}
	
	public void onClick(View v) {
		memberConsumeSummaryReport.orderTimeList.setVisibility(View.GONE);
		memberConsumeSummaryReport.orderMemberList.setVisibility(View.VISIBLE);
		double totalReceived = 0;
		double totalIncrement = 0;
		for (int i = 0; i < memberConsumeSummaryReport.partnerItems.size(); i++) {
			// Amounts are stored as text in each row and parsed back here, so a row without either
			// key, or with non-numeric text, throws. For example, received amounts 10.5 and 4 give
			// a total of 14.5.
			totalReceived += Double.valueOf(memberConsumeSummaryReport.partnerItems.get(i).get("fReceivedAmount").toString());
			totalIncrement += Double.valueOf(memberConsumeSummaryReport.partnerItems.get(i).get("fIncrementAmount").toString());
		}
		// The count is the number of member rows, not a sum of any amount.
		memberConsumeSummaryReport.chargeLogText.setText(String.valueOf(memberConsumeSummaryReport.partnerItems.size()));
		memberConsumeSummaryReport.totalAmountText.setText(NumberUtil.formatDecimalText(String.valueOf(totalReceived),PosSettings.decimalPlaces));
		memberConsumeSummaryReport.totalDiscountText.setText(NumberUtil.formatDecimalText(String.valueOf(totalIncrement),PosSettings.decimalPlaces));
		memberConsumeSummaryReport.selectTab(v.getId());
	}
}
