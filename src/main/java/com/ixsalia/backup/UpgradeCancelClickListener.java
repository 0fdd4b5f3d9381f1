/*
 * Clicking the bound view calls finish() on the UpgradeFromFileList screen.
 */
package com.ixsalia.backup;

import android.view.View;

class UpgradeCancelClickListener implements View.OnClickListener {
    final UpgradeFromFileList list;

    UpgradeCancelClickListener(UpgradeFromFileList list) {
        this.list = list;
    }

	@Override
	public void onClick(View v) {
        list.finish();
	}
}
