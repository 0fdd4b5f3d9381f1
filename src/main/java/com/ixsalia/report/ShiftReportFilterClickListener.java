/*
 * Opens FilterByShiftActivity for a result when the filter control is clicked, using request code
 * 0, so the chosen filter comes back through ShiftReport's activity result callback.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

class ShiftReportFilterClickListener implements View.OnClickListener {
    final ShiftReport shiftReport;

    ShiftReportFilterClickListener(ShiftReport report) {
        this.shiftReport = report;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.shiftReport, FilterByShiftActivity.class);
        this.shiftReport.startActivityForResult(intent, 0);
    }
}
