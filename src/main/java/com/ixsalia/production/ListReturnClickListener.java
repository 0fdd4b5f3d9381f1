/*
 * Logs the return event and finishes the Assemble_list screen, handing control back to the
 * activity beneath it.
 */
package com.ixsalia.production;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ListReturnClickListener implements View.OnClickListener {
    final Assemble_list owner;

    ListReturnClickListener(Assemble_list owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 记录组装历史页面返回事件
        ActivityTracker.logEvent(owner, "ixsalia_android_assemble_list_return");
        owner.finish();
    }
}
