package com.ixsalia.pos.industry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.settings.SerialPortPrinterSetting;

/**
 * Handles the "Serial port printer" menu item click.
 *
 * <p>Opens the serial-port printer setting activity at position 5.
 */
class SerialPortPrinterClickListener implements View.OnClickListener {

    final Activity simpleActivity;

    SerialPortPrinterClickListener(Activity activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(simpleActivity, com.ixsalia.pos.settings.SerialPortPrinterSetting.class);
        // The target screen reads "position" to pick its entry; this button uses 5.
        intent.putExtra("position", 5);
        simpleActivity.startActivity(intent);
    }
}
