/*
 * Tab handler that switches the summary report back to its by-date list. It clears isMemberMode,
 * hides the member list, shows the time list and recomputes the count and both totals from
 * timeRows before marking the tapped tab selected.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;

class MemberChargeSummaryTableListener implements View.OnClickListener {
	final MemberChargeSummaryReport report;

	MemberChargeSummaryTableListener(MemberChargeSummaryReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View view) {
		report.isMemberMode = false;
 
		report.orderMemberList.setVisibility(View.GONE);
		report.orderTimeList.setVisibility(View.VISIBLE);
		double rechargeTotal   = 0.0;
		double payTotal        = 0.0;

		// Every row needs both fReceivedAmount and fIncrementAmount as numeric text for
		// Double.valueOf; an empty timeRows shows a count of 0 and zero totals.
		for (int i = 0; i < report.timeRows.size(); i++) {
			rechargeTotal = rechargeTotal + Double.valueOf(report.timeRows.get(i).get("fReceivedAmount").toString());
			payTotal = payTotal + Double.valueOf(report.timeRows.get(i).get("fIncrementAmount").toString());
		}
		report.countView.setText(String.valueOf(report.timeRows.size()));
		report.totalReceivedView.setText(NumberUtil.formatDecimal(rechargeTotal, PosSettings.decimalPlaces));
		report.totalIncrementView.setText(NumberUtil.formatDecimal(payTotal, PosSettings.decimalPlaces));
		report.selectTab(view.getId());
	}

}
