/*
 * Runs when the pinyin dictionary update reports back. Whatever the message holds, it closes the
 * owner's progress dialog if one is open and shows a completion toast.
 */
package com.ixsalia.pos.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 更新拼音库
class DictUpdateHandler extends Handler {
	final CashierScreenSetting owner;

	DictUpdateHandler(CashierScreenSetting owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			// Clearing the field means a repeated message skips the dismiss but still shows the
			// toast.
			owner.progressDialog = null;
		}

		Toast.makeText(owner, "拼音库更新完成", Toast.LENGTH_SHORT).show();
	}
}
