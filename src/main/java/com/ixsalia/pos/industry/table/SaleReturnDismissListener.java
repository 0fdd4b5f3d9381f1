/*
 * Dismiss handler for the sale return password dialog: if its SettingsStore reports the sale
 * return flag as true at dismissal, it records the held item in the fragment's addedItems and
 * orderIds and removes it, in the same steps as the no-password path of SaleReturnClickListener.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

class SaleReturnDismissListener implements OnDismissListener{
	final SaleReturnClickListener listener;
	private final SettingsStore prefs;
	private final HashMap item;

	SaleReturnDismissListener(SaleReturnClickListener listener, SettingsStore settings, HashMap item){
		this.listener = listener;
		this.prefs = settings;
		this.item = item;		
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The flag is read when the dialog is dismissed, so its value at that moment decides the
		// outcome; when it is false the order is left unchanged.
		if (Boolean.valueOf(this.prefs.isSaleReturn())){
			this.listener.fragment.addedItems.add(this.item);
			// The click path opens this dialog only after "_id" parsed to a positive long.
			this.listener.fragment.orderIds.add(Long.valueOf(this.item.get("_id").toString()));
			this.listener.fragment.orderItems.remove(this.item);
			// Moves the selection up one as in the click path; from position 0 this gives -1.
			this.listener.fragment.orderAdapter.setSelectedPosition(this.listener.fragment.orderAdapter.getSelectedPosition() - 1);
			PromotionCalculator.getInstance(this.listener.fragment.getActivity()).removeItemPromotion((String)this.item.get("sItemNo"));
			this.listener.fragment.orderAdapter.notifyDataSetChanged();
			this.listener.fragment.computeAndDisplayTotals();
		}
	}
}
