/*
 * Handles the clear-order button. It first hides the panel, refuses with a toast while the order
 * still has items, and otherwise clears the order either at once or after a password check.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class ClearOrderClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ClearOrderClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {

    if (activity.panelShown)
      activity.hidePanel();
    // Any item left in orderItems blocks the action, so only an empty order reaches the settings
    // check below.
    if (activity.orderItems.size() > 0)
      Toast.makeText(activity, activity.getString(R.string.pos_clear_the_dishes), Toast.LENGTH_SHORT)
          .show();
    else
    {
      String mStrCashier_no="";
      // 根据设置决定是否需要先进行密码确认：
      SettingsStore mSettingsSync=new SettingsStore(activity);
      // Uses the return password option and writes it into the activity's shared passwordSetting
      // field, which other listeners overwrite with their own option.
      activity.passwordSetting=mSettingsSync.getReturnPasswordCheck();
      mStrCashier_no=mSettingsSync.getCashierNo();
      mSettingsSync.close();
      if("".equals(mStrCashier_no)||"".equals(activity.passwordSetting))
      {
        activity.confirmClearOrder();
      }
      else{
        // 先进行密码确认：
        activity.showPasswordCheck("",activity.clearOrderRequestCode);
      }
    }
  }
}
