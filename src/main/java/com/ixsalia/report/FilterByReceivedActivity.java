package com.ixsalia.report;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * Filter of the receivable report: dates, user and whether only what is still to be received is shown.
 */
public class FilterByReceivedActivity extends FilterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideRows(R.id.filter_partner_layout, R.id.filter_product_layout);
		dueOnlyBox.setVisibility(View.VISIBLE);
		dueOnlyBox.setText(R.string.statistics_filter_unreceived);
	}
}
