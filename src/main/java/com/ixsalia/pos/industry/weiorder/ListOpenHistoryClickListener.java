/*
 * Click handler on the order list screen that starts the WeiOrderHistory activity with an explicit
 * intent built from the list's base context.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

class ListOpenHistoryClickListener implements View.OnClickListener
{
    final WeiOrderList list;

    ListOpenHistoryClickListener(WeiOrderList list)
    {
        this.list = list;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(this.list.getBaseContext(), WeiOrderHistory.class);
        this.list.startActivity(intent);
    }
}
