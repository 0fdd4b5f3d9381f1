/*
 * Forwards each click on its view to goBack on the activity given at construction.
 */
package com.ixsalia.pos.industry;

import android.view.View;

/**
 * 后退事件
 */
class BackClickListener implements View.OnClickListener {
    PosActivity activity;
    BackClickListener(PosActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.goBack();
    }
};
