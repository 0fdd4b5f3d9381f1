package com.ixsalia.report;

import android.os.Bundle;

import com.ixsalia.autoprint.R;

/**
 * Filter of the shift report: dates and user.
 */
public class FilterByShiftActivity extends FilterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideRows(R.id.filter_partner_layout, R.id.filter_product_layout);
	}
}
