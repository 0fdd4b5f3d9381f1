/*
 * Button listener for the stock list's download dialog: whichever button fires it, it posts a
 * StockListProgressRunnable to a new Handler, which shows progress and starts the network task.
 */
package com.ixsalia.stock;

import android.content.DialogInterface;
import android.os.Handler;

/*
 * 接口DialogInterface.OnClickListener用于侦听对话框中的按钮单击事件
 * 
 */
class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
	final StockList stockList;
	DownloadConfirmListener(StockList _sp) {
		stockList = _sp;
	}
	public void onClick(DialogInterface arg0, int which) {
		new Handler().post(new StockListProgressRunnable(DownloadConfirmListener.this));
	}
}
