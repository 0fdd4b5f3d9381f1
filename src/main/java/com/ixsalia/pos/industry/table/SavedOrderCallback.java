/*
 * Receives the chosen table name, shows it and stores it as tablenumber. For a loaded order whose
 * number starts with XS, it also rewrites FoodTable rows: rows holding this order number get
 * nStatus 0 and an empty sField2, then the row with the id from KitchenPrinter.getText("_id") gets
 * nStatus 1 and the order number.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.data.FoodTable;
import com.ixsalia.pos.data.KitchenPrinter;

class SavedOrderCallback implements FastFoodMainFrament.ResultCallback {
	SavedOrderCallback(FastFoodMainFrament fragment) {
		fastFoodFragment = fragment;
	}

	@Override
	public void onResult(String resultValue) {
		fastFoodFragment.tvTableNameValue.setText(resultValue);
		fastFoodFragment.tablenumber = resultValue;
		
		if(fastFoodFragment.orderNo.startsWith("XS") && fastFoodFragment.orderLoaded){
			// release the table previously bound to this order
			FoodTable foodTable = new FoodTable(fastFoodFragment.getActivity());
			foodTable.setField("nStatus", "0");
			foodTable.setField("sField2", "");
			foodTable.setWhereOrderNo(fastFoodFragment.orderNo);
			foodTable.commit();
			
			// bind the selected table to this order
			foodTable = new FoodTable(fastFoodFragment.getActivity());
			foodTable.setField("nStatus", "1");
			foodTable.setField("sField2",fastFoodFragment.orderNo);
			// Long.parseLong throws NumberFormatException on text that is not a whole number, and
			// by then the first commit has already cleared the old row.
			foodTable.setWhereId(Long.parseLong(KitchenPrinter.getText("_id")));
			foodTable.commit();
		}
	}

	final FastFoodMainFrament fastFoodFragment;
};
