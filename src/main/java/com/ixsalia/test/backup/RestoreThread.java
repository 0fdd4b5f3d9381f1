/*
 * Runs one restore step off the UI thread. It empties the account table, restores one listed
 * backup file into it, times the restore, and reports what 1 or 2 to the progress handler.
 */
package com.ixsalia.test.backup;

import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.ixsalia.autoprint.R;
import com.ixsalia.backup.BackupFiles;

class RestoreThread extends Thread {

    final testBackUp activity;

    RestoreThread(testBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SQLiteDatabase database = activity.openDatabase();
        database.execSQL("DELETE FROM t_accountdoc");
        database.execSQL("VACUUM");
        database.close();
        // The handle was just closed, so it is cleared to make the next openDatabase call reopen
        // the file.
        activity.database = null;
        // processedCount counts finished runs, so run n restores list entry n, counting from 0.
        String path = activity.backupFiles.get(activity.processedCount).get("name").toString();
        activity.opStartTime = System.currentTimeMillis();
        String result = BackupFiles.restore(activity, BackupFiles.getBackupDir(activity), path);
        activity.opEndTime = System.currentTimeMillis();
        // Success is judged only by an exact match with the success string resource.
        boolean success = result.equals(activity.getString(R.string.backup_load_file_success));
        Message msg = new Message();
        if (success)
            msg.what = 1;
        else
            msg.what = 2;
        activity.progressHandler.sendMessage(msg);
    }
}
