/*
 * Turns the product operation screen into a blank new-product form. It sets the new-product title
 * and the placeholder id text and swaps the read-only amount label for the editable amount field.
 * It then empties the barcode, name, price and description fields. Only the id label changes, not
 * the static productOperationActivity.productId.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * 切换为新增商品并清空输入
 */
class UpdateListener implements View.OnClickListener
{
  final productOperationActivity activity;
  
  UpdateListener(productOperationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    ((TextView)activity.findViewById(R.id.po_title)).setText(activity.getString(R.string.po_newproduct));
    ((TextView)activity.findViewById(R.id.po_idValue)).setText(activity.getString(R.string.poj_id));
    ((TextView)activity.findViewById(R.id.po_amountValue)).setVisibility(View.GONE);
    ((EditText)activity.findViewById(R.id.po_amountEdt)).setVisibility(View.VISIBLE);
    ((EditText)activity.findViewById(R.id.po_amountEdt)).setText("");
    ((EditText)activity.findViewById(R.id.po_barcodeValue)).setText("");
    ((EditText)activity.findViewById(R.id.po_productValue)).setText("");
    ((EditText)activity.findViewById(R.id.po_showPriceValue)).setText("");
    ((EditText)activity.findViewById(R.id.po_salePriceValue)).setText("");
    ((EditText)activity.findViewById(R.id.po_buyPriceValue)).setText("");
    ((EditText)activity.findViewById(R.id.po_stockPriceValue)).setText("");
    ((EditText)activity.findViewById(R.id.po_descTxt)).setText("");
  }
}
