/*
 * Back button handler that closes the order list screen by finishing its activity.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class ListBackClickListener implements View.OnClickListener
{
    final WeiOrderList list;

    ListBackClickListener(WeiOrderList list)
    {
        this.list = list;
    }

    @Override
    public void onClick(View v)
    {
        this.list.finish();
    }
}
