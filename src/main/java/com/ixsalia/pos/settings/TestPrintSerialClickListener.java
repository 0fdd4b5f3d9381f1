/*
 * Test prints a sample receipt on page 3's serial printer. A blank port or rate field stops it
 * with a toast before saving. Otherwise the settings are saved and a SerialPrinter is opened on
 * the trimmed port and rate texts. The stored serial copy count sets the number of copies, and
 * serialPosSizeText picks the sample: exactly 80mm gives the large one, and anything else the
 * small one. Any exception is logged and shown as a failure toast, and the success toast appears
 * only after close returns.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

class TestPrintSerialClickListener implements View.OnClickListener {

    final InitSettingPage3 page;

    TestPrintSerialClickListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.isBlank(page.serialPortText)) {
            Toast.makeText(page.getActivity(),
                    page.getString(R.string.port_can_not_be_empty),
                    android.widget.Toast.LENGTH_SHORT).show();
            return;
        } else if (page.isBlank(page.serialRateText)) {
            Toast.makeText(page.getActivity(),
                    page.getString(R.string.rate_can_not_be_empty),
                    android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        page.saveSettings();
        String serialport;
        String serialportrate;
        try {
            serialport = page.serialPortText.getText().toString().trim();
            serialportrate = page.serialRateText.getText().toString().trim();
            SerialPrinter pd = new SerialPrinter(page.getActivity(), serialport, serialportrate);
            int copyCount = new SettingsStore(page.getActivity()).getSerialPrintCount();
            if ("80mm".equals(page.serialPosSizeText.getText().toString().trim())) {
                // The cached sample is set to null before its build method runs, so each test
                // prints one built on this click.
                page.sampleReceiptLarge = null;
                page.buildSampleReceiptLarge();
                pd.printReceipt(page.sampleReceiptLarge, "100001", copyCount);
            } else {
                page.sampleReceiptSmall = null;
                page.buildSampleReceiptSmall();
                pd.printReceipt(page.sampleReceiptSmall, "100001", copyCount);
            }
            pd.checkConnection();
            pd.flush();
            pd.close();
            Toast.makeText(page.getActivity(), page.getString(R.string.successfully_saved),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(page.getActivity(), page.getString(R.string.test_print_fail_tips),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
