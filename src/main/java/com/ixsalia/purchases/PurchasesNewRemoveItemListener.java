/*
 * Removes the item being edited from the list and returns to the list view. With no selection (-1)
 * it only clears the inputs.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesNewRemoveItemListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewRemoveItemListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.selectedIndex >= 0) {
			owner.itemList.remove(owner.selectedIndex);
			// Resetting to -1 keeps a second tap from removing another row at the same index.
			owner.selectedIndex = -1;
			owner. itemListLayout.setVisibility(View.VISIBLE);
			owner.itemLayout.setVisibility(View.GONE);
			owner.clearItemInput();
		} else {
			owner.clearItemInput();
		}
	}
}
