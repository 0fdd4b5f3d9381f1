/*
 * Shows the toast UpdateHandler uses for any result code other than 0 or 1, on its own thread with
 * a prepared looper so the toast can be created there.
 */
package com.ixsalia.pos;

import android.os.Looper;
import android.widget.Toast;

class SystemErrorToastThread extends Thread {
    final UpdateHandler handler;

    SystemErrorToastThread(UpdateHandler updateHandler) {
      this.handler = updateHandler;
    }

    public void run() {
      Looper.prepare();
      Toast.makeText(handler.owner.owner.baseContext, "系统故障！", Toast.LENGTH_SHORT).show();
      Looper.loop();
    }
  }
