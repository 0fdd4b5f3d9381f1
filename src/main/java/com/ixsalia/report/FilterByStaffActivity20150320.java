package com.ixsalia.report;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * Filter of the records of one member (opened from the member's page): dates and user only.
 */
public class FilterByStaffActivity20150320 extends FilterActivity20150320 {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.filter_keyword_layout).setVisibility(View.GONE);
	}
}
