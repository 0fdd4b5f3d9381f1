/*
 * Runs one of three actions on the selected order, picked by the action code fixed at
 * construction. Code 0 opens the order in the main screen, 1 sets status 2 and prints its dishes,
 * and 2 fills the static kitchen print text and opens the payment dialog; any other code does
 * nothing. Order fields come from the row map, and dishes come from the cursor of
 * mMenuProductNewAdd.
 */
package com.ixsalia.pos.industry.table;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.util.TextUtil;

import java.util.Map;

/**
 * 已点弹出框操作按钮 - 打开/打印/结账
 */
class OrderActionListener implements View.OnClickListener
{
    final PosMainReserve.OrderAdapter adapter;
    private final int mCurrentAction;
    private final SimpleCursorAdapter mMenuProductNewAdd;
    private final Map mapNameForOrderAdapter;

    OrderActionListener(final PosMainReserve.OrderAdapter adapter, int mCurrentAction, SimpleCursorAdapter mMenuProductNewAdd,
            Map mapNameForOrderAdapter)
    {
        this.adapter = adapter;
        this.mCurrentAction = mCurrentAction;
        this.mMenuProductNewAdd = mMenuProductNewAdd;
        this.mapNameForOrderAdapter = mapNameForOrderAdapter;
    }

    @Override
    public void onClick(View v)
    {
        final Cursor cursorDialog;
        double[] result;

        switch (mCurrentAction)
        {
            case 0:
                adapter.reserve.openOrderInMain();
                break;

            case 1:
                cursorDialog = mMenuProductNewAdd.getCursor();

                // Printing needs at least one dish row. A null or empty cursor shows a toast
                // instead and leaves the status unchanged.
                if (null != cursorDialog && cursorDialog.getCount() >= 1)
                {
                    if (adapter.reserve.updateOrderStatus("2", (String)mapNameForOrderAdapter.get("sOrderNo")))
                    {
                        adapter.reserve.printOrder(cursorDialog);
                        // The in-memory row gets the new status so the list shows it without
                        // reloading. The clicked view must be a TextView whose tag is another
                        // TextView, the status label.
                        adapter.orders.get(adapter.reserve.selectedPosition).put("sOrderStatus", "2");
                        ((TextView)v).setText(adapter.reserve.getString(R.string.dialog_pay_title));
                        ((TextView)v.getTag()).setText(adapter.reserve.statusTexts[2]);
                        // The selection is cleared before notifyDataSetChanged so the redrawn list
                        // has no expanded row.
                        adapter.reserve.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    Toast.makeText(adapter.reserve, adapter.reserve.getString(R.string.pos_takeaway_order_dishes), Toast.LENGTH_SHORT)
                         .show();

                    if (cursorDialog != null)
                    {
                        cursorDialog.close();
                    }
                }
                break;

            case 2:
                cursorDialog = mMenuProductNewAdd.getCursor();
                // The amounts array holds 0, the parsed fAmount and the parsed fOriginalAmount, in
                // that order, and is passed to the payment dialog with the cursor.
                result = new double[]{0d, TextUtil.parseDouble((String)((Map)mapNameForOrderAdapter).get("fAmount")), TextUtil.parseDouble((String)((Map)mapNameForOrderAdapter).get("fOriginalAmount"))};
                // KitchenPrinter's text map is static, so it is cleared first to drop an earlier
                // order's values before this order's number and table are put in.
                KitchenPrinter.clearTextMap();
                KitchenPrinter.putText("sOrderNo", (String)((Map)mapNameForOrderAdapter).get("sOrderNo"));
                KitchenPrinter.putText("sTableNumber", (String)((Map)mapNameForOrderAdapter).get("sDinnerTable"));
                adapter.reserve.getPaymentDialog().setData(cursorDialog, result, "3");
                adapter.reserve.getPaymentDialog().setCallback(adapter.reserve);
                adapter.reserve.getPaymentDialog().show();
                break;
        }
    }
}
