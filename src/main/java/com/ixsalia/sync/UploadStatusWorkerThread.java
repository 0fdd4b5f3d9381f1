/*
 * On its own thread, builds a NetworkConnector from code 13, -1L, the current time and the tables
 * NumberUtil reports as uploading, and stores it in response.syncTask.
 */
package com.ixsalia.sync;

import com.ixsalia.network.NetworkConnector;
import com.ixsalia.pos.NumberUtil;

class UploadStatusWorkerThread extends Thread {
  final UploadResponse response;

  UploadStatusWorkerThread(UploadResponse response) {
    super();
    this.response = response;
  }

  @Override
  public void run() {
    response.syncTask = new NetworkConnector(response, 13, -1L,
            System.currentTimeMillis(), NumberUtil.getUploadingTables(response));
  }
}
