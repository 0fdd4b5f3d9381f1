/*
 * Validates the create screen's input and inserts a new partner type. An empty short name shows a
 * toast and stops. A blank full name is replaced by "100". Both values are put under column keys
 * taken from the edit fields' tags, and insert() reports success. The result message is shown
 * either way, and on success the fields reset while the screen stays open for another entry.
 */
package com.ixsalia.bpartnertype;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.PartnerType;

class CreateSaveClickListener implements View.OnClickListener {
	final BPartnerTypeCreate activity;

	CreateSaveClickListener(BPartnerTypeCreate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_create_click_save");
		String bpartnerType="";
		
		bpartnerType = activity.shortNameEdit.getText().toString().trim(); 
		// The text is trimmed first, so input of only spaces such as "   " has length 0 and is
		// rejected.
		if(bpartnerType == "" || bpartnerType.equals(null) || bpartnerType.length() <=0 ){
			Toast toast = Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.bpartertype_noInputMsg), 1000);
			toast.show();
			return;
		}
		PartnerType partnerType = new PartnerType(activity);
		partnerType.put(activity.shortNameEdit.getTag().toString(), activity.shortNameEdit.getText().toString().trim());
		
		String fullName = activity.fullNameEdit.getText().toString().trim(); 
		// For example, a blank full name is stored as "100", the same default that
		// initDefaultValues shows.
		if(fullName == null || "".equals(fullName)){
			fullName = "100";
		}
		partnerType.put(activity.fullNameEdit.getTag().toString(), fullName);
		boolean showSaveResult = partnerType.insert();
		partnerType.close();
    	
	    // The helper's message is shown whether the insert succeeded or failed.
	    String ResultMsg = partnerType.getResultMessage();
		Toast toast = Toast.makeText(activity.getApplicationContext(),
		ResultMsg, 1000);
		toast.show();
		if (showSaveResult) {
			// Only a successful insert resets the fields. The list picks up the new row in its
			// onResume.
			activity.shortNameEdit.setText("");
			activity.fullNameEdit.setText("100");
		}
	}
}
