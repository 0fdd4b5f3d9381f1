/*
 * Opens the ZXing camera capture screen to scan a code, using request code 0. The scan result
 * therefore comes back to the assembly screen's result handler under that code.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

class AssembleScanClickListener implements View.OnClickListener
{
    final Assemble_Template activity;

    AssembleScanClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(activity, CaptureActivity.class);
        activity.startActivityForResult(openCameraIntent, 0);
    }
}
