/*
 * Downloads an update package and offers to install it. The start button first fetches the remote
 * object size on a background task. A positive size sets the progress bar maximum and starts both
 * the asynchronous download and a ProgressMonitor thread that polls the target file.
 * DownloadHandler stops the monitor by clearing the shared downloading flag. Installing asks for
 * confirmation, then verifies and installs the file through RecoverySystem.
 */
package com.ixsalia.devicetest;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RecoverySystem;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.alrezo.DownloadManager;
import com.alrezo.oss.StorageClient;
import com.alrezo.oss.model.ObjectSummary;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.print.util.Worker;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * 下载中心：获取升级包大小，下载并安装升级包。
 */
public class DownloadActivity extends ActivityRoot {
    DownloadViews views;
    /**
     * Remote size in bytes, set from the size query; ProgressUpdateTask reads it to show the
     * total.
     */
    int totalBytes;
    Handler handler = new DownloadHandler(this);

    String toolsDir = "tools";
    String updateFileName = "update.zip";
    /**
     * Download target and install source; the downloader and the monitor both use this path, so
     * the monitor measures progress by the file's length.
     */
    String updateFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + updateFileName;

    /**
     * Loop condition of ProgressMonitor; stopMonitor clears it when the handler reports failure,
     * completion or stop.
     */
    boolean downloading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = DownloadViews.inflate(this);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
    }

    private void bindClickListeners() {
        views.btnStart.setOnClickListener(new StartDownloadClickListener(this));
        views.btnInstall.setOnClickListener(new InstallClickListener(this));
    }

    public class VersionCheckTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            return queryRemoteSize(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onSizeFetched(result);
        }

        protected Integer queryRemoteSize(Void... params) {
            return fetchRemoteSize();
        }

        protected void onSizeFetched(Integer totalSize) {
            // A zero or negative size, including the -1 returned when no summary is found, keeps
            // the start button disabled and stops here.
            if (totalSize <= 0) {
                Toast.makeText(DownloadActivity.this, "获取大小失败", Toast.LENGTH_SHORT).show();
                views.btnStart.setEnabled(false);
                return;
            }
            totalBytes = totalSize;
            // The bar is measured in bytes, so ProgressUpdateTask can set progress straight to the
            // file length.
            views.progressBar.setMax(totalBytes);
            startDownloader();
            startProgressMonitor();
        }
    }

    final void checkVersion() {
        // Disabled so a second tap cannot start another query while one is in flight;
        // DownloadHandler enables it again on a download outcome.
        views.btnStart.setEnabled(false);
        new VersionCheckTask().execute();
    }

    final void installUpdate() {
        File file = new File(updateFilePath);
        if (file.exists()) {
            int updateSize = (int) file.length();
            ConfirmDialog installDialog = new ConfirmDialog(this, new DownloadDialogCallback(this));
            installDialog.setTitle(getString(R.string.download_install_title));
            // The message shows the file name and its size in megabytes, e.g. 10,485,760 bytes
            // appears as 10.0.
            installDialog.setMessage(String.format(getString(R.string.download_install_message), updateFileName, toMegabytes(updateSize)));
            installDialog.show();
        } else {
            Toast.makeText(this, getString(R.string.download_install_no_file), Toast.LENGTH_SHORT).show();
        }
    }

    /** Runs off the UI thread; an error is shown through the handler. */
    final void installPackage() {
        try {
            File packageFile = new File(updateFilePath);
            RecoverySystem.verifyPackage(packageFile, null, null);
            RecoverySystem.installPackage(this, packageFile);
        } catch (IOException e) {
            // Concatenating with "" turns a null message into the text "null", so the handler
            // always receives a String for code 5, which it shows as a long toast.
            handler.obtainMessage(5, "" + e.getMessage()).sendToTarget();
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            handler.obtainMessage(5, "" + e.getMessage()).sendToTarget();
            e.printStackTrace();
        }
    }

    private void startDownloader() {
        DownloadManager manager = new DownloadManager(this);
        // The handler is passed to the downloader, whose messages DownloadHandler turns into
        // toasts and button state.
        manager.downloadAsync(handler, toolsDir, updateFileName, updateFilePath, 1);
    }

    private void startProgressMonitor() {
        downloading = true;
        ProgressMonitor monitor = new ProgressMonitor(updateFilePath);
        monitor.start();
    }

    final void stopMonitor() {
        downloading = false;
    }

    private int fetchRemoteSize() {
        StorageClient client = new StorageClient();
        ObjectSummary summary = client.getObjectSummary(toolsDir, updateFileName);
        if (summary != null) {
            // The size comes from the object's metadata as text and is parsed into an int; the -1
            // below signals that no summary was returned.
            return Integer.parseInt(summary.getMetadata().getSize());
        }
        return -1;
    }

    public static double toMegabytes(int bytes) {
        // Example: 5,242,880 / 1024 / 1024 = 5.0.
        return bytes / 1024d / 1024;
    }

    public static int toKilobytes(int bytes) {
        // Integer division rounds down, so 1,023 bytes gives 0 and 1,536 bytes gives 1.
        return bytes == 0 ? 0 : bytes / 1024;
    }

    public static class DownloadViews {
        public Button btnStart;
        public Button btnStop;
        public Button btnInstall;
        public TextView progressText;
        public ProgressBar progressBar;

        public DownloadViews(View view) {
            btnStart = (Button) ViewUtils.findView(view, R.id.btn_start);
            btnStop = (Button) ViewUtils.findView(view, R.id.btn_stop);
            btnInstall = (Button) ViewUtils.findView(view, R.id.btn_install);
            progressText = (TextView) ViewUtils.findView(view, R.id.tv_progress);
            progressBar = (ProgressBar) ViewUtils.findView(view, R.id.pb);
        }

        public static DownloadViews inflate(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_download, null);
            activity.setContentView(view);
            return new DownloadViews(view);
        }
    }

    /**
     * Polling thread that reads the download file's length every intervalMillis and posts each
     * reading to the main thread through ProgressUpdateTask, with a speed computed from the
     * previous reading.
     */
    public class ProgressMonitor extends Thread {
        final DownloadActivity downloadActivity = DownloadActivity.this;
        private int lastBytes = 0;
        private final String filePath;
        private int intervalMillis = 500;

        public ProgressMonitor(String path) {
            filePath = path;
        }

        private int computeSpeed(int previous, int current, int intervalMillis) {
            if (current > previous) {
                // Bytes gained divided by the interval in seconds: at 500 ms, going from 1,000,000
                // to 1,512,000 bytes gives 512,000 / 0.5 = 1,024,000 bytes per second; an
                // unchanged or shrinking size reports 0.
                return (int) ((current - previous) / (intervalMillis / 1000.0));
            }
            return 0;
        }

        private void checkProgress() {
            File file = new File(filePath);
            int currentBytes = 0;
            if (file.exists()) {
                // A missing file counts as 0 bytes, so polling before the file appears reports no
                // progress.
                currentBytes = (int) file.length();
            }
            reportProgress(currentBytes);
            lastBytes = currentBytes;
        }

        private void reportProgress(int currentBytes) {
            final int currentSpeed = computeSpeed(lastBytes, currentBytes, intervalMillis);
            Worker.runOnMainThread(new ProgressUpdateTask(this, currentBytes, currentSpeed));
        }

        @Override
        public void run() {
            while (downloading) {
                checkProgress();
                try {
                    sleep(intervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // One last reading after the flag clears, so the display ends on the final file size.
            checkProgress();
        }
    }
}
