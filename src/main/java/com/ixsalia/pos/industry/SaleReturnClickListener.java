/*
 * Opens the sale return dialog for the current order, guarding it with a password dialog when a
 * cashier is logged in and the return password option is set. On the password path, control passes
 * to SaleReturnDismissListener, which opens the return dialog only after a passed check.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.PasswordCheckDialog;
import com.ixsalia.util.SettingsStore;

/**
 * 选择“退货”之后进行的操作。
 */
class SaleReturnClickListener implements View.OnClickListener
{

  final PosActivity activity;

  SaleReturnClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // An existing return order number skips the settings check and opens the return dialog at
    // once.
    if(activity.getReturnOrderNo().equals("")){
      // 根据设置中的“退货显示密码确认对话框”是否勾选来决定是否要弹出password_check_dialog：
      SettingsStore mSettingsCheck=new SettingsStore(activity);
      String mStrCashier_no=mSettingsCheck.getReturnPasswordCheck();
      if(!"".equals(mSettingsCheck.getCashierNo())&&!"".equals(mStrCashier_no)){
        // “退货显示密码确认对话框”有被勾选且已经登录了账号。
        final PasswordCheckDialog passwordDialog = new PasswordCheckDialog(activity, R.style.pos_dialog, R.layout.pos_sale_return);
        passwordDialog.show();
        // The dismiss listener, not this method, decides what happens once the password dialog
        // closes.
        passwordDialog.setOnDismissListener(new SaleReturnDismissListener(this));
      } else{
        // 弹出退货对话框（SaleReturnDialog）：
        if (activity.panelShown)
          activity.hidePanel();
        activity.getSaleReturnDialog().setOrderItems(activity.orderItems);
        activity.getSaleReturnDialog().setCallback(activity);
        activity.getSaleReturnDialog().show();
      }
      mSettingsCheck.close();
    } else{
      // 弹出退货对话框：
      if (activity.panelShown)
        activity.hidePanel();
      activity.getSaleReturnDialog().setOrderItems(activity.orderItems);
      activity.getSaleReturnDialog().setCallback(activity);
      activity.getSaleReturnDialog().show();
    }
  }
}
