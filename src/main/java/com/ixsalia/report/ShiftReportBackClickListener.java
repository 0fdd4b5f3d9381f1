/*
 * Closes the shift report screen by finishing its activity when the back control is clicked.
 */
package com.ixsalia.report;

import android.view.View;

class ShiftReportBackClickListener implements View.OnClickListener {
    final ShiftReport shiftReport;

    ShiftReportBackClickListener(ShiftReport report) {
        this.shiftReport = report;
    }

    @Override
    public void onClick(View v) {
        this.shiftReport.finish();
    }
}
