/*
 * Starts the barcode capture activity for a result with request code 0; the scanned value comes
 * back through productOperationActivity's onActivityResult.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

class ScanBarcodeClickListener implements View.OnClickListener {
	final productOperationActivity operationActivity;
	ScanBarcodeClickListener(productOperationActivity operationActivity){
		this.operationActivity=operationActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(operationActivity, CaptureActivity.class);
		operationActivity.startActivityForResult(intent, 0);
	}
}
