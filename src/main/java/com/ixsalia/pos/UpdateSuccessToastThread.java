/*
 * Shows the download-success toast for result code 1 from its own thread, preparing a looper so
 * the toast can be created there.
 */
package com.ixsalia.pos;

import android.os.Looper;
import android.widget.Toast;

class UpdateSuccessToastThread extends Thread {
    final UpdateHandler handler;

    UpdateSuccessToastThread(UpdateHandler updateHandler) {
      this.handler = updateHandler;
    }

    public void run() {
      Looper.prepare();
      Toast.makeText(handler.owner.owner.baseContext, "下载更新成功！", Toast.LENGTH_SHORT).show();
      Looper.loop();
    }
  }
