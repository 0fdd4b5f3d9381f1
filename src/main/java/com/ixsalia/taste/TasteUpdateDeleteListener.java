/*
 * Deletes the taste shown in TasteUpdate. When tasteId is "0" it only shows ud_ChooseUnitMsg.
 * Otherwise it calls softDelete with the id, stages the id and the current short name on a Taste,
 * runs delete, and shows the resulting message. On success it commits the refresh flag and
 * finishes the screen.
 */
package com.ixsalia.taste;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.Taste;
import com.ixsalia.util.SettingsStore;

class TasteUpdateDeleteListener implements View.OnClickListener {
	
	final TasteUpdate activity;
	
	TasteUpdateDeleteListener(TasteUpdate _activity){
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tasteId.equals("0")) {
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ud_ChooseUnitMsg), 1000).show();
		} else {
			Taste mTaste = new Taste(activity);
			mTaste.softDelete(activity.tasteId+"");
			// getIdField supplies the key column name, so the id is staged under whatever column
			// Taste uses as its identifier.
			mTaste.updateField(mTaste.getIdField(), activity.tasteId+"");
			mTaste.updateField(activity.shortNameEdit.getTag().toString(), activity.shortNameEdit.getText().toString());
			boolean success = mTaste.delete();
			mTaste.close();
			Toast.makeText(activity.getApplicationContext(), mTaste.getMessage(), 1000).show();
			if(success){
				SettingsStore s = new SettingsStore(activity);
				s.setRefresh(true);
		    	s.commit();
				activity.finish();
			}
		}
	}
}
