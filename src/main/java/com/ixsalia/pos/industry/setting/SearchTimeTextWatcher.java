/*
 * Validates the online-order search time after every edit. Whole numbers of 5 or more are saved to
 * settings, and anything else shows a toast naming the 5-second minimum. The other two watcher
 * callbacks do nothing.
 */
package com.ixsalia.pos.industry.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class SearchTimeTextWatcher implements TextWatcher {
	final QRCodeSetting owner;

	SearchTimeTextWatcher(QRCodeSetting setting) {
		this.owner = setting;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
        // Checks run on each keystroke. For example, typing "12" shows the toast at "1" and then
        // saves 12. Clearing the field toasts and keeps the old stored value.
        boolean validatedTime = false;
        String time = owner.searchTimeView.getText()
                .toString().trim();
        long rateTime = 0;
        try {
            if (time != null && !"".equals(time)) {
            	// Non-numeric text such as "5s" throws here and is caught, so it counts as
            	// invalid.
            	rateTime = Long.parseLong(time);
                if (rateTime >= 5) {
                	validatedTime = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (validatedTime) {
            SettingsStore settingsStore = new SettingsStore(owner.getActivity());
            settingsStore.setWeiorderSearchTime(rateTime);
            settingsStore.close();
        } else {
            Toast.makeText(
                    owner.getActivity(),
                    owner.getString(R.string.pos_minimum_rate)
                            + 5 + owner.getString(R.string.pos_seconds),
                    Toast.LENGTH_SHORT).show();
        }
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
}
