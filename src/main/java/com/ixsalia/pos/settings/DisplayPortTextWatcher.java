package com.ixsalia.pos.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.SettingsStore;

/**
 * Writes the customer display's serial port (or, with rate set, its baud rate) to the store on
 * every change, without waiting for the save button.
 */
class DisplayPortTextWatcher implements TextWatcher {
	final CustomerDisplaySetting owner;
	private final SettingsStore store;
	private final boolean rate;

	DisplayPortTextWatcher(CustomerDisplaySetting owner, SettingsStore store, boolean rate) {
		this.owner = owner;
		this.store = store;
		this.rate = rate;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (rate)
			store.setCustomerDisplayBaudRate(s.toString().trim());
		else
			store.setCustomerDisplaySerialPort(s.toString().trim());
	}
}
