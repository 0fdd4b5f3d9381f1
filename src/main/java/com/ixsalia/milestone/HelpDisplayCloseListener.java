/*
 * Close button that finishes the help display screen it belongs to.
 */
package com.ixsalia.milestone;

import android.view.View;

// 关闭打开帮助界面
class HelpDisplayCloseListener implements View.OnClickListener {
    final HelpDisplay display;
    HelpDisplayCloseListener(HelpDisplay display) {
        this.display = display;
    }

    @Override
    public void onClick(View v) {
        display.finish();
    }
}
