package com.ixsalia.milestone;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * Looks up the product on every barcode edit and fills the form from it.
 */
class BarcodeTextWatcher implements TextWatcher
{
  final sellOut activity;
  
  BarcodeTextWatcher(sellOut activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    String str1 = ((EditText)activity.findViewById(R.id.s_barcodeValue)).getText().toString().trim();
    String str2;
    // A blank barcode changes nothing, so the form keeps its earlier values.
    if (!str1.equals("")) {
      LocalDatabase localLocalDatabase = new LocalDatabase(activity);
      Cursor localCursor = localLocalDatabase.queryProductByBarcode(str1);
      // A match fills in the id and name and locks the name field so it stays tied to the found
      // product.
      if (localCursor.getCount() > 0)
      {
        localCursor.moveToFirst();
        long l = localCursor.getLong(localCursor.getColumnIndex("_id"));
        localCursor.getDouble(localCursor.getColumnIndex("fShowPrice"));
        str2 = localCursor.getString(localCursor.getColumnIndex("sProductName"));
        ((TextView)activity.findViewById(R.id.s_iidValue)).setText(new StringBuilder(String.valueOf(l)).toString());
        EditText editText = (EditText)activity.findViewById(R.id.s_productValue);
        editText.setText(str2);
        editText.setEnabled(false);
        String str = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", activity.getString(R.string.order_type_sell_out));
        // Sell-out orders use the sale price; any other order type uses the buy price.
        if (!str.equals(activity.getString(R.string.order_type_sell_out))) {
          ((EditText)activity.findViewById(R.id.s_unitPriceValue)).setText(localCursor.getString(localCursor.getColumnIndex("fBuyPrice")));
        } else {
          ((EditText)activity.findViewById(R.id.s_unitPriceValue)).setText(localCursor.getString(localCursor.getColumnIndex("fSalePrice")));
        }
      } else {
        // With no match, the name is cleared and unlocked for free entry. The placeholder id text
        // is restored, and on save that marks the item as a new product.
        localCursor.close();
        EditText editText = (EditText)activity.findViewById(R.id.s_productValue);
        editText.setText("");
        editText.setEnabled(true);
        ((TextView)activity.findViewById(R.id.s_iidValue)).setText(activity.getString(R.string.s_iidValue));
      }
      localCursor.close();
      localLocalDatabase.close();
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
