/*
 * Fills the reservation form from selection callbacks. onItemConfirm stores the time text and its
 * value as deliveryTime, and onItemCancel stores the table text and its id in selectedTimeMillis;
 * ReserveSaveListener reads both.
 */
package com.ixsalia.pos.industry.table;

/**
 * 时间/桌位选择回调实现
 */
class ReserveSelectionCallbackImpl implements PosMainReserve.OrderListener
{
    final PosMainReserve reserve;

    ReserveSelectionCallbackImpl(final PosMainReserve reserve)
    {
        this.reserve = reserve;
    }

    @Override
    public void onItemConfirm(String text, long value)
    {
        reserve.presetTimeView.setText(text);
        reserve.deliveryTime = value;
    }

    @Override
    public void onItemCancel(String text, long tableId)
    {
        reserve.locationView.setText(text);
        reserve.selectedTimeMillis = tableId;
    }
}
