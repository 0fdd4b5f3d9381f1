/*
 * Runs on the thread started by UserEditSaveClickListener. It stores in the edit activity's
 * networkTask field a new NetworkConnector built with that activity, 1, -1 and the current time.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

/**
 * 用户信息更新运行方法
 */
class UserSaveRunnable implements Runnable{
	final UserEditSaveClickListener saveListener;
	UserSaveRunnable(UserEditSaveClickListener saveListener) {
		this.saveListener=saveListener;
	}

	@Override
	public void run() {
		long lBinding = 2592L * 1000 * 1000;
		saveListener.activity.networkTask = new NetworkConnector(
				saveListener.activity, 1,
				-1L, System.currentTimeMillis());
	}

}
