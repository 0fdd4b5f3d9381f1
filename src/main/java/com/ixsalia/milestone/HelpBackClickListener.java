/*
 * Back button on the help list: logs an analytics event, then closes the help screen.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

// 返回按钮
class HelpBackClickListener implements View.OnClickListener {
    final Help help;
    HelpBackClickListener(Help help) {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.onEvent(help, "ixsalia_android_help_click_item");
        help.finish();
    }
}
