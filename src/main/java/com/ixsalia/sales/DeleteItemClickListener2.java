package com.ixsalia.sales;

import android.view.View;

/** Delete on a saved document: asks for the delete password when one is set, then for a confirmation. */
class DeleteItemClickListener2 implements View.OnClickListener {
	final Sales_change salesChange;

	DeleteItemClickListener2(Sales_change salesChange) {
		this.salesChange = salesChange;
	}

	public void onClick(View v) {
		if (salesChange.tempText == null || salesChange.tempText.length() == 0)
			salesChange.showDeleteItemDialog();
		else
			salesChange.showPasswordDialog(salesChange.getString(com.ixsalia.autoprint.R.string.ol_deleteItem));
	}
}
