/*
 * Search handler for the order list: the trimmed text of the search field is passed to
 * searchOrders as the phone.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class ListSearchClickListener implements View.OnClickListener
{
    final WeiOrderList list;

    ListSearchClickListener(WeiOrderList list)
    {
        this.list = list;
    }

    @Override
    public void onClick(View v)
    {
        String phone = this.list.searchEditText.getText().toString().trim();
        this.list.searchOrders(phone);
    }
}
