/*
 * Handles the back button on the member settings screen: it records an analytics event and then
 * finishes that screen.
 */
package com.ixsalia.product;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 返回按钮监听器。
 */
class BackClickListener implements View.OnClickListener {
  final MemberSetting memberSetting;

  /**
   * @param memberSetting
   *            会员设置界面。<br>
   *            接受 {@link MemberSetting#finish()} 事件。
   */
  BackClickListener(MemberSetting memberSetting) {
    this.memberSetting = memberSetting;
  }

  @Override
  public void onClick(View v) {
    ActivityTracker.trackEvent(memberSetting, "ixsalia_android_assemble_change_return");
    memberSetting.finish();
  }
}
