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
		// In mode 5 the layout is left unchanged.
		if (PosConfig.mode != 5) {
			Object obj = parent.getItemAtPosition(position);
			// Position 0 shows the serial port and rate rows; position 1 hides them and shows USB
			// scanning.
			if (position == 0) {
				owner.usbOpenCheckBox.setVisibility(View.GONE);
				owner.weixinCheckBox.setVisibility(View.VISIBLE);
				owner.openPortLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
				owner.serialPortLayout.setVisibility(View.VISIBLE);
				owner.serialRateLayout.setVisibility(View.VISIBLE);
				owner.usbScanLayout.setVisibility(View.GONE);
			}
			// Any position other than 0 or 1 changes nothing.
			if (position == 1) {// USB模式
				owner.usbScanLayout.setVisibility(View.VISIBLE);
				owner.refreshUsbDevices(false);
				owner.usbOpenCheckBox.setVisibility(View.VISIBLE);
				owner.weixinCheckBox.setVisibility(View.GONE);
				owner.serialPortLayout.setVisibility(View.GONE);
				owner.serialRateLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
