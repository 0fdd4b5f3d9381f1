/*
 * Empties the holding-orders search field, which fires the search TextWatcher attached to that
 * field in initListeners.
 */
package com.ixsalia.pos;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener{

	final HoldingOrdersDialog holdingOrdersDialog;

	SearchClearClickListener(HoldingOrdersDialog holdingOrdersDialog) {
		this.holdingOrdersDialog = holdingOrdersDialog;
	}

	@Override
	public void onClick(View v) {
		holdingOrdersDialog.searchEditText.setText("");
	}

}
