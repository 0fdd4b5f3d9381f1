/*
 * Handles each finished backup or restore on the UI thread. It counts the run, adds its duration
 * to the running total, and appends a line to the result log. It then either ends the test or
 * starts the next run through startTask.
 */
package com.ixsalia.test.backup;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final testBackUp activity;

    ProgressHandler(testBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.processedCount++;
        activity.totalCountInput.setText(new StringBuilder(String.valueOf(activity.processedCount)).toString());
        activity.progressLabel.setText((new StringBuilder("正在处理")).append(activity.processedCount).append("/").append(activity.maxCount).toString());
        activity.progressBar.setProgress(activity.processedCount);
        // The worker thread writes both timestamps before it sends the message, so they belong to
        // this run.
        long time = activity.opEndTime - activity.opStartTime;
        activity.totalElapsed += time;
        activity.resultView.setText(activity.resultView.getText() + "\n第" + activity.processedCount + "个数据,处理时长:" + time + "毫秒\n");

        switch (msg.what) {
            case 1:
                activity.successCount++;
                activity.successCountInput.setText(new StringBuilder(String.valueOf(activity.successCount)).toString());
                break;
        }

        // A stop clears running, so the result of a run still in flight is counted but no new run
        // starts.
        if (activity.processedCount == activity.maxCount || !activity.running) {
            activity.finishTest();
            return;
        } else {
            activity.startTask();
            super.handleMessage(msg);
        }
    }
}
