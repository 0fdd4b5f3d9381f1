/*
 * Customer-display settings page. onCreateView binds the serial port row, the baud-rate row and an
 * enable check box, then fills them from SettingsStore; saveSettings writes the same three values
 * back. The picker listeners are fields created during construction and attached to the rows in
 * onCreateView.
 */
package com.ixsalia.pos.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

public class InitSettingPage4 extends Fragment {

	private CheckBox customerDisplayCheck;

	TextView serialPortText;
	TextView serialRateText;

	/**
	 * A null view, or text that trims to empty, counts as blank.
	 */
	final boolean isBlank(TextView tv) {
		String s = tv != null ? tv.getText().toString().trim() : null;
		return s == null || "".equals(s);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View modeOneLayout = inflater.inflate(R.layout.pos_initsetting_customerdisplay, null);
		serialPortText = (TextView) modeOneLayout.findViewById(R.id.etPosCustomerDisplaySerialPort);
		serialRateText = (TextView) modeOneLayout.findViewById(R.id.etPosCustomerDisplaySerialPorterRate);
		customerDisplayCheck = (CheckBox) modeOneLayout.findViewById(R.id.cbCustomerDisplay);

		LinearLayout layout = (LinearLayout) modeOneLayout.findViewById(R.id.llPosSerialPort);
		// Tapping the whole row, not just the text view, opens the port picker; the baud-rate row
		// below works the same way.
		layout.setOnClickListener(serialPortClickListener);

		layout = (LinearLayout) modeOneLayout.findViewById(R.id.llPosSerialPortRate);
		layout.setOnClickListener(serialRateClickListener);


		SettingsStore settings = new SettingsStore(getActivity());
		serialPortText.setText(settings.getCustomerDisplaySerialPort());
		serialRateText.setText(settings.getCustomerDisplaySerialRate());
		customerDisplayCheck.setChecked(settings.isCustomerDisplayEnabled());
		settings.close();


		// For any country other than CN, read from the current resource configuration, the check
		// box uses the English drawable.
		if(!getResources().getConfiguration().locale.getCountry().equals("CN")){
			customerDisplayCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
		}
		return modeOneLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	/** 串口 */
	View.OnClickListener serialPortClickListener = new ShowFirstPickerClickListener(this);

	/** Baud率  */
	View.OnClickListener serialRateClickListener = new ShowSecondPickerClickListener(this);

	View.OnClickListener refreshClickListener = new RefreshPage4ClickListener(this);
	View.OnClickListener serialPrinterBackClickListener = new SerialPrinterBackClickListener(this);
	View.OnClickListener testPrintClickListener = new TestPrintPage4ClickListener(this);

	/**
	 * Stores the trimmed text as it is, with no blank check, so an empty port or rate is saved as
	 * empty. It uses the views bound in onCreateView, so it must not run before the view exists.
	 */
	public void saveSettings() {
		String serialPort= serialPortText.getText().toString().trim();
		String serialRate= serialRateText.getText().toString().trim();

		SettingsStore settings = new SettingsStore(getActivity());
		settings.setCustomerDisplaySerialPort(serialPort);
		settings.setCustomerDisplaySerialRate(serialRate);
		settings.setCustomerDisplayEnabled(customerDisplayCheck.isChecked());
		settings.close();

		Toast.makeText(getActivity(), getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();

	}



}
