/*
 * Stores the third cashier screen option in the SettingsStore passed in, each time its check box
 * changes; no commit is made here.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class ThirdOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CashierScreenSetting owner;

	private final SettingsStore store;

	ThirdOptionCheckListener(CashierScreenSetting owner,
			SettingsStore store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		store.setThirdCashierOption(isChecked);
	}
}
