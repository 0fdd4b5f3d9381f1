/*
 * Saves edits made on TasteUpdate. onClick applies the same checks as TasteCreateSaveListener: a
 * non-empty trimmed short name and a full name that parses as a double. It then stages the id and
 * both trimmed values on a Taste and calls update. The result message is shown either way; on
 * success the refresh flag is committed and the activity finishes, and TasteList reloads its rows
 * in its own onResume.
 */
package com.ixsalia.taste;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.Taste;
import com.ixsalia.util.SettingsStore;

class TasteUpdateSaveListener implements View.OnClickListener {

	final TasteUpdate activity;
	
	TasteUpdateSaveListener(TasteUpdate _activity){
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_unit_create_click_save");
		String shortName = activity.shortNameEdit.getText().toString().trim();
		// Both values are trimmed once here, and these trimmed strings are the ones written.
		String fullName = activity.fullNameEdit.getText().toString().trim();
		if (shortName != "" && !shortName.equals(null) && shortName.length() > 0) {
			/*防止用户输入数字以外的价格内容*/
            if(fullName != null || !"".equals(fullName)){
                try
                {
                    // Validation only: "8" or "8.50" parses and is stored as typed, while an empty
                    // field throws and returns before any write.
                    Double.parseDouble(fullName);
                }catch(NumberFormatException e)
                {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.stock_check_input_number),
                            1000).show(); 
                    return;
                }
            }
			Taste mTaste = new Taste(activity);
			// The row is passed to softDelete with tasteId before the id and the new values are
			// staged and update() writes them.
			mTaste.softDelete(activity.tasteId+"");
			mTaste.updateField(mTaste.getIdField(), activity.tasteId+"");
			mTaste.updateField(activity.shortNameEdit.getTag().toString(), shortName);
			mTaste.updateField(activity.fullNameEdit.getTag().toString(), fullName);
			// update writes the staged id and values, and its success decides whether the screen
			// closes.
			boolean success = mTaste.update();
			mTaste.close();
			Toast.makeText(activity.getApplicationContext(), mTaste.getMessage(), 1000).show();
			if(success){
				SettingsStore s = new SettingsStore(activity);
				s.setRefresh(true);
		    	s.commit();
				activity.finish();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.taste_noInputMsg), 1000).show();
		}
	}

}
