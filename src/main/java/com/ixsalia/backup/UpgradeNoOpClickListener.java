/*
 * A click listener for UpgradeFromFileList that does nothing when clicked.
 */
package com.ixsalia.backup;

import android.view.View;

class UpgradeNoOpClickListener implements View.OnClickListener {
    final UpgradeFromFileList list;

    UpgradeNoOpClickListener(UpgradeFromFileList list) {
        this.list = list;
    }

	@Override
	public void onClick(View v) {
    }
}
