/*
 * Stores the daily time chosen in the picker as dailyHour and dailyminutes in Configuration's
 * preferences, then asks PushService to reschedule.
 */
package com.ixsalia.milestone;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.ixsalia.notification.PushService;

class ConfigurationTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final Configuration configuration;
	
	ConfigurationTimeSetListener(Configuration configuration) {
		this.configuration = configuration;
	}
	
	@Override
	public void onTimeSet(TimePicker timePicker, int hour, int min) {
		SharedPreferences.Editor preferenceEditor = configuration.preferences.edit();
		preferenceEditor.putInt("dailyHour", hour);
		preferenceEditor.putInt("dailyminutes", min);
		// commit() writes synchronously, so both values are saved before reschedule is called.
		preferenceEditor.commit();
		PushService.reschedule(configuration.getApplicationContext(), 3);
	}
}
