/*
 * Shows a yes/no confirmation dialog for cancelling one order. Only the positive button goes on,
 * to CancelOrderConfirmListener, which gets this listener and the same order map so it can reach
 * the adapter, the host screen and the order number.
 */
package com.ixsalia.pos.industry.table;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

import java.util.Map;

/**
 * 取消订单 - 弹出确认对话框
 * 通过持有adapter引用访问orders和reserve
 */
class CancelOrderClickListener implements View.OnClickListener
{
    final PosMainReserve.OrderAdapter adapter;
    private final Map mapNameForOrderAdapter;

    CancelOrderClickListener(final PosMainReserve.OrderAdapter adapter, Map mapNameForOrderAdapter)
    {
        this.adapter = adapter;
        this.mapNameForOrderAdapter = mapNameForOrderAdapter;
    }

    @Override
    public void onClick(View v)
    {
        // The host screen (adapter.reserve) is both the dialog context and the string source. The
        // negative button has a null listener, so it only dismisses the dialog and leaves the
        // order unchanged.
        new AlertDialog.Builder(adapter.reserve).setTitle(
                adapter.reserve.getString(R.string.pos_takeaway_cancel_order)).setMessage(
                adapter.reserve.getString(R.string.pos_takeaway_cancel_order_message)).setPositiveButton(
                adapter.reserve.getString(R.string.pos_takeaway_cancel_order_yes),
                new CancelOrderConfirmListener(this, mapNameForOrderAdapter)).setNegativeButton(
                adapter.reserve.getString(R.string.pos_takeaway_cancel_order_no), null).show();
    }
}
