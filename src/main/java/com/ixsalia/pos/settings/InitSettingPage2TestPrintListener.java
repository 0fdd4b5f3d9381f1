/*
 * Runs a test print of the receipt template on the serial printer. It first checks that the port
 * and rate fields are filled in, then saves the settings before opening the printer. It prints the
 * requested number of copies and closes the printer. Any exception closes the printer if it was
 * opened and shows the failure toast in place of the success one.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;

class InitSettingPage2TestPrintListener implements View.OnClickListener {
    final InitSettingPage2 page;

    InitSettingPage2TestPrintListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onClick(View v) {
        if (page.isTextEmpty(page.serialPortView)) {
            Toast.makeText(page.getActivity(), page.getString(R.string.port_can_not_be_empty),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (page.isTextEmpty(page.serialRateView)) {
            Toast.makeText(page.getActivity(), page.getString(R.string.rate_can_not_be_empty),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Saving happens before ReceiptPrinter is created, so the test print runs after the values
        // on screen have been stored.
        page.saveSettings();

        ReceiptPrinter printer = null;
        try {
            printer = new ReceiptPrinter(page.getActivity());

            String copiesStr = page.copiesEdit.getText().toString().trim();
            // An empty copies field means one copy, while a value such as 3 loops three times,
            // each copy followed by line feeds and a carriage return. A value that is not a number
            // throws NumberFormatException, which ends in the failure toast. Zero or a negative
            // number prints nothing but still shows the success toast.
            int nCount = 1;

            if (copiesStr == null || "".equals(copiesStr)) {
                nCount = 1;
            } else {
                nCount = Integer.parseInt(copiesStr);
            }

            for (int i = 0; i < nCount; i++) {
                if ("58mm".equals(page.sizeView.getText().toString().trim())) {
                    printer.printItems(SerialPrinterFactory.buildReceiptTemplate(page.getActivity()));
                } else {
                    printer.printItems(SerialPrinterFactory.buildReceiptTemplate(page.getActivity()));
                }
                printer.feedLines();
                printer.carriageReturn();
            }

            printer.close();
            Toast.makeText(page.getActivity(), page.getString(R.string.successfully_saved),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // printer is still null if the ReceiptPrinter constructor threw; an error while
            // closing is ignored so that the failure toast is still shown.
            if (printer != null) {
                try {
                    printer.close();
                } catch (Exception ignored) {
                }
            }
            Toast.makeText(page.getActivity(),
                    page.getString(R.string.test_print_fail_tips), Toast.LENGTH_SHORT).show();
        }
    }
}
