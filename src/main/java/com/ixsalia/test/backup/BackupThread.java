/*
 * Runs one backup step off the UI thread and reports its outcome to the activity's progress
 * handler: what 1 on success, 2 on failure.
 */
package com.ixsalia.test.backup;

import android.os.Message;

import com.ixsalia.backup.BackupFiles;

class BackupThread extends Thread {

    final testBackUp activity;

    BackupThread(testBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean auto = activity.backupType > 2;

        if (auto) {
            try {
                // Automatic types wait one interval before backing up; if the sleep is
                // interrupted, the trace is printed and the backup runs at once.
                sleep(activity.intervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        activity.opStartTime = System.currentTimeMillis();
        boolean success = BackupFiles.backup(activity, auto);
        activity.opEndTime = System.currentTimeMillis();
        Message msg = new Message();
        if (success)
            msg.what = 1;
        else
            msg.what = 2;
        activity.progressHandler.sendMessage(msg);
    }
}
