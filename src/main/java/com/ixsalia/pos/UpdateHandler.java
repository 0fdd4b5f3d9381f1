/*
 * Receives the download result, closes the progress dialog, and branches on the message code. Code
 * 0 shows a not-found toast, 1 shows a success toast and reruns loadMember, and any other code
 * shows an error toast; each toast is shown from its own thread.
 */
package com.ixsalia.pos;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.platformtools.a;

class UpdateHandler extends Handler {
    final MemberLoadCallback owner;
    private final ProgressDialog progressDialog;
    private final int mode;
    private final String memberNumber;

    UpdateHandler(MemberLoadCallback callback, ProgressDialog dialog, int mode, String memberNumber) {
      this.owner = callback;
      this.progressDialog = dialog;
      this.mode = mode;
      this.memberNumber = memberNumber;
    }

    public void handleMessage(Message msg) {
      progressDialog.dismiss();
      a.a("mhanddd", msg.what + "");
      switch (msg.what) {
        case 0:
          new NoMemberToastThread(this).start();
          break;
        case 1:

          new UpdateSuccessToastThread(this).start();
          // Mode 1 came from an exact search, so the reload is exact; if it still finds nothing,
          // loadMember opens the not-found prompt again.
          if (mode == 1) {
            owner.owner.loadMember(memberNumber, true);
          } else {
            owner.owner.loadMember(memberNumber, false);
          }

          break;
        default:
          new SystemErrorToastThread(this).start();
          break;
      }
      super.handleMessage(msg);
    }
  }
