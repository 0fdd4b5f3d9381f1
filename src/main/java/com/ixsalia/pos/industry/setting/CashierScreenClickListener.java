/*
 * Toggles two cashier-screen options from the tag on the tapped view. Tag 1 is the second-category
 * display and tag 2 is the product list divider lines. Each toggle inverts its checkbox and stores
 * the new value.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class CashierScreenClickListener implements View.OnClickListener {
	final CashierScreenSetting owner;

	CashierScreenClickListener(CashierScreenSetting cashierScreen) {
		this.owner = cashierScreen;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer, or the unboxing cast throws. Tags other than 1 and 2 change
		// nothing, but the store is still opened and closed.
		int tag = (Integer) v.getTag();
		SettingsStore settings = new SettingsStore(owner.getActivity());
		switch (tag) {
		case 1:
			boolean showSecondCategory;
			// The stored value is read from the checkbox, not from settings, so the two stay in
			// step only while this listener is the one writing them.
			if (owner.showSecondCategoryCheckBox.isChecked()) {
				showSecondCategory = false;
			} else {
				showSecondCategory = true;
			}
			owner.showSecondCategoryCheckBox
					.setChecked(showSecondCategory);
			settings.setShowSecondCategory(showSecondCategory);
			break;

		case 2:
			/**产品列表分割线
			 */
			boolean productPartingLines = false;
			if (owner.productPartingLinesCheckBox.isChecked()){
				productPartingLines = false;
			}else {
				productPartingLines = true;
			}
			owner.productPartingLinesCheckBox.setChecked(productPartingLines);
			settings.setProductPartingLines(productPartingLines);
			break;
		}
		settings.close();
	}
}
