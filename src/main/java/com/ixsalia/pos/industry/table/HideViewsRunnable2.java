/*
 * Sets both the given view and image view to GONE when run, removing them from the layout; posting
 * it with a delay hides them after that delay.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.ImageView;

/**
 * 延迟隐藏控件<br>
 */
class HideViewsRunnable2 implements Runnable {

    private final View view;
    private final ImageView imageView;

    final PosMainReserve activity;

    HideViewsRunnable2( PosMainReserve activity, View view, ImageView imageView ) {
        this.activity = activity;
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }
}
