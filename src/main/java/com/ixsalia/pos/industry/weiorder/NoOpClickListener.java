package com.ixsalia.pos.industry.weiorder;

import android.view.View;

/**
 * Click handler that ignores clicks; the stored history activity is never read.
 */
class NoOpClickListener implements View.OnClickListener {
    final WeiOrderHistory history;

    NoOpClickListener(WeiOrderHistory h)
    {
        this.history = h;
    }

    @Override
    public void onClick(View view)
    {
    }
}
