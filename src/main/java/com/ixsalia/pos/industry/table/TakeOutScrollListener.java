/*
 * Loads the next page of take-out orders when the list comes to rest at its end; flings, touch
 * scrolling and onScroll do nothing.
 */
package com.ixsalia.pos.industry.table;

import android.widget.AbsListView;

class TakeOutScrollListener implements AbsListView.OnScrollListener {

    final PosMainTakeOut takeOut;

    TakeOutScrollListener(PosMainTakeOut takeOut) {
        this.takeOut = takeOut;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // All three must hold: the last visible row is the adapter's last item, pageOffset
                // has not passed totalCount, and reserveFlag is false. With 20 items, stopping
                // with row 19 visible triggers loadOrdersAsync.
                if (view.getLastVisiblePosition() == (takeOut.adapter.getCount() - 1)
                        && takeOut.pageOffset <= takeOut.totalCount
                        && takeOut.reserveFlag == false) {

                    takeOut.loadOrdersAsync();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
}
