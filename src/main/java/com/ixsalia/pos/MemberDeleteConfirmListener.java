/*
 * Carries out a confirmed member deletion, choosing by the stored login state. When logged in, it
 * sends a delete command to the server on a worker thread; otherwise it marks the local record
 * deleted. The server path returns as soon as the thread starts, and its outcome arrives later as
 * message 28 on the dialog's handler.
 */
package com.ixsalia.pos;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.data.MemberDao;
import com.ixsalia.util.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

class MemberDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MemberDeleteClickListener deleteListener;

    MemberDeleteConfirmListener(MemberDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsStore settings = new SettingsStore(this.deleteListener.manageDialog.context);
        boolean loginStatus = settings.isLoggedIn();
        settings.close();
        // Logged in: delete on the server; otherwise delete the local record
        if (loginStatus) {
            JSONObject deleteObject = new JSONObject();
            try {
                // The card number comes from the number view as currently typed, next to the
                // stored partnerId. A JSONException here only prints a trace, and nothing is sent.
                deleteObject.put("sNumber", this.deleteListener.manageDialog.numberView.getText().toString().trim());
                deleteObject.put("_id", this.deleteListener.manageDialog.partnerId);
                new Thread(new MemberDeleteUploadTask(this, deleteObject)).start();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        MemberDao mDao = new MemberDao(this.deleteListener.manageDialog.context);
        // partnerId must hold a decimal long, or Long.parseLong throws. The member dialog is
        // dismissed only on success and stays open after a failure toast.
        boolean boolSuccess = mDao.markDeleted(Long.parseLong(this.deleteListener.manageDialog.partnerId));
        mDao.close();
        if (boolSuccess) {
            Toast.makeText(this.deleteListener.manageDialog.context, "删除成功", Toast.LENGTH_SHORT).show();
            this.deleteListener.manageDialog.dismiss();
            return;
        }
        Toast.makeText(this.deleteListener.manageDialog.context, "删除失败", Toast.LENGTH_SHORT).show();
    }
}
