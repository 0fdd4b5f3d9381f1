/*
 * Starts a new item on the new-order screen. It shows only the item panel, sets the selection to
 * -1 to mark that no existing row is being edited, advances the item number and empties the
 * inputs.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesNewAddItemListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewAddItemListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.headerLayout.setVisibility(View.GONE);
		owner.itemListLayout.setVisibility(View.GONE);
		owner. itemLayout.setVisibility(View.VISIBLE);

		owner.selectedIndex = -1;
		owner.incrementItemNo();
		owner.clearItemInput();
	}
}
