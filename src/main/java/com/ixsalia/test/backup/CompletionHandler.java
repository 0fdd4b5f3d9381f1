/*
 * Receives messages from the data-preparation step on the UI thread. A message with what 1 means
 * the data is ready, so it closes the dialog and starts a backup or restore thread according to
 * backupType. Any other value is a per-row progress report shown in the dialog.
 */
package com.ixsalia.test.backup;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.DateUtil;

class CompletionHandler extends Handler {

    final testBackUp activity;

    CompletionHandler(testBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                if (activity.progressDialog != null)
                    activity.progressDialog.dismiss();
                switch (activity.backupType) {
                    case 1:
                        activity.startBackup();
                        break;
                    case 2:
                        activity.startRestore();
                        break;
                    case 3:
                        // The next automatic run is counted from the test start. For example, an
                        // interval of 15000 ms with 2 runs done gives lastBackupTime plus 30000
                        // ms.
                        long time = activity.lastBackupTime
                                + activity.processedCount * activity.intervalMillis;
                        activity.showProgress("下一次自动备份时间:"
                                + DateUtil.formatMillis(time,
                                "yyyy-MM-dd-HH-mm-ss"));
                        activity.startBackup();
                        break;
                    case 4:
                        activity.startRestore();
                        break;
                }
                break;
            default:
                // arg1 counts rows from 1, so the bar ends at recordTotal. For example, 1000
                // records end at 1000/1000.
                activity.progressDialog.setMax(activity.recordTotal);
                activity.progressDialog.setProgress(msg.arg1);
                activity.progressDialog.setMessage("第" + msg.arg1 + "个数据");
                break;

        }
        super.handleMessage(msg);
    }
}
