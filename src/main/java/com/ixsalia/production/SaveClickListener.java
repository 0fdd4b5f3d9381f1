/*
 * Logs an assembly or a dismantle save event when static windowId is "1235" or "1236"
 * respectively, and logs nothing for other ids. It then always calls the owner's
 * saveOrderAndOpenList.
 */
package com.ixsalia.production;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class SaveClickListener implements View.OnClickListener {
    final Assemble_create owner;

    SaveClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (Assemble_create.windowId.equals("1235")) {
            // 记录组装录入/保存事件
            ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_save");
        }
        if (Assemble_create.windowId.equals("1236")) {
            // 记录拆卸录入/保存事件
            ActivityTracker.logEvent(owner, "ixsalia_android_dismamble_click_save");
        }

        owner.saveOrderAndOpenList();
    }
}
