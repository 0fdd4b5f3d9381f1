/*
 * Exports the reconciliation list by handing its PageListView to a new CsvExporter and showing
 * that exporter's result toast. Each click builds a fresh exporter.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.export.CsvExporter;
import com.ixsalia.ui.listview.PageListView;

class ReconciliateExportListener implements View.OnClickListener {
    final ReconciliateActivity reconciliateActivity;

    ReconciliateExportListener(ReconciliateActivity reconciliateActivity) {
        this.reconciliateActivity = reconciliateActivity;
    }

    public void onClick(View view) {
        PageListView listView = (PageListView) reconciliateActivity.findViewById(R.id.reconciliateLv);
        new CsvExporter(listView).showResultToast();
    }
}
