/*
 * Runs the same date checks as QueryIncomeClickListener: empty fields give a centered toast, and a
 * from date later than the to date opens dialog 2. A valid range only calls loadSummary on
 * incomeSumActivity.
 */
package com.ixsalia.milestone;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class SubmitIncomeQueryClickListener implements View.OnClickListener {
	final incomeSumActivity activity;
	
	SubmitIncomeQueryClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((activity.fromDateText.getText().toString().equals("")) || (activity.toDateText.getText().toString().equals(""))) {
			Toast toast = Toast.makeText(activity, R.string.r_dataToast, Toast.LENGTH_SHORT);
    		toast.setGravity(Gravity.CENTER, 0, 0);
    		toast.show();
		} else if (activity.fromYear>activity.toYear || (activity.fromYear==activity.toYear && activity.fromMonth>activity.toMonth) || (activity.fromYear==activity.toYear && activity.fromMonth==activity.toMonth && activity.fromDay>activity.toDay)) {
			activity.showDialog(2);
		} else {
		    activity.loadSummary();
		}
	}
}
