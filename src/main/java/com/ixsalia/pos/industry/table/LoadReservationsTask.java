/*
 * Loads one page of reservation orders in the background and appends them to the reservation list
 * adapter. onPreExecute shows the loading indicator and sets isBusy, which ReserveScrollListener
 * checks so that a second page load does not start; doInBackground queries orders matching "YD%"
 * for the current page; onPostExecute hides the indicator, appends non-null results and clears
 * isBusy.
 */
package com.ixsalia.pos.industry.table;

import android.database.Cursor;
import android.os.AsyncTask;

import com.ixsalia.data.OrderReport;

import java.util.HashMap;
import java.util.List;

/**
 * 分页加载预定列表数据<br>
 */
class LoadReservationsTask extends AsyncTask<Void, Void, List<HashMap<String, String>>> {

    final PosMainReserve activity;

    LoadReservationsTask( PosMainReserve activity ) {
        this.activity = activity;
    }

    @Override
    protected List<HashMap<String, String>> doInBackground( Void... params ) {
        OrderReport dob = new OrderReport(activity);
        // Builds an "offset,count" limit string, for example pageOffset 20 and pageSize 10 give
        // "20,10".
        String limit = "" + activity.pageOffset + "," + activity.pageSize;
        Cursor userCursor = dob.queryReservations("YD%", activity.showCompleted, limit);
        List<HashMap<String, String>> promotionPayments = activity.parseOrders(userCursor);
        dob.close();
        return promotionPayments;
    }

    @Override
    protected void onPostExecute( List<HashMap<String, String>> promotionPayments ) {
        activity.hideLoading();
        super.onPostExecute(promotionPayments);
        if( promotionPayments != null ) {
            activity.adapter.appendOrders(promotionPayments);
            activity.adapter.notifyDataSetChanged();
        }
        // Cleared even when the result is null, so the next scroll to the bottom can try again.
        activity.isBusy = false;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
        activity.isBusy = true;
        super.onPreExecute();
    }

}
