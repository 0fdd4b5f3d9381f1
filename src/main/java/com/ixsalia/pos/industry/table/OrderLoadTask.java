/*
 * Loads one page of take-out orders off the UI thread and appends it to the screen's list.
 * onPreExecute shows the loading view and sets reserveFlag. doInBackground queries the page
 * through queryOrders, and onPostExecute hands the rows to onOrdersLoaded, which hides the loading
 * view, appends the rows and clears reserveFlag.
 */
package com.ixsalia.pos.industry.table;

import android.database.Cursor;
import android.os.AsyncTask;

import com.ixsalia.data.OrderReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 异步加载订单数据 Task
 */
class OrderLoadTask extends AsyncTask {
    private final PosMainTakeOut takeOut;

    OrderLoadTask(PosMainTakeOut takeOut)
    {
        this.takeOut = takeOut;
    }

    protected List<HashMap<String, String>> queryOrders(Void... params)
    {
        OrderReport orderReport = new OrderReport(takeOut);
        // The limit string is offset then size, joined by a comma; with pageOffset 20 and pageSize
        // 10 it is 20,10.
        String limit = takeOut.pageOffset + "," + takeOut.pageSize;
        Cursor cursor = orderReport.queryReservations(
                "WM%", takeOut.completedMode, limit);

        ArrayList<HashMap<String, String>> orders = takeOut.toOrderList(cursor);
        // The report is closed only after toOrderList has read the cursor into maps.
        orderReport.close();
        return orders;
    }

    protected void onOrdersLoaded(List<HashMap<String, String>> result)
    {
        takeOut.hideLoading();
        super.onPostExecute(result);

        // A null result appends nothing, but reserveFlag is still reset below.
        if (result != null) {
            takeOut.adapter.addOrders(result);
            takeOut.adapter.notifyDataSetChanged();
        }

        takeOut.reserveFlag = false;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return queryOrders((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onOrdersLoaded((List<HashMap<String, String>>) result);
    }

    @Override
    protected void onPreExecute()
    {
        takeOut.showLoading();
        takeOut.reserveFlag = true;
        super.onPreExecute();
    }
}
