/*
 * Loads the next reservation page when the list comes to rest with its last adapter row visible.
 * If pageOffset already exceeds totalCount it shows a toast saying the data is loaded; otherwise
 * it calls refreshOrders unless isBusy shows a LoadReservationsTask is still running.
 */
package com.ixsalia.pos.industry.table;

import android.widget.AbsListView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 预定列表滚动监听，滚到底部时加载下一页<br>
 */
class ReserveScrollListener implements AbsListView.OnScrollListener {

    final PosMainReserve activity;

    ReserveScrollListener( PosMainReserve activity ) {
        this.activity = activity;
    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount,
                          int totalItemCount ) {
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState ) {
        switch(scrollState)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 空闲
                if( view.getLastVisiblePosition() == activity.adapter.getCount() - 1 ) {
                    // Strictly greater: an offset of 50 with a total of 50 still triggers a load.
                    if( activity.pageOffset > activity.totalCount ) {
                        Toast.makeText(activity, activity.getString(R.string.pos_data_has_been_loaded_largest),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if( !activity.isBusy ) {
                            activity.refreshOrders();
                        }
                    }
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// Fling（滚屏）
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// Touch（手指接触）
                break;
        }

    }
}
