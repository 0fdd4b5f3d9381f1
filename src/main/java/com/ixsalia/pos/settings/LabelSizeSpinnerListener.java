/*
 * Switches page 5's layout when the label printer type spinner changes. Position 0 shows the
 * serial port and rate rows and weixinCheck, and hides the USB controls. Position 1 does the
 * reverse and refreshes the USB list at once. Any other position changes nothing.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;

class LabelPrinterTypeListener implements AdapterView.OnItemSelectedListener {

    final InitSettingPage5 page;
    LabelPrinterTypeListener(InitSettingPage5 page) {
        this.page = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowid) {
        // Mode 5 leaves the layouts unchanged
        if (PosConfig.DEFAULT_MODE != 5) {
            parent.getItemAtPosition(position);
            // Only position 0 sets showOpenPortLayout's rounded-top background; position 1 never
            // resets it, so that background stays after switching to USB.
            if (position == 0) {
                page.usbPrinterCheck.setVisibility(View.GONE);
                // TestPrintPage5ClickListener checks this visibility before it decides whether to
                // require the serial port and rate.
                page.weixinCheck.setVisibility(View.VISIBLE);
                page.showOpenPortLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
                page.serialPortLayout.setVisibility(View.VISIBLE);
                page.serialRateLayout.setVisibility(View.VISIBLE);
                page.usbScanLayout.setVisibility(View.GONE);
            }
            if (position == 1) {
                // refreshUsbList(false) runs as soon as USB mode is selected, while the USB scan
                // button calls it with true.
                page.usbScanLayout.setVisibility(View.VISIBLE);
                page.refreshUsbList(false);
                page.usbPrinterCheck.setVisibility(View.VISIBLE);
                page.weixinCheck.setVisibility(View.GONE);
                page.serialPortLayout.setVisibility(View.GONE);
                page.serialRateLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
