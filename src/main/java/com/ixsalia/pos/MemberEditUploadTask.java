/*
 * Runs on a worker thread, posting the edited member JSON to the server command URL with command
 * code 27. The parsed result goes to the dialog's handler as the message object.
 */
package com.ixsalia.pos;

import android.os.Message;

import com.ixsalia.data.HttpApi;
import com.ixsalia.pos.industry.ServerUrls;

import org.json.JSONObject;

class MemberEditUploadTask implements Runnable {
    private final JSONObject activeAccount;
    final MemberEditConfirmListener confirmListener;

    MemberEditUploadTask(MemberEditConfirmListener confirmListener, JSONObject activeAccount) {
        this.confirmListener = confirmListener;
        this.activeAccount = activeAccount;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = HttpApi.postAndParse(ServerUrls.serverCommandUrl, this.confirmListener.editListener.manageDialog.context, 27, null, this.activeAccount);
        // The same code in msg.what lets the handler tell this reply from the delete and charge
        // replies.
        msg.what = 27;
        this.confirmListener.editListener.manageDialog.handler.sendMessage(msg);
    }
}
