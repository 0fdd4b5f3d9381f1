/*
 * Opens orderList for the whole picked range with date source modeNone and the selected product.
 * The start date is the static endTime, set from the from picker, and the end date is beginTime,
 * set from the to picker. Both are sent as millisecond strings.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenOrderListClickListener implements View.OnClickListener {
	final incomeSumActivity activity;
	
	OpenOrderListClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Intent myIntent = new Intent();
	    myIntent.setClass(activity, orderList.class);
	    Bundle myBundle = new Bundle();
	    myBundle.putString("sStartDate", new StringBuilder().append(incomeSumActivity.endTime).toString());
	    myBundle.putString("sEndDate", new StringBuilder().append(incomeSumActivity.beginTime).toString());
	    myBundle.putInt("nDateSource", incomeSumActivity.modeNone);
	    myBundle.putLong("nProductID", activity.selectedProductId);
	    myIntent.putExtras(myBundle);
	    activity.startActivityForResult(myIntent, 0);
	}
}
