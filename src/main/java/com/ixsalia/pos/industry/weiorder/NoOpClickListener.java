/*
 * Click handler whose onClick does nothing, although it holds a reference to the history screen.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final WeiOrderHistory history;

    NoOpClickListener(WeiOrderHistory history)
    {
        this.history = history;
    }

    @Override
    public void onClick(View view)
    {
    }
}
