/*
 * Lists every serial device path found by SerialPortFinder in a picker, with the port the text
 * view shows preselected; SerialPortSelectListener stores the pick.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import com.ixsalia.pos.SpinnerDialog;

class SerialPortClickListener implements View.OnClickListener {

    final MainSetting mainSetting;
    private final TextView portText;

    SerialPortClickListener(MainSetting mainSetting, TextView portText) {
        this.mainSetting = mainSetting;
        this.portText = portText;
    }

    public void onClick(View v) {
        SerialPortFinder finder = new SerialPortFinder();
        // The device list is read fresh on every click, so devices added since the last click
        // appear.
        String[] portPaths = finder.getAllDevicesPath();
        String currentPort = portText.getText().toString().trim();
        // Stays -1 when the shown port is not among the found paths.
        int currentIndex = -1;
        for (int i = 0; i < portPaths.length; i++) {
            if (portPaths[i].equals(currentPort)) {
                currentIndex = i;
                break;
            }
        }
        SpinnerDialog dialog = new SpinnerDialog(mainSetting, portPaths, new SerialPortSelectListener(this, portPaths,  portText));
        dialog.setSelectedIndex(currentIndex);
        dialog.show();
    }
}
