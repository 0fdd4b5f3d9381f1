/*
 * Opens the SerialPortPrinterSetting screen from the dining table fragment, passing an integer
 * extra named "position" with the value 2.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.settings.SerialPortPrinterSetting;

class PrinterSettingClickListener2 implements View.OnClickListener {
    final DiningTableFrament diningTableFrament;

    PrinterSettingClickListener2(DiningTableFrament diningTableFrament) {
        this.diningTableFrament = diningTableFrament;
    }

    public void onClick(View v) {
        Intent intent = new Intent(diningTableFrament.getActivity(), SerialPortPrinterSetting.class);
        // SerialPortPrinterSetting reads this extra; the value 2 is fixed for this button.
        intent.putExtra("position", 2);
        diningTableFrament.startActivity(intent);
    }
}
