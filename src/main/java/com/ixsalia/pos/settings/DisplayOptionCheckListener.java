/*
 * Each time the check box changes, writes the customer display option straight into the
 * SettingsStore passed in. No commit is called here, so persisting is left to the store's owner.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class DisplayOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CustomerDisplaySetting owner;

	private final SettingsStore store;

	DisplayOptionCheckListener(CustomerDisplaySetting owner,
			SettingsStore store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		store.setCustomerDisplayOption(isChecked);
	}
}
