/*
 * Opens the creation screen that matches the list's static business type: Assemble_create for
 * 100021 and Dismantle_create for 100023. It then finishes the list, so Back does not return to
 * it.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class ListCreateClickListener implements View.OnClickListener {
    final Assemble_list owner;

    ListCreateClickListener(Assemble_list owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录组装历史页面新建事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_list_create");
        Intent i = new Intent();
        if (Assemble_list.businessType.equals("100021")) {
            i.setClass(owner, Assemble_create.class);
        } else if (Assemble_list.businessType.equals("100023")) {
            i.setClass(owner, Dismantle_create.class);
        }
        owner.startActivity(i);
        owner.finish();
    }
}
