/*
 * Opens the dish picker from the combo change screen. It first stores the combo's current product
 * list under "ComboProductList" so the picker can preload quantities. It then sets the picker's
 * static openMode to 2 and starts it for a result with request code 0.
 */
package com.ixsalia.combo;

import android.content.Intent;
import android.view.View;

import com.ixsalia.util.SettingsStore;

class ComboChangeProductsListener implements View.OnClickListener {
	final ComboChange changeActivity;
	ComboChangeProductsListener(ComboChange changeActivity) {
		this.changeActivity = changeActivity;
	}
	@Override
	public void onClick(View v) {
		SettingsStore comboProductSS = new SettingsStore(changeActivity);
		comboProductSS.putObject("ComboProductList",changeActivity.comboProducts);
		comboProductSS.close();
		System.out.println("comboProductList="+String.valueOf(changeActivity.comboProducts));
		Intent intent = new Intent(changeActivity, ProductListActivity.class);
		ProductListActivity.openMode = 2;
		changeActivity.startActivityForResult(intent, 0);
	}
}
