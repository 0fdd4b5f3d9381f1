/*
 * Opens a picker of fixed baud rates for the customer display port, with the rate the given text
 * view already shows preselected. The chosen rate is handled by BaudRateSelectListener, which
 * receives the same array and view.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.pos.SpinnerDialog;

class BaudRateClickListener implements View.OnClickListener {

    final MainSetting mainSetting;
    private final TextView baudText;

    BaudRateClickListener(MainSetting mainSetting, TextView baudText) {
        this.mainSetting = mainSetting;
        this.baudText = baudText;
    }

    @Override
    public void onClick(View v) {
        String[] baudRates = {"2400", "4800", "9600", "19200", "38400",
                                "57600", "115200", "230400", "460800", "500000"};
        String currentBaudRate = baudText.getText().toString().trim();
        // Stays -1 when the shown text matches none of the options, and that -1 is what
        // setSelectedIndex receives.
        int currentIndex = -1;
        for (int i = 0; i < baudRates.length; i++) {
            if (baudRates[i].equals(currentBaudRate)) {
                currentIndex = i;
                break;
            }
        }
        SpinnerDialog dialog = new SpinnerDialog(mainSetting, baudRates, new BaudRateSelectListener(this, baudRates, baudText));
        dialog.setSelectedIndex(currentIndex);
        dialog.show();
    }
}
