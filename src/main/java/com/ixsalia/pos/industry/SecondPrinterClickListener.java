package com.ixsalia.pos.industry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.settings.SerialPortPrinterSetting;

/**
 * Handles the second printer menu item click.
 *
 * <p>Opens the serial port printer setting activity at position 2.
 */
class SecondPrinterClickListener implements View.OnClickListener {

    final Activity simpleActivity;

    SecondPrinterClickListener(Activity activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(simpleActivity, com.ixsalia.pos.settings.SerialPortPrinterSetting.class);
        intent.putExtra("position", 2);
        simpleActivity.startActivity(intent);
    }
}
