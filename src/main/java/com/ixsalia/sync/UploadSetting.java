/*
 * Settings screen for automatic upload. One row toggles the auto-upload flag; a second row, shown
 * only while the flag is on, opens a picker for the upload cycle from 1 to 10. Values are read
 * from and written back through SettingsStore, with save called after each use. onCreate finds the
 * views, loads the stored values into them, and only then binds the click handlers.
 */
package com.ixsalia.sync;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.notification.PushService;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;

public class UploadSetting extends ActivityRoot implements View.OnClickListener {

	private Button backButton;
	private Button helpButton;
	private LinearLayout openLayout;
	private CheckBox uploadCheckBox;
	private LinearLayout timeSetLayout;
	private LinearLayout cycleSetLayout;

	TextView cycleNumText;

	private TextView titleText;

	/**
	 * The picker's choices. The option labels and the selected label are both built as the number
	 * plus the cycle unit string.
	 */
	int cycleNums[] = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	View.OnClickListener helpListener = new TestUploadClickListener(
			UploadSetting.this);

	/**
	 * Created on the first click on the cycle row and reused afterwards, together with
	 * cycleOptions.
	 */
	SpinnerDialog cyclePicker = null;
	String[] cycleOptions;
	SpinnerDialog.OnItemSelectListener cycleListener = new SyncTypeSelectedListener(
			UploadSetting.this);
	int cycleValue;

	private void bindClicks() {
		backButton.setOnClickListener(this);
		openLayout.setOnClickListener(this);
		timeSetLayout.setOnClickListener(this);
		cycleSetLayout.setOnClickListener(this);

	}

	void updateCycleValue(int type) {

		PushService.start(UploadSetting.this, 1);
	}

	/**
	 * true gives the open row its "up" background and shows the cycle row. false restores the
	 * plain background and hides the cycle row.
	 */
	private void updateOpenState(boolean state) {

		if (state) {
			openLayout
					.setBackgroundResource(R.anim.selector_rounded_rectangle_up);
			cycleSetLayout.setVisibility(View.VISIBLE);
		} else {
			openLayout
					.setBackgroundResource(R.anim.selector_rounded_rectangle);
			cycleSetLayout.setVisibility(View.GONE);
		}

	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		cycleNumText = (TextView) findViewById(R.id.upload_cycle_num);
		titleText.setText(getResources().getString(R.string.BRAND_NAME));

		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.GONE);
		helpButton.setOnClickListener(helpListener);
		
		openLayout = (LinearLayout) findViewById(R.id.ll_upload_open);
		uploadCheckBox = (CheckBox) findViewById(R.id.cb_upload);
		timeSetLayout = (LinearLayout) findViewById(R.id.ll_upload_time_set);
		cycleSetLayout = (LinearLayout) findViewById(R.id.ll_upload_cycle_set);
		
	}

	private void loadSettings() {
		SettingsStore s = new SettingsStore(UploadSetting.this);
		boolean state = s.isAutoUploadEnabled();
		
		uploadCheckBox.setChecked(state);

		updateOpenState(state);

		int tnum = s.getCycleNum();
		cycleNumText
				.setText(tnum
						+ getString(R.string.upload_setting_cycle_set_unit));
		s.save();
	}

	private void openTimeSetting() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_titlebar_back_btn:
			finish();
			break;

		case R.id.ll_upload_open:
			SettingsStore s = new SettingsStore(UploadSetting.this);
			// The checkbox drives the toggle: its old value is inverted on screen and the inverse
			// is stored. For example, a checked box becomes unchecked, the cycle row is hidden,
			// and false is saved.
			boolean state = uploadCheckBox.isChecked();
			uploadCheckBox.setChecked(!state);
			updateOpenState(!state);
			s.setAutoUploadEnabled(state ? false : true);
			s.save();
			break;

		case R.id.ll_upload_time_set:
			openTimeSetting();
			break;

		case R.id.ll_upload_cycle_set:
			
			if (cycleOptions == null) {
				cycleOptions = new String[cycleNums.length];
				// Example: cycleNums[2] is 3, which gives the label "3" followed by the unit.
				for (int i = 0; i < cycleNums.length; i++) {
					cycleOptions[i] = cycleNums[i] +getString(R.string.upload_setting_cycle_set_unit);
				}
			}
			
			if (cyclePicker == null) {
				cyclePicker = new SpinnerDialog(UploadSetting.this,
						cycleOptions, cycleListener);
				cyclePicker.setTitle(getString(R.string.upload_auto_no));
			}
			
			SettingsStore settingsStore = new SettingsStore(UploadSetting.this);
			// Reread on every open so the picker highlights the stored value. The label is built
			// exactly like the option labels, so a stored value from 1 to 10 matches one entry.
			cycleValue = settingsStore.getCycleNum();
			settingsStore.save();
			
			cyclePicker.setSelectedItem(cycleValue
					+ getString(R.string.upload_setting_cycle_set_unit));
			
			cyclePicker.show();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		// loadSettings and bindClicks both use views that initViews looks up, so it must run
		// first.
		initViews();
		loadSettings();
		bindClicks();

	}

}
