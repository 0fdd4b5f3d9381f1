package com.ixsalia.bpartnertype;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.PartnerType;

/**
 * Saves edits from the update screen. The short name goes through the same emptiness check as in
 * the create screen. The steps are then: call removeById with the current id, put that same id
 * under getIdColumn(), put both edited values, and call update(). Unlike the create screen, a
 * blank full name is saved as typed, without the "100" default.
 */
class UpdateSaveClickListener implements View.OnClickListener {
	final BPartnerTypeUpdate activity;

	UpdateSaveClickListener(BPartnerTypeUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_create_click_save");
		
		String bpType = activity.shortNameEdit.getText().toString().trim();
		String alias = activity.fullNameEdit.getText().toString().trim();
		// Trimming means "  " counts as empty, so a toast appears and nothing is written.
		if(bpType == "" || bpType.equals(null) || bpType.length() <=0 ){
			Toast toast = Toast.makeText(
					activity.getApplicationContext(),
					activity.getString(R.string.bpartertype_noInputMsg), 1000);
			toast.show();
			return;
		}
		PartnerType partnerType = new PartnerType(activity);
		partnerType.removeById(activity.partnerTypeId + "");
		// The id string, for example "7", is put under the helper's id column next to the edited
		// values.
		partnerType.put(partnerType.getIdColumn(), activity.partnerTypeId + "");

		partnerType.put(activity.shortNameEdit.getTag().toString(), bpType);
		// Both values are keyed by the edit fields' tags, the same keys loadPartnerType used to
		// read them.
		partnerType.put(activity.fullNameEdit.getTag().toString(), alias);
		
    	boolean showSaveResult = partnerType.update();
	    partnerType.close(); 
	    
	    String ResultMsg = partnerType.getResultMessage(); 
		Toast toast = Toast.makeText(activity.getApplicationContext(),
		ResultMsg, 1000);
		toast.show();
		// Only success closes the screen. On failure the user stays on it with the message shown.
		if (showSaveResult) {
			activity.finish();
		}
	}
}
