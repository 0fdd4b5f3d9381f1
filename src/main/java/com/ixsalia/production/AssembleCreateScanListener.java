/*
 * Opens the ZXing CaptureActivity camera scanner from the assemble create screen; the result comes
 * back to the owner's onActivityResult with request code 0.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

class AssembleCreateScanListener implements View.OnClickListener {
    final Assemble_create owner;

    AssembleCreateScanListener(Assemble_create owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(owner, CaptureActivity.class);
        owner.startActivityForResult(openCameraIntent, 0);
    }
}
