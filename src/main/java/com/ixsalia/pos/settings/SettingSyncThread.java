/*
 * Runs on a background thread. It rewrites all product texts through ProductTextUpdater with a
 * fresh LocalDatabase and closes it. Then it sends the page's handler an empty message whose what
 * is the chosen sort index, and stores that index if it changed.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.textmigration.ProductTextUpdater;
import com.ixsalia.util.SettingsStore;

class SettingSyncThread extends Thread {
	final CashierSortItemClickListener owner;

	private final SettingsStore store;

	SettingSyncThread(CashierSortItemClickListener owner,
			SettingsStore store) {
		this.owner = owner;
		this.store = store;
	}

	public void run() {
		LocalDatabase database = new LocalDatabase(owner.owner.page);

		(new ProductTextUpdater(owner.owner.page, database))
				.updateAllProductTexts();

		database.close();

		owner.owner.page.handler.sendEmptyMessage(owner.owner.page.goodsSortingIndex);

		// The sort type and the changed flag are written only when the index differs, so
		// reselecting the current sort leaves the flag untouched.
		if (store.getProductSortType() != owner.owner.page.goodsSortingIndex) {
			store.setProductSortType(owner.owner.page.goodsSortingIndex);
			store.setProductSortChanged(true);
		}
	}
}
