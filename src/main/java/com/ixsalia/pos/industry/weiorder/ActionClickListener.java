/*
 * Click handler that passes one order action to the take-out adapter. On click it calls loadDetail
 * with request code 34, the stored order list, the order number and the action, with no table
 * number and an order id of 0.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import java.util.ArrayList;

class ActionClickListener implements View.OnClickListener
{
    private final ArrayList orders;
    private final String orderNo;
    private final int action;
    final PosMainTakeOut.TakeOutAdapter adapter;

    ActionClickListener(PosMainTakeOut.TakeOutAdapter adapter, ArrayList orders, String orderNo, int action)
    {
        this.adapter = adapter;
        this.orders = orders;
        this.orderNo = orderNo;
        this.action = action;
    }

    @Override
    public void onClick(View v)
    {
        this.adapter.loadDetail(Integer.valueOf(34), this.orders, this.orderNo, null, 0, this.action);
    }
}
