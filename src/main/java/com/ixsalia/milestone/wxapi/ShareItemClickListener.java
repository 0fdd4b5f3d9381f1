/*
 * Turns a tap on the share grid into a share by the tapped item's position, so positions must stay
 * in the same order as shareIcons and shareNames in the activity.
 */
package com.ixsalia.milestone.wxapi;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener
  implements AdapterView.OnItemClickListener
{
  final WXEntryActivity activity;

  ShareItemClickListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // 0 sends to a WeChat chat, 1 to the timeline, 2 and 3 pass a platform name to
    // shareToPlatform, and 4 opens SMS; any other position does nothing.
    switch (position)
    {
    case 0:
      this.activity.shareToWeixinFriend();
      break;
    case 1:
      WXEntryActivity.startWeixinShare(this.activity, true);
      break;
    case 2:
      WXEntryActivity.startPlatformShare(this.activity, "TencentWeibo");
      break;
    case 3:
      WXEntryActivity.startPlatformShare(this.activity, "SinaWeibo");
      break;
    case 4:
      this.activity.shareBySms();
      break;
    default:
        break;
    }
  }
}
