/*
 * Asks for confirmation before deleting the current member, naming its stored partnerNumber in the
 * message. The shown AlertDialog is kept on the member dialog so a successful server reply can
 * close it. Cancel only dismisses it.
 */
package com.ixsalia.pos;

import android.app.AlertDialog;
import android.view.View;

class MemberDeleteClickListener implements View.OnClickListener {
    final MemberChargeDialog manageDialog;

    MemberDeleteClickListener(MemberChargeDialog manageDialog) {
        this.manageDialog = manageDialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(manageDialog.context).setTitle("删除").setMessage("真的要删除会员'" + this.manageDialog.partnerNumber + "'吗？").setPositiveButton("确定", new MemberDeleteConfirmListener(this)).setNegativeButton("取消", null);
        manageDialog.alertDialog = builder.show();
    }
}
