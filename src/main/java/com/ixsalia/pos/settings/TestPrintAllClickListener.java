/*
 * Saves page 3, then sends a sample receipt to each network printer in networkPrinterList whose
 * isOpen flag is true, using that entry's ip and port. The receipt width follows posSizeText:
 * exactly 80mm prints the large sample, and any other text prints the small one. A failure on one
 * printer shows a toast naming its ip, and the loop moves on to the next printer. With no list at
 * all, a toast asks the user to add a network printer.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

class TestPrintAllClickListener implements View.OnClickListener {

    final InitSettingPage3 page;

    TestPrintAllClickListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.saveSettings();
        String ip;
        int port;
        if (page.networkPrinterList != null) {
            for (int i = 0; i < page.networkPrinterList.size(); i++) {
                // Each entry needs a Boolean under isOpen for this cast and unboxing to work.
                if ((Boolean) page.networkPrinterList.get(i).get("isOpen")) {
                    ip = page.networkPrinterList.get(i).get("ip").toString();
                    // The port is read through toString, so either an Integer or a numeric string
                    // parses.
                    port = Integer.valueOf(page.networkPrinterList.get(i).get("port").toString());
                    try {
                        SerialPrinter pd = new SerialPrinter(page.getActivity(), ip, port);
                        SettingsStore settings = new SettingsStore(page.getActivity());
                        int copyCount = settings.getCopyCount();
                        settings.commit();
                        if ("80mm".equals(page.posSizeText.getText().toString().trim())) {
                            // The sample is nulled and then rebuilt for every printer, so each job
                            // prints text built on this click.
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
                    } catch (Exception e) {
                        Toast.makeText(page.getActivity(), page.getString(R.string.ip) + ip
                                + page.getString(R.string.test_print_fail_tips), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        } else {
            Toast.makeText(page.getActivity(), page.getString(R.string.add_network_print), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
