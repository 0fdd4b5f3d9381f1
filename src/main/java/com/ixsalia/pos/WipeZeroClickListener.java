/*
 * Removes the whole-number part of the after-discount total from the receivable and writes what
 * remains into the discount amount field. Both text views must hold parseable numbers, or
 * Double.valueOf throws.
 */
package com.ixsalia.pos;

import android.view.View;

class WipeZeroClickListener implements View.OnClickListener{

	final DiscountDialog dialog;

	WipeZeroClickListener(DiscountDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.wipeAmount = Double.valueOf(dialog.afterDiscountView.getText().toString());
        // originalAmount keeps the amount shown before this click so RestoreAmountClickListener
        // can put it back.
        dialog.originalAmount = Double.valueOf(dialog.discountAmountEdit.getText().toString());

		// Example: after-discount text "37.60" and receivable 100 give wipeInt 37, wipeFraction
		// about 0.60 and remainder 63, written with two decimals.
		dialog.wipeInt = (int) dialog.wipeAmount;
		dialog.wipeFraction = Double.valueOf(NumberUtil.formatDecimal(dialog.wipeAmount - dialog.wipeInt, 2));
		System.out.println("fWipeZeroAmount=" + dialog.wipeFraction);
		// only the whole-number part of the wipe amount is taken off the total
		dialog.remainder = dialog.receivable - dialog.wipeInt;
		dialog.discountAmountEdit.setText(NumberUtil.formatDecimal(dialog.remainder, 2));
	}

}
