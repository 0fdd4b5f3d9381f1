/*
 * Opens the product creation screen from member settings and passes on what was typed in the
 * product search box. The trimmed search text is saved as the product name in a SettingsStore,
 * which is closed before the launch. The new screen receives "_id" set to 0 in its extras.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.util.SettingsStore;

class MemberCreateClickListener implements View.OnClickListener {
  final MemberSetting memberSetting;

  MemberCreateClickListener(MemberSetting memberSetting) {
    this.memberSetting = memberSetting;
  }

  @Override
  public void onClick(View v) {
    ActivityTracker.trackEvent(memberSetting, "ixsalia_android_product_list_click_create");
    String productName = memberSetting.productSearchView.getText().toString().trim();
    SettingsStore settingsMgr = new SettingsStore(memberSetting);
    settingsMgr.setProductName(productName);
    settingsMgr.close();

    Intent intent = new Intent();
    intent.setClass(memberSetting, ProductCreate.class);
    Bundle bundle = new Bundle();
    bundle.putLong("_id", 0);
    intent.putExtras(bundle);
    memberSetting.startActivity(intent);
  }
}
