/*
 * Shows or hides the from-date, to-date and product rows of incomeSumActivity, using isFirstLoad
 * as the current state and flipping it on each click. The expand label alternates between the
 * minus and plus strings.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class ToggleExpandClickListener implements View.OnClickListener {
	final incomeSumActivity activity;
	
	ToggleExpandClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isFirstLoad true means the rows are currently visible, so this branch hides them through
		// the activity's stored layout fields.
		if (activity.isFirstLoad) {
	        activity.fromDateLayout.setVisibility(View.GONE);
	    	activity.toDateLayout.setVisibility(View.GONE);
	    	activity.productLayout.setVisibility(View.GONE);
	    	((TextView)activity.findViewById(R.id.i_expandedTxt)).setText(activity.getString(R.string.i_expandedButtonMinus));
	    	// The branch below shows the rows again, looking them up by id instead of using the
	    	// stored fields.
	    	activity.isFirstLoad = false;
		} else {
			((LinearLayout) activity.findViewById(R.id.i_FromDateLayout)).setVisibility(View.VISIBLE);
	    	((LinearLayout) activity.findViewById(R.id.i_ToDateLayout)).setVisibility(View.VISIBLE);
	    	((LinearLayout) activity.findViewById(R.id.i_productLayout)).setVisibility(View.VISIBLE);
	    	((TextView)activity.findViewById(R.id.i_expandedTxt)).setText(activity.getString(R.string.i_expandedButtonPlus));
	    	activity.isFirstLoad = true;
		}
	}
}
