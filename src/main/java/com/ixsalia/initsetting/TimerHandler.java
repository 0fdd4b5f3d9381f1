/*
 * Drives the progress dialog and download handling from messages whose obj text names a phase:
 * "split", "upload" or "download". Split and upload messages only retitle the dialog and rewrite
 * its progress and text. For downloads with clearBeforeRun set, msg.what picks the outcome: 0 is a
 * download error, 1 means the archive is ready to unzip and merge into LocalDatabase, 2 is a merge
 * failure, and 4 is progress. Outcomes other than 4 are bracketed by the activity's onRecordDone
 * and checkFinished calls.
 */
package com.ixsalia.initsetting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ZipUtil;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.service.PostRequestTask;

class TimerHandler extends Handler {
    final FactoryTest activity;

    TimerHandler(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void handleMessage(Message msg) {
        // These branches use progressDialog without a null check, so the dialog must already be
        // showing when a split or upload message arrives.
        if (msg.obj.toString().equals("split")) {
            this.activity.progressDialog.setTitle(this.activity.getString(R.string.pos_cut_upload_data));
            this.activity.progressDialog.setProgress(msg.what);
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb") + this.activity.getString(R.string.pos_data_tables_successfully_processed_first) + msg.getData().get("nDb") + this.activity.getString(R.string.pos_data_tables_processed) + msg.arg1 + this.activity.getString(R.string.pos_piece) + "（" + this.activity.getString(R.string.statistics_sum_title) + msg.arg2 + this.activity.getString(R.string.pos_piece) + "）");
        }
        if (msg.obj.toString().equals("upload")) {
            this.activity.progressDialog.setTitle(this.activity.getString(R.string.pos_start_uploading_data));
            this.activity.progressDialog.setProgress(msg.what);
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb") + this.activity.getString(R.string.pos_data_tables_successfully_processed_first) + msg.getData().get("nDb") + this.activity.getString(R.string.pos_piece) + this.activity.getString(R.string.pb_upload_title) + msg.arg1 + "k/" + msg.arg2 + "k");
        }
        if (msg.obj.toString().equals("download")) {
            // Every download code except 4 triggers exactly one onRecordDone before its case and
            // one checkFinished after it. This includes codes with no case of their own, such as
            // 3.
            if (this.activity.clearBeforeRun) {
                if (msg.what != 4) {
                    this.activity.onRecordDone();
                }
                switch (msg.what) {
                    case 0:
                        // Each failure case shows its toast and then dismisses the dialog only if
                        // one exists.
                        Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.pos_sync_download_fail_by_oss_error), 1000).show();
                        if (this.activity.progressDialog != null) {
                            this.activity.progressDialog.dismiss();
                            break;
                        }
                        break;
                    case 1:
                        // ZipUtil in MODE_UNZIP is given the downloaded archive path, the folder
                        // the merge below reads, and ZIP_PASSWORD. Its success flag picks between
                        // merging and the decompress-failure toast.
                        if (new ZipUtil(this.activity.getBaseContext(), this.activity.dataDirPath + this.activity.dataDirSuffix + NetworkConstants.DOWNLOAD_ZIP_NAME, this.activity.dataDirPath + this.activity.dataDirSuffix, NetworkConstants.ZIP_PASSWORD, ZipUtil.MODE_UNZIP).success) {
                            LocalDatabase outDB = new LocalDatabase(this.activity.getBaseContext());
                            Log.e("sDir", this.activity.dataDirPath + this.activity.dataDirSuffix);
                            boolean succ = outDB.mergeFromDirectory(this.activity.dataDirPath + this.activity.dataDirSuffix);
                            // The database is closed right after the merge, whether or not the
                            // merge succeeded.
                            outDB.close();
                            // isSyncing is cleared here and on the unzip-failure path below, but
                            // not for codes 0 and 2.
                            PostRequestTask.isSyncing = false;
                            if (succ) {
                                // A successful merge raises successCount and shows it in
                                // uploadSuccView. This is the same counter that StepHandler raises
                                // for what 1.
                                this.activity.successCount++;
                                this.activity.uploadSuccView.setText(new StringBuilder(String.valueOf(this.activity.successCount)).toString());
                                Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.pos_sync_download_success), 1000).show();
                            } else {
                                Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();
                            }
                            if (this.activity.progressDialog != null) {
                                this.activity.progressDialog.dismiss();
                            }
                            break;
                        }
                        // Reached only when unzipping failed. It shows the same decompress-failure
                        // toast that a failed merge shows.
                        Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();
                        PostRequestTask.isSyncing = false;
                        if (this.activity.progressDialog != null) {
                            this.activity.progressDialog.dismiss();
                            break;
                        }
                        break;
                    case 2:
                        Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.pos_sync_download_fail_by_table_data_merge), 1000).show();
                        if (this.activity.progressDialog != null) {
                            this.activity.progressDialog.dismiss();
                            break;
                        }
                        break;
                    // Code 4 is progress only and skips both onRecordDone and checkFinished.
                    // setProgress receives msg.what, so the bar is set to 4 here.
                    case 4:
                        this.activity.progressDialog.setTitle(this.activity.getString(R.string.pos_download_data));
                        this.activity.progressDialog.setProgress(msg.what);
                        this.activity.progressDialog.setMessage(this.activity.getString(R.string.pos_download_data_is_being_processed) + "：" + msg.arg1 + "k/" + msg.arg2 + "k");
                        break;
                }
                if (msg.what != 4) {
                    this.activity.checkFinished();
                }
            } else if (msg.obj.toString().equals("download")) {
                this.activity.progressDialog.setTitle(this.activity.getString(R.string.pos_download_data));
                this.activity.progressDialog.setProgress(msg.what);
                this.activity.progressDialog.setMessage(this.activity.getString(R.string.pos_download_data_is_being_processed) + "：" + msg.arg1 + "k/" + msg.arg2 + "k");
            }
        }
        super.handleMessage(msg);
    }
}
