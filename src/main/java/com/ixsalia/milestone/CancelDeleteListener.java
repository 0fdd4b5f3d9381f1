/*
 * Negative button of the delete-product dialog; it does nothing, so the dialog closes and the
 * product stays.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

/**
 * 点击删除商品弹窗取消按钮
 */
class CancelDeleteListener implements DialogInterface.OnClickListener
{
  final DeleteListener parent;
  
  CancelDeleteListener(DeleteListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
