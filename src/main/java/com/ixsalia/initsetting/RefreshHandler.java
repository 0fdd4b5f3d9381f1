package com.ixsalia.initsetting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

/**
 * Logs the version upgrade step. what 1 appends a success line with Color.BLACK and what 2 a failure
 * line with -1618884; other codes are ignored. Output goes to the shared receiptBuilder, which is
 * shown in full each time.
 */
class RefreshHandler extends Handler {
    final FactoryTest activity;

    RefreshHandler(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void handleMessage(Message msg) {
        SpannableStringBuilder printStr;
        switch (msg.what) {
            case 1:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_version_upgrade), "\n" + this.activity.getString(R.string.pos_test_version_upgrade), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 2:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_version_upgrade_fail), "\n" + this.activity.getString(R.string.pos_test_version_upgrade_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
        }
        super.handleMessage(msg);
    }
}
