/*
 * Exports the rows of the income list view (R.id.i_incomeLv) by passing the PageListView to a new
 * CsvExporter and showing its result toast. A fresh exporter is built on every click.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.export.CsvExporter;
import com.ixsalia.ui.listview.PageListView;

class ExportIncomeClickListener implements View.OnClickListener {
	final incomeSumActivity activity;
	
	ExportIncomeClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PageListView listView = (PageListView)activity.findViewById(R.id.i_incomeLv);
		CsvExporter mCsvExporter = new CsvExporter(listView);
		mCsvExporter.showResultToast();
	}
}
