/*
 * Shows the member-not-found toast from its own thread, preparing a looper first because a toast
 * needs one on the thread that creates it.
 */
package com.ixsalia.pos;

import android.os.Looper;
import android.widget.Toast;

class NoMemberToastThread extends Thread {
    final UpdateHandler handler;

    NoMemberToastThread(UpdateHandler updateHandler) {
      this.handler = updateHandler;
    }

    public void run() {
      Looper.prepare();
      Toast.makeText(handler.owner.owner.baseContext, "没有此会员信息！", Toast.LENGTH_SHORT).show();
      Looper.loop();
    }
  }
