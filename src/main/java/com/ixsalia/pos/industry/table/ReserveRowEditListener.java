/*
 * Copies the selected reservation row back into the form and puts the form into edit mode, so
 * ReserveSaveListener later rewrites that row instead of adding one.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;

import java.util.HashMap;

/**
 * 行编辑按钮 - 将选中行数据回填到表单
 */
class ReserveRowEditListener implements View.OnClickListener
{
    final PosMainReserve reserve;

    ReserveRowEditListener(final PosMainReserve reserve)
    {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v)
    {
        HashMap<String, String> item = ((PosMainReserve.OrderAdapter)reserve.listView.getAdapter()).getOrder(reserve.selectedPosition);
        reserve.submitButton.setText(reserve.getString(R.string.pos_dialog_confirm_yes));
        reserve.presetTimeView.setText(item.get("sPresetTime"));
        reserve.locationView.setText(item.get("sDinnerTable"));
        reserve.personsInput.setText(item.get("sPeoples"));
        reserve.mobileInput.setText(item.get("sMobile"));
        reserve.cashPledgeInput.setText(item.get("fReserved"));
        reserve.commentsInput.setText(item.get("sHeaderText"));
        // Both values must be numeric strings, or Long.parseLong throws NumberFormatException. The
        // table id is kept in selectedTimeMillis, which the save writes back as nDinnerTableID.
        reserve.selectedTimeMillis = Long.parseLong(item.get("nDinnerTableID"));
        reserve.deliveryTime = Long.parseLong(item.get("nDeliveryTime"));
        reserve.orderNo = item.get("sOrderNo");
        reserve.isEditing = true;
        // status keeps the edited row's index, so a later save finds that row even if the expanded
        // row changes in the meantime.
        reserve.status = reserve.selectedPosition;
    }
}
