/*
 * Handles the save button on the combo change screen. It clears "ComboProductList" before anything
 * else, even when the save is refused. If the combo holds no products it shows a warning toast;
 * otherwise it calls the screen's save.
 */
package com.ixsalia.combo;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.util.SettingsStore;

class ComboChangeSaveListener implements View.OnClickListener {
	final ComboChange changeActivity;
	ComboChangeSaveListener(ComboChange changeActivity) {
		this.changeActivity = changeActivity;
	}
	@Override
	public void onClick(View v) {
		SettingsStore comboProSS = new SettingsStore(changeActivity);
		comboProSS.putObject("ComboProductList", null);
		comboProSS.close();
		if (changeActivity.comboProducts.size() < 1) {
			Toast.makeText(changeActivity.getApplicationContext(), "该套餐尚未选择任何菜品，请选择菜品再进行保存", 2000).show();
		} else {
			changeActivity.save();
		}
	}

}
