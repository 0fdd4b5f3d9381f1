/*
 * Gathers usage statistics meant to run off the main thread. Product statistics from LocalDatabase
 * and a few POS settings from SettingsStore are each sent through SessionTotals.reportEvent as
 * string maps under their own event names. Afterwards PushService is sent command 4.
 */
package com.ixsalia.statistics;

import android.content.Context;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.notification.PushService;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

class StatisticsUploadTask implements Runnable {
	private final Context context;

	StatisticsUploadTask(Context context) {
		this.context = context;
	}

	public void run() {
		// 统计商品信息
		LocalDatabase localDatabase = new LocalDatabase(context);
		HashMap<String, String> productlist = localDatabase.getProductStatistics();
		localDatabase.close();
		SessionTotals.reportEvent(context, productlist, "statistics_product");

		// 统计设置信息
		SettingsStore settingsStore = new SettingsStore(context);
		HashMap<String, String> settings = new HashMap<String, String>();
		settings.put("product_type_lines", new StringBuilder(String.valueOf(settingsStore.getProductTypeLines())).toString());
		settings.put("decimal_number", new StringBuilder(String.valueOf(settingsStore.getDecimalNumber())).toString());

		String tableNumArr[] = new String[] { "关闭", "流水号", "自定义牌号" };
		// getTabletNoMode must return 0, 1 or 2. Any other value throws
		// ArrayIndexOutOfBoundsException and ends the run before the settings event and the push
		// command.
		settings.put("tablet_no", tableNumArr[settingsStore.getTabletNoMode()]);

		// Boolean settings are reported as one of two fixed words for on and off, so receivers get
		// text rather than true or false.
		if (settingsStore.isSettleWindowEnabled()) {
			settings.put("settle_window", "开");
		} else {
			settings.put("settle_window", "关");
		}

		if (settingsStore.isSameProductBranchDisplay()) {
			settings.put("same_product_branch_display", "开");
		} else {
			settings.put("same_product_branch_display", "关");
		}

		if (settingsStore.isDisplayViewEnabled()) {
			settings.put("display_view", "开");
		} else {
			settings.put("display_view", "关");
		}

		SessionTotals.reportEvent(context, settings, "pos_setting_state");

		settingsStore.close();

		// 发送给umeng
		System.out.println("发送给umeng");
		PushService.sendCommand(context, 4);
	}
}
