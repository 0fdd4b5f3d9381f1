package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * Submits the payment; the receipt is printed when the print option is checked.
 */
class SubmitClickListener implements View.OnClickListener {
	final PosPayDialog owner;

	SubmitClickListener(PosPayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.trySubmit(true);
	}
}
