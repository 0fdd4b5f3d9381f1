/*
 * Confirm-dialog callbacks for the Sync screen: confirming opens the WifiList activity from the
 * Sync context, while cancel and dismiss do nothing.
 */
package com.ixsalia.sync;

import android.content.Intent;

import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.wifi.WifiList;

class WifiSettingListener implements ConfirmDialog.ConfirmListener
{
	final Sync sync;
	
	WifiSettingListener(Sync sync)
	{
		this.sync = sync;
	}
	
	@Override
	public void onConfirm() {
		// 打开Wifi列表
		Intent intent = new Intent();
		intent.setClass(sync.getBaseContext(), WifiList.class);
		sync.startActivity(intent);
	}

	@Override
	public void onCancel() {
		// 取消
	}

	@Override
	public void onDismiss() {
	}

}
