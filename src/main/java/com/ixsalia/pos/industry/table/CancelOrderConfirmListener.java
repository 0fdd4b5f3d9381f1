/*
 * Carries out a cancellation after the user confirms it: the order status is updated through the
 * host screen, and only when that reports success is the order-changed flag stored and the row
 * removed from the list.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import java.util.Map;

/**
 * 取消订单 - 确认取消
 */
class CancelOrderConfirmListener implements DialogInterface.OnClickListener
{
    final CancelOrderClickListener parentListener;
    private final Map mapNameForOrderAdapter;

    CancelOrderConfirmListener(final CancelOrderClickListener parentListener, Map mapNameForOrderAdapter)
    {
        this.parentListener = parentListener;
        this.mapNameForOrderAdapter = mapNameForOrderAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The order number comes from the row map, but the row removed below is the one at
        // selectedPosition, so both must point at the same order when the dialog is confirmed; on
        // failure nothing is shown or changed.
        if (parentListener.adapter.reserve.updateOrderStatus("4", (String)mapNameForOrderAdapter.get("sOrderNo")))
        {
            SettingsStore settingsStore = new SettingsStore(parentListener.adapter.reserve);
            settingsStore.setOrderChanged(true);
            settingsStore.commit();

            // Removal shifts later rows down one index, so the selection is reset to -1 instead of
            // being kept, and notifyDataSetChanged redraws the list without the row.
            parentListener.adapter.orders.remove(parentListener.adapter.reserve.selectedPosition);
            parentListener.adapter.reserve.selectedPosition = -1;
            parentListener.adapter.notifyDataSetChanged();
            Toast.makeText(parentListener.adapter.reserve, parentListener.adapter.reserve.getString(R.string.pos_takeaway_cancel_order_successfully), Toast.LENGTH_SHORT)
                 .show();
        }
    }
}
