/*
 * Switches the label printer screen between two connection layouts when the spinner changes.
 * Position 0 shows the serial port and rate rows. Position 1 shows the USB scan and USB printer
 * controls and refreshes the USB device list.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;

class TagLayoutSelectListener implements AdapterView.OnItemSelectedListener {
	final TagPrintSetting owner;

	TagLayoutSelectListener(TagPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// When PosConfig.DEFAULT_MODE equals 5, the layout stays as it is for every position.
		if (PosConfig.DEFAULT_MODE != 5) {
			Object obj = parent.getItemAtPosition(position);
			// Positions other than 0 and 1 change nothing. The cbWeixinForMarkPrinter visibility
			// set here later tells TagSaveClickListener whether to check the serial fields.
			if (position == 0) {
				owner.openUsbMarkPrinter.setVisibility(View.GONE);
				owner.cbWeixinForMarkPrinter.setVisibility(View.VISIBLE);
				owner.show_open_port.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
				owner.llPosSerialPort.setVisibility(View.VISIBLE);
				owner.llPosSerialPortRate.setVisibility(View.VISIBLE);
				owner.show_usb_scan.setVisibility(View.GONE);
			}
			if (position == 1) {// USB模式
				owner.show_usb_scan.setVisibility(View.VISIBLE);
				owner.refreshUsbDevices(false);
				owner.openUsbMarkPrinter.setVisibility(View.VISIBLE);
				owner.cbWeixinForMarkPrinter.setVisibility(View.GONE);
				owner.llPosSerialPort.setVisibility(View.GONE);
				owner.llPosSerialPortRate.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
