package com.ixsalia.report;

import android.os.Bundle;

import com.ixsalia.autoprint.R;

/**
 * Filter of the purchase report; its partner row lists the suppliers.
 */
public class FilterPurchaseActivity extends FilterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.filter_partner_layout).setOnClickListener(new PurchaseFilterClickListener(this));
	}
}
