/*
 * Scroll listener that drives paging in the order dialog. It ignores scroll movement and acts only
 * when scrolling stops: it first lets the dialog react to the idle state, then asks for the next
 * page once the list shows its last row.
 */
package com.ixsalia.pos;

import android.widget.AbsListView;

class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {
    final OrderInfoDialog dialog;

    LoadMoreScrollListener2(OrderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                dialog.handleScrollIdle();
                // the last row (footer included) is visible: load the next page if any is left
                if (view.getLastVisiblePosition() == (dialog.adapter.getCount()
                        + dialog.listView.getFooterViewsCount() -
                        1) && dialog.pageIndex <= dialog.pageCount && !dialog.loading) {
                    // Example: 20 adapter rows plus 1 footer make the last position 20. The
                    // pageIndex and pageCount check stops requests past the last page, and the
                    // loading check skips them while a QueryTask runs.
                    dialog.loadNextPage();
                }
                break;

            default:
                break;
        }
    }
}
