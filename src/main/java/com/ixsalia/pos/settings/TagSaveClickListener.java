/*
 * Saves the label printer settings and prints a test label whose size comes from tvPosTagSize. The
 * serial port and rate must be filled only while the serial layout shows. TagLayoutSelectListener
 * marks that layout by making cbWeixinForMarkPrinter visible.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class TagSaveClickListener implements View.OnClickListener {
	final TagPrintSetting owner;

	TagSaveClickListener(TagPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.cbWeixinForMarkPrinter.getVisibility() == View.VISIBLE) {
			if (owner.isViewEmpty(owner.etPosSerialPortForMarkPrinter)) {
				Toast.makeText(owner,
						owner.getString(R.string.port_can_not_be_empty), Toast.LENGTH_SHORT)
						.show();
				// Returning here leaves the settings unsaved and prints nothing.
				return;
			} else if (owner.isViewEmpty(owner.etPosSerialPorterRateForMarkPrinter)) {
				Toast.makeText(owner,
						owner.getString(R.string.rate_can_not_be_empty), Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}

		owner.saveSettings();
		new SettingsStore(owner).commit();

		// Any text other than exactly "40*30", including an empty field, prints the 60*40 test
		// label.
		if ("40*30".equals(owner.tvPosTagSize.getText().toString().trim())) {
			owner.printTestLabel40x30();
		} else {
			owner.printTestLabel60x40();
		}
	}
}
