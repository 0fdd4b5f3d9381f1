/*
 * Opens the Warehouse screen for a result with request code 2. Its result comes back to the
 * owner's onActivityResult under that code.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

class StoresWarehouseClickListener implements View.OnClickListener {
	final StoresBusinessModelSetting owner;

	StoresWarehouseClickListener(StoresBusinessModelSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, Warehouse.class);
		owner.startActivityForResult(intent, 2);
	}
}
