/*
 * Handles a click that asks the user to confirm cancelling the current order. The order number
 * shown comes from KitchenPrinter's shared text, and confirming hands off to
 * CancelOrderConfirmListener3.
 */
package com.ixsalia.pos.industry.table;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.pos.data.KitchenPrinter;

class CancelOrderClickListener3 implements View.OnClickListener {
    final SettleFrament settleFrament;

    CancelOrderClickListener3(SettleFrament settleFrament) {
        this.settleFrament = settleFrament;
    }

    public void onClick(View v) {
        // A settled order cannot be cancelled, so the click does nothing once
        // settleFrament.settled is true.
        if (!settleFrament.settled) {
            // The negative button has a null listener, so it only closes the dialog and leaves the
            // order unchanged.
            new AlertDialog.Builder(settleFrament.getActivity()).setTitle("撤单")
                    .setMessage("真的要撤销订单'" + KitchenPrinter.getText("sOrderNo") + "'么。")
                    .setPositiveButton("确定", new CancelOrderConfirmListener3(this)).setNegativeButton("取消", null)
                    .show();
        }
    }
}
