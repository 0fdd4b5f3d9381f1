/*
 * Runs on a worker thread, posting the delete JSON to the server command URL with command code 28.
 * Whatever postAndParse returns goes to the dialog's handler as the message object.
 */
package com.ixsalia.pos;

import android.os.Message;

import com.ixsalia.data.HttpApi;
import com.ixsalia.pos.industry.ServerUrls;

import org.json.JSONObject;

class MemberDeleteUploadTask implements Runnable {
    private final JSONObject deleteObject;
    final MemberDeleteConfirmListener confirmListener;

    MemberDeleteUploadTask(MemberDeleteConfirmListener confirmListener, JSONObject deleteObject) {
        this.confirmListener = confirmListener;
        this.deleteObject = deleteObject;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = HttpApi.postAndParse(ServerUrls.serverCommandUrl, this.confirmListener.deleteListener.manageDialog.context, 28, null, this.deleteObject);
        // msg.what repeats the command code so the handler can tell this reply from the edit and
        // charge replies.
        msg.what = 28;
        this.confirmListener.deleteListener.manageDialog.handler.sendMessage(msg);
    }
}
