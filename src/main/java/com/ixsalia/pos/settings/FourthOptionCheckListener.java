/*
 * Stores the fourth cashier screen option in the SettingsStore passed in, each time its check box
 * changes; no commit is made here.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.util.SettingsStore;

class FourthOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CashierScreenSetting owner;

	private final SettingsStore store;

	FourthOptionCheckListener(CashierScreenSetting owner,
			SettingsStore store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		store.setFourthCashierOption(isChecked);
	}
}
