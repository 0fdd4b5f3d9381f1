/*
 * Runs when the sale return password dialog closes and opens the sale return dialog only if
 * SettingsStore reports the return password as passed.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;

import com.ixsalia.util.SettingsStore;

class SaleReturnDismissListener implements DialogInterface.OnDismissListener
{

  final SaleReturnClickListener parent;
 SaleReturnDismissListener(SaleReturnClickListener saleReturnClickListener){
   parent=saleReturnClickListener;
 }

  @Override
  public void onDismiss(DialogInterface dialog) {
    SettingsStore mSettingsCheck=new SettingsStore(parent.activity);
    // Boolean.valueOf gives true only for the text "true" in any letter case, so null or any other
    // value leaves the return dialog closed.
    if(Boolean.valueOf(mSettingsCheck.getReturnPasswordPassed())){
      // 若密码验证成功则弹出货对话框（SaleReturnDialog），失败则什么都不做。
      if (parent.activity.panelShown)
        parent.activity.hidePanel();
      parent.activity.getSaleReturnDialog().setOrderItems(parent.activity.orderItems);
      parent.activity.getSaleReturnDialog().setCallback(parent.activity);
      parent.activity.getSaleReturnDialog().show();
      mSettingsCheck.close();
    }
    mSettingsCheck.close();
  }
}
