/*
 * Opens the shift detail screen for a tapped row by storing that row from ShiftReport.shiftRows in
 * SettingsStore under a fixed key, then starting ShiftDetailReport.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.SettingsStore;

class ShiftReportItemClickListener implements AdapterView.OnItemClickListener {
    final ShiftReport shiftReport;

    ShiftReportItemClickListener(ShiftReport report) {
        this.shiftReport = report;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.shiftReport, ShiftDetailReport.class);
        // The list position indexes shiftRows directly, so the list must show those rows in the
        // same order. The intent carries no extras, so the stored row is the only data handed
        // over.
        new SettingsStore(this.shiftReport).put("SR-1371001-20140324162047", this.shiftReport.shiftRows.get(position));
        this.shiftReport.startActivity(intent);
    }
}
