/*
 * Moves the new-order screen back one level per press: from the item panel to the item list, from
 * the item list to the header, and from the header to closing the screen.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesNewBackListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewBackListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.itemLayout.isShown()) {
			owner.showItemListView();
		}else if(owner.itemListLayout.isShown()){
			owner.showHeaderView();
		}else if(owner.headerLayout.isShown()){
			owner.finish();
		}
	}

}
