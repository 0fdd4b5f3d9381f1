/*
 * Flips showCompleted on click. When it becomes false, the detail and item layout ids are set, the
 * reservation layout is applied and the views, listeners and data are set up again in that order.
 * When it becomes true, the density and scaledDensity saved on the activity are written back to
 * the shared display metrics and the activity closes.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 切换状态后重新加载页面，或恢复屏幕密度并关闭页面<br>
 */
class ReserveToggleClickListener implements View.OnClickListener {

    final PosMainReserve activity;

    ReserveToggleClickListener( PosMainReserve activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showCompleted = !activity.showCompleted;
        if( !activity.showCompleted ) {
            activity.buttonVisibility = View.VISIBLE;
            activity.detailLayoutId = R.layout.pos_main_reserve_detailed_information;
            activity.productItemLayout = R.layout.pos_main_take_out_a_predetermined_20140528;
            activity.setContentView(R.layout.pos_main_reserve);
            activity.initViews();
            activity.bindListeners();
            activity.loadData();
        } else {
            activity.getResources().getDisplayMetrics().density = activity.density;
            activity.getResources().getDisplayMetrics().scaledDensity = activity.scaledDensity;
            activity.finish();
        }
    }
}
