/*
 * Forwards a click to the reservation screen's openOrderInMain, reached through the adapter's
 * reserve field.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * 打开订单
 */
class ReserveOrderRefreshListener implements View.OnClickListener
{
    final PosMainReserve.OrderAdapter adapter;

    ReserveOrderRefreshListener(final PosMainReserve.OrderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        adapter.reserve.openOrderInMain();
    }
}
