package com.ixsalia.backup;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.autoprint.R;
import com.ixsalia.notification.PushService;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;

import java.util.Arrays;

/**
 * Settings of the automatic backup: on or off, the time of day, the frequency (every how many days),
 * how many automatic backups are kept, and whether its result is pushed as a notification.
 */
public class BackUpSetting extends ActivityRoot {
	String[] frequencyLabels;
	String[] frequencyValues;
	String[] intervalValues = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	String intervalUnit;
	TextView frequencyText, intervalText;
	Spinner frequencySettingButton, intervalSettingButton;
	private CheckBox autoBackupBox, pushBox;
	private TextView timeText;
	private View autoSettingsLayout;
	int hour, minute;
	TimeSetListener timeSetListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_setting);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.backup_Setting_title);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new SettingFinishClickListener(this));
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
		autoBackupBox = (CheckBox) findViewById(R.id.backup_auto_cb);
		autoBackupBox.setOnClickListener(new AutoBackupToggleListener(this));
		pushBox = (CheckBox) findViewById(R.id.backup_push_cb);
		pushBox.setOnClickListener(new PushToggleListener(this));
		autoSettingsLayout = findViewById(R.id.backup_auto_settings);
		autoSettingsLayout.setOnClickListener(new EmptyClickListener(this));
		timeText = (TextView) findViewById(R.id.backup_time_text);
		findViewById(R.id.backup_time_layout).setOnClickListener(new TimePickerClickListener(this));
		frequencyLabels = new String[] { getString(R.string.backup_Interval_1), getString(R.string.backup_Interval_2),
				getString(R.string.backup_Interval_3), getString(R.string.backup_Interval_4), getString(R.string.backup_Interval_5),
				getString(R.string.backup_Interval_6), getString(R.string.backup_Interval_7), getString(R.string.backup_Interval_8) };
		frequencyValues = getResources().getStringArray(R.array.entriesValue_backup_Interval);
		intervalUnit = getString(R.string.backup_Setting_numsUnit);
		SettingsStore settings = new SettingsStore(this);
		frequencyText = (TextView) findViewById(R.id.backup_frequency_text);
		findViewById(R.id.backup_frequency_layout).setOnClickListener(new SettingClickRelayListener(this));
		frequencySettingButton = (Spinner) findViewById(R.id.backup_frequency_spinner);
		frequencySettingButton.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, frequencyLabels));
		frequencySettingButton.setSelection(Math.max(0, Arrays.asList(frequencyValues).indexOf("" + settings.getBackupFrequency())));
		frequencyText.setText(frequencyLabels[frequencySettingButton.getSelectedItemPosition()]);
		frequencySettingButton.setOnItemSelectedListener(new FrequencySelectedListener(this));
		intervalText = (TextView) findViewById(R.id.backup_interval_text);
		findViewById(R.id.backup_interval_layout).setOnClickListener(new SettingClickForwardListener(this));
		intervalSettingButton = (Spinner) findViewById(R.id.backup_interval_spinner);
		intervalSettingButton.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, intervalValues));
		intervalSettingButton.setSelection(Math.max(0, Arrays.asList(intervalValues).indexOf("" + settings.getBackupInterval())));
		intervalText.setText(intervalValues[intervalSettingButton.getSelectedItemPosition()] + intervalUnit);
		intervalSettingButton.setOnItemSelectedListener(new IntervalSelectedListener(this));
		refreshViews();
	}

	/** Shows the stored switches and time; the automatic backup rows only while it is on. */
	final void refreshViews() {
		SettingsStore settings = new SettingsStore(this);
		autoBackupBox.setChecked(settings.isAutoBackupEnabled());
		pushBox.setChecked(settings.isPushEnabled());
		autoSettingsLayout.setVisibility(settings.isAutoBackupEnabled() ? View.VISIBLE : View.GONE);
		timeText.setText(String.format("%02d:%02d", settings.getBackupHour(), settings.getBackupMinute()));
		PushService.schedule(this, 2);
	}

	final void onFrequencyChanged() {
		PushService.schedule(this, 2);
	}

	class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
			SettingsStore settings = new SettingsStore(BackUpSetting.this);
			settings.setBackupHour(hourOfDay);
			settings.setBackupMinute(minuteOfHour);
			settings.commit();
			refreshViews();
		}
	}
}
