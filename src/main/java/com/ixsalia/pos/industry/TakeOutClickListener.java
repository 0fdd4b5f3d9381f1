/*
 * Clears the take-out badge and the static takeOutCount, which WechatOrderHandler adds to, before
 * opening the PosMainTakeOut screen.
 */
package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.industry.weiorder.PosMainTakeOut;

class TakeOutClickListener implements View.OnClickListener
{

  final PosActivity activity;

  TakeOutClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.takeOutCountView.setVisibility(View.GONE);
    // Because the count is static, later WechatOrderHandler messages count up from zero again.
    PosActivity.takeOutCount = 0;
    activity.takeOutCountView.setText("");
    Intent intent = new Intent(activity, PosMainTakeOut.class);
    activity.startActivity(intent);

  }
}
