/*
 * Logs the item-save event and delegates entirely to the owner's addComponentItem.
 */
package com.ixsalia.production;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ItemSaveClickListener implements View.OnClickListener {
    final Assemble_create owner;

    ItemSaveClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录Item保存事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_item_save");
        owner.addComponentItem();
    }
}
