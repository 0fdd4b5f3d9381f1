/*
 * When the network status icon is tapped, writes the device's connectivity into the error screen's
 * message view, using the active network from ConnectivityManager.
 */
package com.ixsalia.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 同步时的错误提醒界面的网络状态图标的单击事件监听器；点击网络状态图标时显示用户当前是否连接网络的提示。
 */
class NetworkStatusClickListener implements View.OnClickListener {
  final SyncErrorHandler handler;

  NetworkStatusClickListener(SyncErrorHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(View v) {
    // 获取当前的链接信息
    NetworkInfo activeNetInfo = ((ConnectivityManager)
            handler.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getActiveNetworkInfo();

    // 检测网络
    if ( (activeNetInfo == null) || (!activeNetInfo.isConnected()) ) {
      handler.messageView.setText(handler.getString(R.string.nus_network_disconnect));

    } else {
      handler.messageView.setText(handler.getString(R.string.nus_network_connected));
    }
  }
}
