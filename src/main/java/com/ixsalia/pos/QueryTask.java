/*
 * Background loader for one page of the order dialog's list. It raises the dialog's loading flag,
 * queries and converts the page off the UI thread with a ProductDocManager, then hides progress,
 * hands a non-null list to the adapter and clears the flag.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.os.AsyncTask;

import com.ixsalia.data.ProductDocManager;

import java.util.HashMap;
import java.util.List;

class QueryTask extends AsyncTask<Void, Void, List<HashMap<String, String>>> {
    final OrderInfoDialog dialog;
    final int pageIndex;

    @Override
    protected void onPreExecute() {
        // LoadMoreScrollListener2 checks this flag, so raising it before the background work
        // starts keeps a second page load from starting.
        dialog.loading = true;
        super.onPreExecute();
    }

    @Override
    protected List<HashMap<String, String>> doInBackground(Void... params) {
        return queryInBackground(params);
    }

    protected List<HashMap<String, String>> queryInBackground(Void... params) {
        ProductDocManager docManager = new ProductDocManager(dialog.context);
        // The filter, keyword and page size are read from the dialog on the background thread; the
        // page index was fixed when the task was made.
        Cursor cursor = dialog.queryPage(docManager, pageIndex);
        final List<HashMap<String, String>> itemList = dialog.exchangeCursorToList(cursor, pageIndex);
        docManager.release();
        return itemList;
    }

    @Override
    protected void onPostExecute(List<HashMap<String, String>> result) {
        applyResults(result);
    }

    protected void applyResults(List<HashMap<String, String>> result) {
        super.onPostExecute(result);
        dialog.hideProgress();
        if (null != result) {
            dialog.adapter.setData(result);
            dialog.adapter.notifyDataSetChanged();
        }
        // The flag is cleared even on a null result, so paging can be tried again.
        dialog.loading = false;
    }

    QueryTask(OrderInfoDialog dialog) {
        this.dialog = dialog;
        // The page index is copied when the task is made, so later changes to dialog.pageIndex do
        // not change which page this task fetches.
        this.pageIndex = dialog.pageIndex;
    }
}
