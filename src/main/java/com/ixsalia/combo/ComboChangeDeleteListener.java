/*
 * Handles the delete button on the combo change screen. It logs an analytics event and then asks
 * for confirmation in an alert dialog. The yes button goes to ComboDeleteConfirmListener, which
 * does the deletion, and the no button goes to ComboDeleteCancelListener. Both receive this
 * listener so they can reach the change screen.
 */
package com.ixsalia.combo;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.analytics.agent.ActivityTracker;

class ComboChangeDeleteListener implements View.OnClickListener {
	final ComboChange changeActivity;
	ComboChangeDeleteListener(ComboChange changeActivity) {
		this.changeActivity = changeActivity;
	}
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(changeActivity, "ixsalia_android_product_change_click_delete");
		new AlertDialog.Builder(changeActivity)
		.setTitle(changeActivity.getString(R.string.ol_deleteItem))
		.setMessage(changeActivity.getString(R.string.pc_delete_combo_message_item))
		.setPositiveButton(changeActivity.getString(R.string.ol_yes), new ComboDeleteConfirmListener(this))
		.setNegativeButton(changeActivity.getString(R.string.ol_no), new ComboDeleteCancelListener(this))
		.create()
		.show();
	}
}
