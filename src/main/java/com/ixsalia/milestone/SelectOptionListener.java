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
  
  SelectOptionListener(ProductStatusClickListener owner, String[] values)
  {
    this.owner = owner;
    this.values = values;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The chosen option's index is which, so values needs one entry per dialog item.
    owner.operationActivity.stockStatusText.setText(values[which]);
  }
}
