package com.ixsalia.report;

import android.os.Bundle;

import com.ixsalia.autoprint.R;

/**
 * Filter of the member reports: dates, user and member (nBpartnerID).
 */
public class FilterByMemberActivity extends FilterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideRows(R.id.filter_product_layout);
	}
}
