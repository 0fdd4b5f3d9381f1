/*
 * Clears the reservation form on click by calling clearForm with true, the same value
 * ReserveSaveListener passes after a successful save.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * 刷新表单
 */
class ReserveRefreshListener implements View.OnClickListener
{
    final PosMainReserve reserve;

    ReserveRefreshListener(final PosMainReserve reserve)
    {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v)
    {
        reserve.clearForm(true);
    }
}
