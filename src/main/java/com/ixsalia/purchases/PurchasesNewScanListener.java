/*
 * Handles the scan button. It advances the item number, then opens the barcode capture screen for
 * a result with request code 0.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

class PurchasesNewScanListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewScanListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
        owner.incrementItemNo();
		Intent in = new Intent();
		in.setClass(owner, CaptureActivity.class); // 设置要启动的类
		owner.startActivityForResult(in, 0); // 启动activity
	}

}
