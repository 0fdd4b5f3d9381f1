/*
 * Saves the combo items the user picked and returns to the calling screen. Entries whose nQuantity
 * is at least 1 are copied into the activity's savedComboItems, and each one gets an sTotal of
 * fSalePrice times quantity. The list is then stored in settings under "ComboProductList". The
 * result is set according to the static openMode, which is then reset, and the activity is
 * finished.
 */
package com.ixsalia.combo;

import android.content.Intent;
import android.view.View;

import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

//点击返回，确认已选择的组合list
class ProductConfirmListener implements View.OnClickListener {
	final ProductListActivity activity;
	
	ProductConfirmListener(ProductListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		//遍历ComboItems，找出所有 nQuantity > 0 的条目加入savedComboItems
		activity.savedComboItems = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < activity.comboItems.size(); i++) {
			// Long.valueOf throws NumberFormatException if nQuantity is missing or not an integer,
			// so every entry must carry a numeric quantity.
			Long nQuantity = Long.valueOf(
					activity.comboItems.get(i).get("nQuantity")
					);
			// Entries with a quantity of zero or less are left out of the saved list.
			if (nQuantity >= 1) {
				activity.savedComboItems.add(activity.comboItems.get(i));
				System.out.println("allProductList="
						+ activity.comboItems.get(i));
			}
		}
		// 计算savedComboItems中的sTotal	
		if (activity.savedComboItems != null) {
			for (int i = 0; i < activity.savedComboItems.size(); i++) {
				float qty = Integer.valueOf(activity.savedComboItems.get(i).get("nQuantity"));
				// For example, fSalePrice "2.5" and nQuantity "3" give sTotal "7.5".
				String sTotal =String.valueOf(Float.valueOf(
						activity.savedComboItems.get(i).get("fSalePrice")
						) * qty);
				// The saved list holds the same map objects as comboItems, so sTotal is added to
				// those entries too.
				activity.savedComboItems.get(i).put("sTotal", sTotal);
			}
		}

		// 写入setting
		SettingsStore settingsStore = new SettingsStore(activity);
		settingsStore.saveList("ComboProductList", activity.savedComboItems);
		settingsStore.close();

		/**
		 * 根据openMode把数据返回到不同页面
		 */
		if (ProductListActivity.openMode == 1) {
			Intent intent = new Intent(activity, ComboCreate.class);
			activity.setResult(android.app.Activity.RESULT_OK, intent);
		}

		// If openMode is neither 1 nor 2, no result is set and the caller gets the default
		// cancelled result.
		if (ProductListActivity.openMode == 2) {
			Intent intent = new Intent(activity, ComboChange.class);
			activity.setResult(android.app.Activity.RESULT_OK, intent);
		}
		// Resetting here keeps the next opening from using a stale mode.
		ProductListActivity.openMode = 0;

		activity.finish();
	}

}
