/*
 * Hides a target view and its indicator image by setting both to GONE; because it changes view
 * visibility, it must run on the UI thread.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.ImageView;

/**
 * 隐藏视图的 Runnable
 */
class HideViewsRunnable implements Runnable
{
    private final View target;
    private final ImageView indicator;
    private final PosMainTakeOut takeOut;

    HideViewsRunnable(PosMainTakeOut takeOut, View target, ImageView indicator)
    {
        this.takeOut = takeOut;
        this.target = target;
        this.indicator = indicator;
    }

    @Override
    public void run()
    {
        this.target.setVisibility(View.GONE);
        this.indicator.setVisibility(View.GONE);
    }
}
