/*
 * Resets the manual entry form on the sell-out screen. It empties the barcode, quantity, prices,
 * comment and product name, puts the product id label back to its placeholder string and makes the
 * product field editable again.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * 清空按钮事件监听器
 */
class ClearSellOutFormListener implements View.OnClickListener{
	final sellOut activity;

	ClearSellOutFormListener(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		EditText et_barcode = (EditText) activity.findViewById(R.id.s_barcodeValue);
		EditText et_product = (EditText) activity.findViewById(R.id.s_productValue);
		EditText et_amount = (EditText) activity.findViewById(R.id.s_amountValue);
		EditText et_unitPrice = (EditText) activity.findViewById(R.id.s_unitPriceValue);
		EditText et_totalPrice = (EditText) activity.findViewById(R.id.s_totalPriceValue);

		et_barcode.setText("");
		et_amount.setText("");
		et_unitPrice.setText("");
		et_totalPrice.setText("");
		EditText et_comment = (EditText) activity.findViewById(R.id.s_commentValue);
		et_comment.setText("");
		TextView tv_product_id = (TextView) activity.findViewById(R.id.s_iidValue);
		// UnitPriceTextWatcher compares against this same placeholder string to tell that no
		// product is chosen.
		tv_product_id.setText(activity.getString(R.string.s_iidValue));


		et_product.setText("");
		// Picking a product from the list disables this field, so clearing the form has to enable
		// it again.
		et_product.setEnabled(true);
	}

}
