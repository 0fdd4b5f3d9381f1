/*
 * Turns messages from the sync network threads into progress-dialog updates and, once a download
 * finishes, unzips it and restores the local database. msg.obj names the phase (split, upload or
 * download), msg.what carries the progress or a status code, and arg1/arg2 carry counts or
 * kilobytes. When enabled is set, download messages are treated as status codes; otherwise they
 * are progress only.
 */
package com.ixsalia.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ZipUtil;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.service.PostRequestTask;

/**
 * 同步主窗口的消息处理器
 */
class SyncMessageHandler extends Handler {
  final Sync sync;

  SyncMessageHandler(Sync sync) {
    super();
    this.sync = sync;
  }

  @Override
  public void handleMessage(Message msg) {
    // Without a progress dialog the message is ignored, including a download completion, so no
    // restore runs in that case.
    if (sync.progressDialog == null){
			return;
		}

    // msg.obj must be non-null because its string form picks the phase; the three phase checks are
    // independent ifs.
    if (msg.obj.toString().equals("split")) {
      sync.progressDialog.setTitle(sync.getString(R.string.pos_cut_upload_data));
      // For split, what is the bar position, the data bundle supplies nTotleDb and nDb, and arg1
      // and arg2 are shown with the piece label.
      sync.progressDialog.setProgress(msg.what);
      sync.progressDialog.setMessage(sync.getString(R.string.statistics_sum_title)
          + msg.getData().get("nTotleDb")
          + sync.getString(R.string.pos_data_tables_successfully_processed_first)
          + msg.getData().get("nDb") + sync.getString(R.string.pos_data_tables_processed) + msg.arg1 + sync.getString(R.string.pos_piece)
          + "（" + sync.getString(R.string.statistics_sum_title) + msg.arg2 + sync.getString(R.string.pos_piece) + "）");
    }
    if (msg.obj.toString().equals("upload")) {
      sync.progressDialog.setTitle(sync.getString(R.string.pos_start_uploading_data));
      sync.progressDialog.setProgress(msg.what);
      // For upload, arg1 and arg2 are shown as kilobytes; for example, arg1 120 and arg2 480 show
      // as "120k/480k".
      sync.progressDialog.setMessage(sync.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb")
          + sync.getString(R.string.pos_data_tables_successfully_processed_first)
          + msg.getData().get("nDb") + sync.getString(R.string.pos_piece)
          + sync.getString(R.string.pb_upload_title)
          + msg.arg1 + "k/" + msg.arg2 + "k");
    }

    if (msg.obj.toString().equals("download")) {
      // When enabled is false, every download message is treated as progress, whatever its what
      // value.
      if (!sync.enabled) {
        if (msg.obj.toString().equals("download")) {
          sync.progressDialog.setTitle(sync.getString(R.string.pos_download_data));
          sync.progressDialog.setProgress(msg.what);
          sync.progressDialog.setMessage(sync.getString(R.string.pos_download_data_is_being_processed) + "：" + msg.arg1 + "k/" + msg.arg2 + "k");
        }
      } else {
        // When enabled is true, what is a status code: 0 and 2 are failures, 4 is progress, 1 is
        // completion, and any other value is ignored.
        switch (msg.what) {
          case 0:
            Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_download_fail_by_oss_error), 1000).show();
            if(sync.progressDialog != null) {
              sync.progressDialog.dismiss();
            }
            break;
          case 2:
            Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_download_fail_by_table_data_merge), 1000).show();
            if(sync.progressDialog != null) {
              sync.progressDialog.dismiss();
            }
            break;
          case 4: // 进度条
            sync.progressDialog.setTitle(sync.getString(R.string.pos_download_data));
            sync.progressDialog.setProgress(msg.what);
            sync.progressDialog.setMessage(sync.getString(R.string.pos_download_data_is_being_processed) + "：" + msg.arg1 + "k/" + msg.arg2 + "k");
            break;
          case 1: // 下载完成
            // Unzips dataDir + pendingMessage + DOWNLOAD_FILE_SUFFIX into the file dataDir +
            // pendingMessage (entries ending ARCHIVE_KEY).
            ZipUtil zipUtil = new ZipUtil(sync.getBaseContext(), sync.dataDir + sync.pendingMessage + NetworkConstants.DOWNLOAD_FILE_SUFFIX, sync.dataDir + sync.pendingMessage, NetworkConstants.ARCHIVE_KEY, ZipUtil.MODE_UNZIP);
            // The extracted directory is restored into the local database only after a successful
            // unzip, and the database is closed before the result is shown.
            if (zipUtil.success) {
              LocalDatabase localDatabase = new LocalDatabase(sync.getBaseContext());
              boolean state;
              Log.e("sDir", sync.dataDir + sync.pendingMessage);
              state = localDatabase.restoreFromDirectory(sync.dataDir + sync.pendingMessage);
              localDatabase.close();
              // PostRequestTask.isSyncing is reset on both unzip outcomes of a completed download.
              PostRequestTask.isSyncing = false;
              if (state) {
                Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_download_success), 1000).show(); //load_success
              } else {
                Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();//load_error
              }
              if(sync.progressDialog != null) {
                sync.progressDialog.dismiss();
              }
            } else {
              Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();
              PostRequestTask.isSyncing = false;
              if(sync.progressDialog != null) {
                sync.progressDialog.dismiss();
              }
            }
            break;
          default:
            break;
        }
      }
    }

    // The base handleMessage runs after processing on every path except the early return.
    super.handleMessage(msg);
  }
}
