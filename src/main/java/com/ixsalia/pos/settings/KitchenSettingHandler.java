/*
 * Turns result codes from the network printer test into short toasts, handled on the looper of the
 * thread that built this handler. Code 2 always shows the add-printer prompt. Codes 1, 3 and 4
 * word their text by how many entries setting.networkPrinters holds, and name the failing address
 * from msg.obj only when there is more than one printer.
 */
package com.ixsalia.pos.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class KitchenSettingHandler extends Handler {
    final KitchenSetting setting;

    KitchenSettingHandler(KitchenSetting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 2 is sent when the printer list is null and carries no address.
            case 2:
                Toast.makeText(setting, setting.getString(R.string.add_network_print), Toast.LENGTH_SHORT).show();
                break;

            case 1:
                // With exactly one printer the address is left out. With two or more, the ip
                // string from msg.obj goes between the IP label and the timeout text. A null or
                // empty list shows no toast at all.
                if (setting.networkPrinters != null && setting.networkPrinters.size() == 1) {
                    Toast.makeText(setting, setting.getString(R.string.connection_timed_out_please_check_and_try_again), Toast.LENGTH_SHORT).show();
                } else if (setting.networkPrinters != null && setting.networkPrinters.size() > 1) {
                    Toast.makeText(setting, setting.getString(R.string.ip) + (String) msg.obj + setting.getString(R.string.connection_timed_out_please_check_and_try_again), Toast.LENGTH_SHORT).show();
                }
                break;

            // Code 3 asks the user to check the printer port and follows the same one-versus-many
            // rule.
            case 3:
                if (setting.networkPrinters != null && setting.networkPrinters.size() == 1) {
                    Toast.makeText(setting, setting.getString(R.string.please_check) + setting.getString(R.string.printer_port),
                            Toast.LENGTH_SHORT).show();
                } else if (setting.networkPrinters != null && setting.networkPrinters.size() > 1) {
                    Toast.makeText(setting, setting.getString(R.string.please_check) + setting.getString(R.string.ip) + (String) msg.obj + setting.getString(R.string.printer_port),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // Code 4 asks the user to check the printer IP; PrinterTestTask sends it for refused
            // connections, unknown hosts and host-name timeouts.
            case 4:
                if (setting.networkPrinters != null && setting.networkPrinters.size() == 1) {
                    Toast.makeText(setting, setting.getString(R.string.please_check) + setting.getString(R.string.printer_ip), Toast.LENGTH_SHORT).show();
                } else if (setting.networkPrinters != null && setting.networkPrinters.size() > 1) {
                    Toast.makeText(setting, setting.getString(R.string.please_check) + setting.getString(R.string.ip) + (String) msg.obj + setting.getString(R.string.printer_ip),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Codes outside 1 to 4 show nothing here and are passed to the base Handler.
        super.handleMessage(msg);
    }
}
