/*
 * Persists the serial port picked in the dialog from SerialPortClickListener as the customer
 * display port and shows it in the text view.
 */
package com.ixsalia.pos.industry.setting;

import android.widget.TextView;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.util.SettingsStore;

class SerialPortSelectListener implements SpinnerDialog.OnItemSelectListener {

    final SerialPortClickListener clickListener;
    private final String[] portPaths;
    private final TextView portText;

    SerialPortSelectListener(SerialPortClickListener clickListener, String[] portPaths,  TextView portText) {
        this.clickListener = clickListener;
        this.portPaths = portPaths;
        this.portText = portText;
    }

    @Override
    public void onItemSelected(int selectedPosition) {
        SettingsStore settings = new SettingsStore(clickListener.mainSetting);
        // The paths array is the same one the dialog listed, so selectedPosition names the entry
        // the user saw.
        settings.setCustomerDisplayPort(portPaths[selectedPosition]);
        settings.save();
        portText.setText(portPaths[selectedPosition]);
    }
}
