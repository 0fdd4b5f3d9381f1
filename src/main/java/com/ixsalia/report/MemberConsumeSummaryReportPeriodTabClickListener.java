/*
 * Switches MemberConsumeSummaryReport to its per-day list. The member list is hidden, the time
 * list is shown, and the count and both totals are refilled from dateItems before the tab is
 * marked selected.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;

class MemberConsumeSummaryReportPeriodTabClickListener implements View.OnClickListener {
	final MemberConsumeSummaryReport	memberConsumeSummaryReport;
	
	MemberConsumeSummaryReportPeriodTabClickListener(final MemberConsumeSummaryReport aMemberConsumeSummaryReport) {
		memberConsumeSummaryReport = aMemberConsumeSummaryReport;
	}
	
	public void onClick(View v) {
		memberConsumeSummaryReport.orderMemberList.setVisibility(View.GONE);
		memberConsumeSummaryReport.orderTimeList.setVisibility(View.VISIBLE);
		// With no rows both totals stay 0 and the count shows 0.
		double totalReceived = 0;
		double totalIncrement = 0;
		for (int i = 0; i < memberConsumeSummaryReport.dateItems.size(); i++) {
			// Each total adds the row's stored text parsed as a double. For example, day
			// increments of 2.5 and 1.25 give 3.75, which formatDecimalText shows to
			// PosSettings.decimalPlaces.
			totalReceived += Double.valueOf(memberConsumeSummaryReport.dateItems.get(i).get("fReceivedAmount").toString());
			totalIncrement += Double.valueOf(memberConsumeSummaryReport.dateItems.get(i).get("fIncrementAmount").toString());
		}
		memberConsumeSummaryReport.chargeLogText.setText(String.valueOf(memberConsumeSummaryReport.dateItems.size()));
		memberConsumeSummaryReport.totalAmountText.setText(NumberUtil.formatDecimalText(String.valueOf(totalReceived),PosSettings.decimalPlaces));
		memberConsumeSummaryReport.totalDiscountText.setText(NumberUtil.formatDecimalText(String.valueOf(totalIncrement),PosSettings.decimalPlaces));
		// selectTab gets the clicked view's id, so this listener has to be set on the period tab
		// view itself.
		memberConsumeSummaryReport.selectTab(v.getId());
	}
}
