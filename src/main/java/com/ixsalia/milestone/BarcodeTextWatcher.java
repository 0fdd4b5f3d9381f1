/*
 * Watches the sell-out screen's barcode field and looks each changed, trimmed barcode up in the
 * local database. A match writes the product id into the id label, fills in the product name and
 * locks it, and fills in the unit price from the buy or sale price, depending on the saved order
 * type. No match clears and unlocks the name field and puts the placeholder text back in the id
 * label.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class BarcodeTextWatcher implements TextWatcher
{
  final sellOut activity;
  
  BarcodeTextWatcher(sellOut activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    // The field is read again rather than the Editable, and trimmed, so a barcode of only spaces
    // counts as empty and leaves every field as it is.
    String barcode = ((EditText)activity.findViewById(R.id.s_barcodeValue)).getText().toString().trim();
    String productName;
    if (!barcode.equals("")) {
      LocalDatabase db = new LocalDatabase(activity);
      Cursor cursor = db.queryProductByBarcode(barcode);
      if (cursor.getCount() > 0)
      {
        // If several products share the barcode, only the first returned row is used.
        cursor.moveToFirst();
        long productId = cursor.getLong(cursor.getColumnIndex("_id"));
        cursor.getDouble(cursor.getColumnIndex("fShowPrice"));
        productName = cursor.getString(cursor.getColumnIndex("sProductName"));
        ((TextView)activity.findViewById(R.id.s_iidValue)).setText(new StringBuilder(String.valueOf(productId)).toString());
        EditText editText = (EditText)activity.findViewById(R.id.s_productValue);
        editText.setText(productName);
        editText.setEnabled(false);
        String orderType = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", activity.getString(R.string.order_type_sell_out));
        // Any order type other than sell-out fills in the buy price, and sell-out fills in the
        // sale price.
        if (!orderType.equals(activity.getString(R.string.order_type_sell_out))) {
          ((EditText)activity.findViewById(R.id.s_unitPriceValue)).setText(cursor.getString(cursor.getColumnIndex("fBuyPrice")));
        } else {
          ((EditText)activity.findViewById(R.id.s_unitPriceValue)).setText(cursor.getString(cursor.getColumnIndex("fSalePrice")));
        }
      } else {
        cursor.close();
        EditText editText = (EditText)activity.findViewById(R.id.s_productValue);
        editText.setText("");
        editText.setEnabled(true);
        ((TextView)activity.findViewById(R.id.s_iidValue)).setText(activity.getString(R.string.s_iidValue));
      }
      cursor.close();
      db.close();
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
