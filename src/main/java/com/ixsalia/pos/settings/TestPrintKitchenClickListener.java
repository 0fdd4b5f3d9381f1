/*
 * Test prints a sample receipt on the kitchen serial printer. An empty port or rate field stops it
 * with a toast before anything is saved. Otherwise the settings are saved and a SerialPrinter is
 * opened on the trimmed port and rate. The sample chosen by serialPosSizeView is then printed with
 * the stored serial copy count: exactly 80mm selects the large sample, and any other text the King
 * sample. Any exception is logged and reported with a failure toast.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

class TestPrintKitchenClickListener implements View.OnClickListener {

    final KitchenSetting setting;

    TestPrintKitchenClickListener(KitchenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // The port is checked before the rate, so when both are empty only the port message shows.
        if (setting.isEmptyText(setting.serialPortView)) {
            Toast.makeText(setting, setting.getString(R.string.port_can_not_be_empty),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (setting.isEmptyText(setting.serialPortRateView)) {
            Toast.makeText(setting, setting.getString(R.string.rate_can_not_be_empty),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        setting.saveSettings();
        String serialport;
        String serialportrate;
        try {
            serialport = setting.serialPortView.getText().toString().trim();
            serialportrate = setting.serialPortRateView.getText().toString().trim();
            SerialPrinter pd = new SerialPrinter(setting, serialport, serialportrate);
            SettingsStore settings = new SettingsStore(setting);
            int copyCount = settings.getSerialPrintCount();
            settings.commit();

            if ("80mm".equals(setting.serialPosSizeView.getText().toString().trim())) {
                setting.sampleTextLarge = null;
                setting.buildLargeSampleText();
                pd.printReceipt(setting.sampleTextLarge, "100001", copyCount);
            } else {
                setting.sampleTextKing = null;
                setting.buildKingSampleText();
                pd.printReceipt(setting.sampleTextKing, "100001", copyCount);
            }
            // The connection check, flush and close run after printReceipt, so a print error skips
            // them and lands in the catch.
            pd.checkConnection();
            pd.flush();
            pd.close();
            Toast.makeText(setting, setting.getString(R.string.successfully_saved),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(setting, setting.getString(R.string.test_print_fail_tips),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
