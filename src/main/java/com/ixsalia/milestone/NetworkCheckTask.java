/*
 * Runs the network part of the diagnostic: it checks connectivity, runs an upload and a download
 * through SyncTask, and grades the speed that FileDownloader records. It reports by writing
 * activity.state and sending that value as msg.what to diagnosticHandler: 1 for no network, 2 for
 * a slow link, 3 for a usable one. Only on state 3 does it go on to build the login connector,
 * using the password saved in settings or an empty string.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixsalia.download.FileDownloader;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sample.SyncTask;
import com.ixsalia.util.NetUtil;

/** 网络检查 **/
class NetworkCheckTask implements Runnable {
    final DiagnosticModeActivity activity;
    NetworkCheckTask(DiagnosticModeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on its own thread, as the upload and download block; view changes go to the UI thread
     * through uiHandler and diagnosticHandler.
     */
    @Override
    public void run() {
        activity.uiHandler.post(new Runnable() {
            public void run() {
                activity.accountProgress.setVisibility(View.GONE);
            }
        });
        if(!NetUtil.isNetworkAvailable(activity)) {
            activity.uiHandler.post(new Runnable() {
                public void run() {
                    activity.networkProgress.setVisibility(View.GONE);
                }
            });

            activity.state = 1;
            Message msg = new Message();
            msg.what = activity.state;
            activity.diagnosticHandler.sendMessage(msg);
        } else {
            // 测试网络速度
            SyncTask iSyncTask = new SyncTask(activity, new Intent());
            iSyncTask.runUpload(activity.uiHandler);
            iSyncTask.runDownload(activity.uiHandler);
            System.out.println("kb=" + FileDownloader.downloadSpeed);

            // The cut-off is 10.0 in downloadSpeed's units; a speed of 8.5 gives state 2 and
            // returns before any login is set up.
            if (FileDownloader.downloadSpeed < 10.0) { // 网络较差
                activity.state = 2;
                Message msg = new Message();
                msg.what = activity.state;
                activity.diagnosticHandler.sendMessage(msg);
                return;
            }

            // Reaching this line means the speed was at least 10.0.
            activity.state = 3;
            Message msg = new Message();
            msg.what = activity.state;
            activity.diagnosticHandler.sendMessage(msg);


            // 上传诊断--登录
            activity.networkTask = new NetworkConnector(activity, 16, activity.accountInfo,
                    activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("user_password", ""));
        }

    }
}
