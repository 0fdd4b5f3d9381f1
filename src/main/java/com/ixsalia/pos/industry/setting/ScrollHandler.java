/*
 * Re-enables the vertical scrollbar of MainSetting's left scroll view whenever any message
 * arrives, ignoring the message contents.
 */
package com.ixsalia.pos.industry.setting;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

    final MainSetting mainSetting;

    ScrollHandler(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        mainSetting.leftScrollView.setVerticalScrollBarEnabled(true);
    }
}
