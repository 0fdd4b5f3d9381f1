/*
 * Starts PosMainTakeOut from this package on click; TakeOutClickListener opens the class of the
 * same name in the weiorder package instead.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

/**
 * 打开外卖页面<br>
 */
class OpenTakeOutClickListener implements View.OnClickListener {

    final PosMainActivity activity;

    OpenTakeOutClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent(activity, PosMainTakeOut.class);
        activity.startActivity(intent);
    }
}
