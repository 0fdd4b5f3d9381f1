/*
 * Handler on the activity that reports new WeChat take-out orders. Message code 1 carries an order
 * count, which is added to the static takeOutCount and shown on the badge; any other code shows a
 * no-orders toast.
 */
package com.ixsalia.pos.industry;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class WechatOrderHandler extends Handler
{

  final PosActivity activity;

  WechatOrderHandler(PosActivity activity)
  {
    // The no-argument Handler constructor binds to the creating thread's Looper, so this object
    // must be built on a thread that has one, such as the UI thread.
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case 1:
        // For example, with takeOutCount at 2 and orders at 3, the toast reports 3 and the badge
        // shows 5; a total of 0 hides the badge.
        int orders = msg.getData().getInt("orders");
        if (orders > 0)
          Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.getString(R.string.pos_you_have)))).append(orders).append(activity.getString(R.string.pos_new_wechat_order)).toString(), 0).show();
        // takeOutCount是一个可以在页面间通知因为微信菜单而产生的订单的变量。
        PosActivity.takeOutCount += orders;
        if (PosActivity.takeOutCount == 0)
        {
          activity.takeOutCountView.setVisibility(View.GONE);
          activity.takeOutCountView.setText("");
        } else
        {
          activity.takeOutCountView.setVisibility(View.VISIBLE);
          activity.takeOutCountView.setText(String.valueOf(PosActivity.takeOutCount));
        }
        break;
      default:
        Toast.makeText(activity, activity.getString(R.string.wechat_no_orders), Toast.LENGTH_SHORT).show();
        break;
    }
    super.handleMessage(msg);
  }
}
