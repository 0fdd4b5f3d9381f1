/*
 * Moves a FactoryTest run to its next task when a message with what 1 arrives, picking the task
 * from testType: types 1 and 3 start a restore, and types 2 and 4 start a backup. Other messages
 * only update the progress dialog.
 */
package com.ixsalia.initsetting;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.DateUtil;

/**
 * 处理第一个任务完成后的结果
 * 
 */
@SuppressLint("HandlerLeak")
class FinishHandler extends Handler {
	final FactoryTest	activity;
	FinishHandler(FactoryTest activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			switch (activity.testType) {
			case 1: //云端恢复
				activity.startRestoreTask();
				break;
			case 2: //手机备份
				activity.startBackupTask();
				break;
			case 3: //定时还原
				// Next time = backupStartMillis + processedCount * intervalMillis; for example,
				// start 0, 2 processed and a 60000 ms interval give 120000.
				long newStartTime = activity.backupStartMillis	+ activity.processedCount * activity.intervalMillis;
				activity.showProgressDialog("下一次自动备份时间:"	+ DateUtil.formatMillis(newStartTime, "yyyy-MM-dd-HH-mm-ss"));
				activity.startRestoreTask();
				break;
			case 4: //定时云端备份
				activity.startBackupTask();
				break;
			}
			break;
		default:
			activity.progressDialog.setMax(activity.recordCount);
			activity.progressDialog.setProgress(msg.arg1);
			activity.progressDialog.setMessage("第" + msg.arg1 + "个数据");
			break;
		}
		super.handleMessage(msg);
	}
}
