/*
 * Drives the activity's backupProgressDialog during test-data insertion. what=1 dismisses the
 * dialog. Every other message sets the maximum to maxCount, and sets the progress and the text to
 * the row number in arg1.
 */
package com.ixsalia.backup;

import android.os.Handler;
import android.os.Message;

//创建数据更新的进度条，用于测试数据使用
class ProgressUpdateHandler extends Handler {
    final BackUpLongClickListener listener;

    ProgressUpdateHandler(BackUpLongClickListener listener) {
        this.listener = listener;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (this.listener.activity.backupProgressDialog != null) {
				listener.activity.backupProgressDialog.dismiss();
			}
			break;
		default:
			listener.activity.backupProgressDialog.setMax(this.listener.activity.maxCount);
			listener.activity.backupProgressDialog.setProgress(msg.arg1);

			listener.activity.backupProgressDialog.setMessage("第" + msg.arg1 + "个数据");
		}

		super.handleMessage(msg);
	}
}
