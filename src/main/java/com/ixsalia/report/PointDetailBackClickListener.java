/*
 * Back button for PointDetail: a click finishes the activity and returns to the screen that opened
 * it.
 */
package com.ixsalia.report;

import android.view.View;

class PointDetailBackClickListener implements View.OnClickListener {
	final PointDetail pointDetail;
	
	PointDetailBackClickListener(final PointDetail aPointDetail) 
	{
		pointDetail = aPointDetail;
	}
	
	public void onClick(View v) 
	{
		pointDetail.finish();
	}
}
