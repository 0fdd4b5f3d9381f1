/*
 * Submits feedback typed on inputFeedback. Blank or whitespace-only text shows a toast and stops.
 * Otherwise the trimmed text is saved to the local database, a cancelable progress dialog appears,
 * and SubmitFeedbackRunnable runs on a new thread.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class SubmitFeedbackClickListener implements View.OnClickListener {
	final inputFeedback activity;
	
	SubmitFeedbackClickListener(inputFeedback activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String feedback = ((EditText)activity.findViewById(R.id.if_feedback)).getText().toString().trim();
		if("".equals(feedback)){
			 Toast.makeText(activity, activity.getString(R.string.ifj_pls_input), Toast.LENGTH_SHORT).show();
			 return;
		}
		
		LocalDatabase database = new LocalDatabase(activity);
		// The feedback is stored locally before the dialog appears and before the thread starts.
		database.saveFeedback(feedback);
		database.close();
		
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pb_title), activity.getString(R.string.pb_feedback_submitting));
		activity.progressDialog.setCancelable(true);
		
		Thread thread = new Thread(new SubmitFeedbackRunnable(this));
    	thread.start();
	}
}
