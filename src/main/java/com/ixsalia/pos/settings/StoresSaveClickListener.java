/*
 * Saves the warehouse selection on click and then shows a success toast. The business mode is not
 * saved here; BusinessModeSelectListener commits it when it is picked.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

class StoresSaveClickListener implements View.OnClickListener {
	final StoresBusinessModelSetting owner;

	StoresSaveClickListener(StoresBusinessModelSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveWarehouseSelection();

		Toast.makeText(owner, "保存成功", Toast.LENGTH_SHORT).show();
	}
}
