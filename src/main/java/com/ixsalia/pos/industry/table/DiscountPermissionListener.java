/*
 * Handles the discount button: loads the stored discount password and user type, then either
 * prompts for a password or opens the discount dialog at once.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class DiscountPermissionListener implements android.view.View.OnClickListener {
	DiscountPermissionListener(FastFoodMainFrament fragment) {
		fastFoodFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		com.ixsalia.util.SettingsStore settingsStore = new com.ixsalia.util.SettingsStore(fastFoodFragment.getActivity());
		// payAmountText is shared state: the password listeners compare the hashed entry against
		// it, so it must be filled before the prompt appears.
		fastFoodFragment.payAmountText = settingsStore.getDiscountPassword();
		String discountPermission = settingsStore.getUserType();
		settingsStore.close();

		// ask for the password unless the user type is 150001 or no password is set
		if (!"150001".equals(discountPermission) && !"".equals(fastFoodFragment.payAmountText)) {
			fastFoodFragment.showPasswordDialog("折扣权限", fastFoodFragment.dialogListenerOne);
		} else {
			// The amount is sum[1] plus sum[2], e.g. 30 + 20 gives 50, and sum[3] becomes the
			// discount amount.
			fastFoodFragment.getDiscountDialog().setAmount(fastFoodFragment.sum[1] + fastFoodFragment.sum[2]);
			fastFoodFragment.getDiscountDialog().setDiscountAmount(fastFoodFragment.sum[3]);
			fastFoodFragment.getDiscountDialog().setListener(fastFoodFragment);
			fastFoodFragment.getDiscountDialog().show();
		}
	}

	final FastFoodMainFrament fastFoodFragment;
};
