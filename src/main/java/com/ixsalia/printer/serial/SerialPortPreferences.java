/*
 * Serial port settings screen: it loads the preference layout, fills the DEVICE list from the port
 * finder, shows both stored values as summaries and attaches listeners that refresh each summary
 * on change.
 */
package com.ixsalia.printer.serial;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import android_serialport_api.SerialPortFinder;

import com.ixsalia.autoprint.R;

public class SerialPortPreferences extends PreferenceActivity {
	private SerialPortFinder finder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finder = new SerialPortFinder();
		this.addPreferencesFromResource(R.xml.printer_serial_port_preferences);

		ListPreference devices = (ListPreference) this
				.findPreference("DEVICE");
		
		// Names and paths are parallel arrays: the list shows the name and stores the path at the
		// same index, and that path is what the summary then shows.
		String[] entries = finder.getAllDevices();
		
		String[] entryValues = finder.getAllDevicesPath();
		
		devices.setEntries(entries);
		devices.setEntryValues(entryValues);
		devices.setSummary(devices.getValue());
		devices.setOnPreferenceChangeListener(new DeviceSummaryListener(this));

		ListPreference baudrates = (ListPreference) this
				.findPreference("BAUDRATE");
		baudrates.setSummary(baudrates.getValue());
		baudrates.setOnPreferenceChangeListener(new BaudrateSummaryListener(this));
	}
}
