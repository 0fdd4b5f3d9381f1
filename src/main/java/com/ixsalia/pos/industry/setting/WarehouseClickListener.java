/*
 * Opens the Warehouse activity from the business-model screen.
 */
package com.ixsalia.pos.industry.setting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

class WarehouseClickListener implements View.OnClickListener {
    final StoresBusinessModelSetting owner;

    WarehouseClickListener(StoresBusinessModelSetting setting) {
        this.owner = setting;
    }

	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), Warehouse.class);
        // Started through the fragment with request code 2, so the result is delivered to that
        // fragment's onActivityResult.
        owner.startActivityForResult(intent, 2);
	}
}
