package com.ixsalia.milestone;

import android.content.DialogInterface;

/**
 * 点击单选选项
 */
class SelectOptionListener implements DialogInterface.OnClickListener
{
  /**
   * Owner that holds the stock status text view updated by this choice.
   */
  final ProductStatusClickListener owner;
  private final String[] values;
  
  SelectOptionListener(ProductStatusClickListener paramProductStatusClickListener, String[] paramArrayOfString)
  {
    owner = paramProductStatusClickListener;
    values = paramArrayOfString;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // paramInt is the chosen option's index, so values needs one entry per dialog item.
    owner.operationActivity.stockStatusText.setText(values[paramInt]);
  }
}
