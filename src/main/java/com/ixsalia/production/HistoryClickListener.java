/*
 * Logs the event and opens Assemble_list filtered by the owner's business type. Unlike
 * DismissJumpDialogListener, it does not finish the owner, so Back returns to the entry screen
 * with its inputs intact.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class HistoryClickListener implements View.OnClickListener {
    final Assemble_create owner;

    HistoryClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录组装录入/录入历史事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_click_history");
        Intent i = new Intent();
        i.setClass(owner, Assemble_list.class);
        Bundle b = new Bundle();
        b.putString("BusinessType", owner.businessType);
        i.putExtras(b);
        owner.startActivity(i);
    }
}
