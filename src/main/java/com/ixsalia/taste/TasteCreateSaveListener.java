/*
 * Saves a new taste from TasteCreate's two fields. onClick requires a non-empty trimmed short name
 * and a full name that parses as a double. It then stages both values on a Taste under the column
 * names held in each EditText's tag and inserts the row. The insert's message is shown either way,
 * and on success the refresh flag is committed to SettingsStore and both fields are cleared so
 * another taste can be entered.
 */
package com.ixsalia.taste;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.Taste;
import com.ixsalia.util.SettingsStore;

class TasteCreateSaveListener implements View.OnClickListener {

	final TasteCreate activity;
	
	TasteCreateSaveListener(TasteCreate _activity){
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_unit_create_click_save");
		String shortName = activity.shortNameEdit.getText().toString().trim();
		if (shortName != "" && !shortName.equals(null) && shortName.length()> 0) {		
			/*防止用户输入数字以外的价格内容*/
			String fullName = activity.fullNameEdit.getText().toString().trim();
            if(fullName != null || !"".equals(fullName)){
                try
                {
                    // The parse only validates, and the trimmed text is what gets stored: "12.5"
                    // passes, while "abc" or an empty field throws and returns before any insert.
                    Double.parseDouble(fullName);
                }catch(NumberFormatException e)
                {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.stock_check_input_number),
                            1000).show(); 
                    return;
                }
            }
			
			Taste taste = new Taste(activity);
			taste.updateField(activity.shortNameEdit.getTag().toString(), 
					activity.shortNameEdit.getText().toString().trim());
			taste.updateField(activity.fullNameEdit.getTag().toString(), 
					activity.fullNameEdit.getText().toString().trim());
			boolean success = taste.insert();
			taste.close();
			Toast.makeText(activity.getApplicationContext(), taste.getMessage(), 1000).show();
			if(success){
				SettingsStore s = new SettingsStore(activity);
				// Records in SettingsStore that the taste data changed.
				s.setRefresh(true);
		    	s.commit();
		    	activity.shortNameEdit.setText("");
		    	activity.fullNameEdit.setText("");
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.taste_noInputMsg), 1000).show();
		}
	}

}
