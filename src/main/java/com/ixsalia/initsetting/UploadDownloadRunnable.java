/*
 * Runs an upload and then a download through one SyncTask on a background thread and reports to
 * factoryTest.resultHandler, each message carrying a label string as obj. It posts 8 before the
 * upload and 11 before the download. A stage's return value is posted as the next what only when
 * it is 9 or 10 for the upload, or 12 or 13 for the download; any other value leaves that stage
 * with only its start message. The download starts after runUpload returns, whatever that result
 * was. Progress from both stages goes to factoryTest.progressHandler.
 */
package com.ixsalia.initsetting;

import android.content.Intent;
import android.os.Message;

import com.ixsalia.autoprint.R;
import com.ixsalia.sample.SyncTask;

class UploadDownloadRunnable implements Runnable {
    final UploadClickListener uploadListener;

    UploadDownloadRunnable(UploadClickListener uploadListener) {
        super();
        this.uploadListener = uploadListener;
    }

    @Override
    public void run() {
        Message message;
        message = new Message();
        message.what = 8;
        message.obj = uploadListener.factoryTest.getString(R.string.test_upload);
        uploadListener.factoryTest.resultHandler.sendMessage(message);
        // A single SyncTask, created with an empty Intent, serves both stages.
        SyncTask synctask = new SyncTask(uploadListener.factoryTest, new Intent());
        int flag = synctask.runUpload(uploadListener.factoryTest.progressHandler);
        if (flag == 9) {
            message = new Message();
            message.what = 9;
            message.obj = uploadListener.factoryTest.getString(R.string.test_upload);
            uploadListener.factoryTest.resultHandler.sendMessage(message);
        } else if (flag == 10) {
            message = new Message();
            message.what = 10;
            message.obj = uploadListener.factoryTest.getString(R.string.test_upload);
            uploadListener.factoryTest.resultHandler.sendMessage(message);
        }
        message = new Message();
        message.what = 11;
        message.obj = uploadListener.factoryTest.getString(R.string.test_download);
        uploadListener.factoryTest.resultHandler.sendMessage(message);
        // flag is reused, so the upload result is overwritten here.
        flag = synctask.runDownload(uploadListener.factoryTest.progressHandler);
        if (flag == 12) {
            message = new Message();
            message.what = 12;
            message.obj = uploadListener.factoryTest.getString(R.string.test_download);
            uploadListener.factoryTest.resultHandler.sendMessage(message);
        } else if (flag == 13) {
            message = new Message();
            message.what = 13;
            message.obj = uploadListener.factoryTest.getString(R.string.test_download);
            uploadListener.factoryTest.resultHandler.sendMessage(message);
        }
    }
}
