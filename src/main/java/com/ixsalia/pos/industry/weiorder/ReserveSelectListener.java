/*
 * Callback from the table reservation picker that turns a cancel event into a request with code
 * 39. The request carries the chosen table number and order id for the stored order. Confirm
 * events do nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.pos.industry.table.PosMainReserve;

import java.util.ArrayList;

class ReserveSelectListener implements PosMainReserve.OrderListener
{
    private final ArrayList orders;
    private final String orderNo;
    final PosMainTakeOut.TakeOutAdapter adapter;

    ReserveSelectListener(PosMainTakeOut.TakeOutAdapter adapter, ArrayList orders, String orderNo)
    {
        this.adapter = adapter;
        this.orders = orders;
        this.orderNo = orderNo;
    }

    @Override
    public void onItemConfirm(String tableNo, long orderId)
    {
    }

    @Override
    public void onItemCancel(String tableNo, long orderId)
    {
        // The selected row position is read when the callback fires, not when the listener was
        // built, so a selection changed in the meantime is the one used.
        this.adapter.loadDetail(Integer.valueOf(39), this.orders, this.orderNo, tableNo, orderId, this.adapter.takeOut.selectedPosition);
    }
}
