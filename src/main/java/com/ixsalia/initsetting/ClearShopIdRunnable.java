/*
 * Reset work run off the UI thread: it removes shop_id from the settings preferences and commits
 * that before the forced database upgrade runs, then has FactoryTest save its shop settings.
 */
package com.ixsalia.initsetting;

import android.content.Context;
import android.content.SharedPreferences;

class ClearShopIdRunnable implements Runnable {
	final ResetClickListener listener;

	ClearShopIdRunnable(final ResetClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 开始执行重置按钮线程
		SharedPreferences.Editor shopPreferenceEditor = listener.factoryTest.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
		shopPreferenceEditor.remove("shop_id");
		shopPreferenceEditor.commit();
		listener.upgradeAndVerify();
		listener.factoryTest.saveShopSettings();
	}
}
