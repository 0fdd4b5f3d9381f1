package com.ixsalia.bpartnertype;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.PartnerType;

/**
 * Handles the delete button on the update screen. While partnerTypeId is still "0", it only shows
 * a toast. Otherwise it calls removeById with the id, puts the id and the current short name into
 * the helper, and calls showSaveResult for a success flag. The helper's message is shown, and on
 * success the screen closes so the list reloads in its onResume.
 */
class UpdateDeleteClickListener implements View.OnClickListener {
	final BPartnerTypeUpdate activity;

	UpdateDeleteClickListener(BPartnerTypeUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// "0" is partnerTypeId's initial value, meaning no record was loaded.
		if (activity.partnerTypeId.equals("0")) {
			Toast toast = Toast.makeText(
					activity.getApplicationContext(),
					activity.getString(R.string.ud_ChooseUnitMsg),					
				    1000); 

				toast.show(); 
				return;
		}
		
		PartnerType partnerType = new PartnerType(activity);
		partnerType.removeById(activity.partnerTypeId + "");
		partnerType.put(partnerType.getIdColumn(), activity.partnerTypeId + "");

		partnerType.put(activity.shortNameEdit.getTag().toString(),
				activity.shortNameEdit.getText().toString());
		
		// The boolean from the helper decides below whether the screen closes.
		boolean showSaveResult = partnerType.showSaveResult();
		partnerType.close();
	    
	    String ResultMsg = partnerType.getResultMessage(); 
		Toast toast = Toast.makeText(activity.getApplicationContext(),
		ResultMsg, 1000);
		toast.show();
		// On failure the screen stays open and the toast shows the helper's message.
		if (showSaveResult) {
			activity.finish();
		}
	}
}
