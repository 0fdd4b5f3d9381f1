/*
 * Advances a stepwise test run by one item per message. It raises processedCount and refreshes the
 * count, the progress text, the bar and the per-item timing log. Only what 1 counts as a success.
 * It then either finishes the test or asks the activity for the next step, so each new step starts
 * only after the previous step's message has been handled.
 */
package com.ixsalia.initsetting;

import android.os.Handler;
import android.os.Message;

class StepHandler extends Handler {
    final FactoryTest activity;

    StepHandler(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.processedCount++;
        this.activity.uploadTotalView.setText(new StringBuilder(String.valueOf(this.activity.processedCount)).toString());
        this.activity.progressTextView.setText("正在处理" + this.activity.processedCount + "/" + this.activity.totalCount);
        this.activity.uploadProgressBar.setProgress(this.activity.processedCount);
        // Reads endTimeMillis and startTimeMillis as they stand now. For example, 1500 minus 1200
        // gives 300 ms, which is logged and added to totalCostMillis.
        long cost = this.activity.endTimeMillis - this.activity.startTimeMillis;
        this.activity.totalCostMillis += cost;
        this.activity.resultView.setText(this.activity.resultView.getText() + "\n第" + this.activity.processedCount + "个数据,处理时长:" + cost + "毫秒\n");
        switch (msg.what) {
            case 1:
                // Only what 1 raises successCount, which is shown in uploadSuccView.
                this.activity.successCount++;
                this.activity.uploadSuccView.setText(new StringBuilder(String.valueOf(this.activity.successCount)).toString());
                break;
        }
        // For example, with totalCount 5 the fifth message calls finishTest instead of starting a
        // sixth step. Clearing testRunning also stops the run at the next message.
        if (this.activity.processedCount == this.activity.totalCount || !this.activity.testRunning) {
            this.activity.finishTest();
        } else {
            this.activity.runNextStep();
            super.handleMessage(msg);
        }
    }
}
