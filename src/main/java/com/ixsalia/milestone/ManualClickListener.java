/*
 * Switches the sell-out screen to the manual entry tab. It shows the manual panel, shows the saved
 * order type and gives the paid and not-paid options other labels for any type but sell-out. It
 * then loads the default warehouse, resets the form and refills the saved entry values before
 * focusing the product name.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class ManualClickListener implements View.OnClickListener
{
  final sellOut activity;
  
  ManualClickListener(sellOut activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    ((LinearLayout)activity.findViewById(R.id.s_manualLayout)).setVisibility(View.VISIBLE);
    ((LinearLayout)activity.findViewById(R.id.s_inventoryLayout)).setVisibility(View.GONE);
    String orderType = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", activity.getString(R.string.order_type_sell_out));
    ((TextView)activity.findViewById(R.id.s_bizTypeValue)).setText(orderType);
    // The sell-out labels are never set back here, so after a non-sell-out visit they stay as this
    // call left them.
    if (!orderType.equals(activity.getString(R.string.order_type_sell_out)))
    {
      ((RadioButton)activity.findViewById(R.id.s_paidRadioButton)).setText(activity.getString(R.string.paidLabel1));
      ((RadioButton)activity.findViewById(R.id.s_notPaidRadioButton)).setText(activity.getString(R.string.notPaidLabel1));
    }
    // The cancel handler resets the form first. The barcode, name and amount are then refilled
    // from savedBarcode, savedProductName and savedAmount, so those values survive the reset.
    activity.loadDefaultWarehouse();
    activity.cancelClickListener.onClick(null);
    ((EditText)activity.findViewById(R.id.s_barcodeValue)).setText(sellOut.savedBarcode);
    ((EditText)activity.findViewById(R.id.s_productValue)).setText(sellOut.savedProductName);
    ((EditText)activity.findViewById(R.id.s_amountValue)).setText(sellOut.savedAmount);
    ((TextView)activity.findViewById(R.id.s_deleteTxt)).setText(Html.fromHtml("<u>" + activity.getString(R.string.s_deleteTxt) + "</u>"));
    ((TextView)activity.findViewById(R.id.s_iidValue)).setText("");
    activity.highlightTab(R.id.s_manualBtn);
    ((EditText)activity.findViewById(R.id.s_productValue)).requestFocus();
  }
}
