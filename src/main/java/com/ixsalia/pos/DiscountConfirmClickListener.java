/*
 * Confirms the discount. It reads the percent field with 100.0 as the fallback and passes it to
 * the dialog's callback when one is set. It then zeroes originalAmount and dismisses the dialog.
 */
package com.ixsalia.pos;

import android.view.View;

class DiscountConfirmClickListener implements View.OnClickListener{

	final DiscountDialog dialog;

	DiscountConfirmClickListener(DiscountDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		double discount = NumberUtil.parseTextValue(dialog.discountPercentEdit, 100.0);
		if(dialog.callback != null)
			dialog.callback.onDiscountChanged(discount);
		dialog.originalAmount = 0.0;
		dialog.dismiss();
	}

}
