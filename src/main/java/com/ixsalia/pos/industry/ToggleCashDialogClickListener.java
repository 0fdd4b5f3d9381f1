/*
 * Hides the panel and opens the payment dialog with the activity as callback after reading the
 * input cash amount option.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class ToggleCashDialogClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ToggleCashDialogClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.panelShown)
      activity.hidePanel();
    SettingsStore settingsSync = new SettingsStore(activity);
    boolean inputCashAmount = settingsSync.isInputCashAmount();
    settingsSync.close();
    // Both branches make the same calls, so either value of the option opens the same dialog.
    if (inputCashAmount)
    {
      // 若是勾选“点击‘现金’时输入现金数额”之后，点击“现金”，弹出PosCalculatorDialog。
      activity.getPaymentDialog().setCallback(activity);
      activity.getPaymentDialog().show();
    } else
    {
      // 若是无勾选“点击‘现金’时输入现金数额”之后，点击“现金”，弹出PosPaymentDialog。
      activity.getPaymentDialog().setCallback(activity);
      activity.getPaymentDialog().show();
    }
  }
}
