/*
 * Starts the WeiOrderList screen on click with an intent that carries no extras, leaving the main
 * activity open underneath.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.industry.weiorder.WeiOrderList;

/**
 * 打开微信订单列表界面<br>
 */
class OpenWeiOrderListClickListener implements View.OnClickListener {

    final PosMainActivity activity;

    OpenWeiOrderListClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent(activity, WeiOrderList.class);
        activity.startActivity(intent);
    }
}
