/*
 * Tab handler that switches the summary report to its per-member list. It sets isMemberMode, hides
 * the by-date list, shows the member list and recomputes the count and both totals from memberRows
 * before marking the tapped tab selected.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;

class MemberChargeSummaryChartListener implements View.OnClickListener {
	final MemberChargeSummaryReport report;

	MemberChargeSummaryChartListener(MemberChargeSummaryReport report) {
		this.report = report;
	}

	@Override
	public void onClick(final View view) {
		report.isMemberMode = true;

		report.orderTimeList.setVisibility(View.GONE);
		report.orderMemberList.setVisibility(View.VISIBLE);
		double rechargeTotal = 0.0;
		double payTotal = 0.0;

		// Each row's amounts are parsed from their text with Double.valueOf, so a missing key
		// throws NullPointerException; e.g. received amounts 10 and 5.5 give a total of 15.5.
		for (int i = 0; i < report.memberRows.size(); i++) {
			rechargeTotal = rechargeTotal + Double.valueOf(report.memberRows.get(i).get("fReceivedAmount").toString());
			payTotal = payTotal + Double.valueOf(report.memberRows.get(i).get("fIncrementAmount").toString());
		}
		report.countView.setText(String.valueOf(report.memberRows.size()));
		report.totalReceivedView.setText(NumberUtil.formatDecimal(rechargeTotal, PosSettings.decimalPlaces));
		report.totalIncrementView.setText(NumberUtil.formatDecimal(payTotal, PosSettings.decimalPlaces));
		report.selectTab(view.getId());

	}

}
