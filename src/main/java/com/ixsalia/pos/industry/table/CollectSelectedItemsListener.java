/*
 * On click, copies each order item whose "_id" parses to a positive long into the fragment's
 * addedItems and orderIds, then saves through saveAndFinish(false).
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

class CollectSelectedItemsListener implements View.OnClickListener {
	final FastFoodMainFrament fragment;

														CollectSelectedItemsListener(FastFoodMainFrament fragment) {
																this.fragment = fragment;
															}

	public void onClick(View view) {
		// With no order loaded the loop is skipped, but saving still runs.
		if (this.fragment.orderLoaded) {
			Iterator iterator = this.fragment.orderItems.iterator();
			while (iterator.hasNext()) {
				HashMap item = (HashMap) iterator.next();
				String idText = (String) item.get("_id");
				long itemId = 0L;
				try {
					// Null, empty, non-numeric or non-positive ids are skipped; e.g. "12" adds the
					// item and 12, while "0" or "abc" add nothing.
					if ((idText != null)&&(!"".equals(idText))) {
						itemId = Long.parseLong(idText);
						if (itemId > 0L) {
							this.fragment.addedItems.add(item);
							this.fragment.orderIds.add(Long.valueOf(itemId));
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		fragment.saveAndFinish(false);
	}
}
