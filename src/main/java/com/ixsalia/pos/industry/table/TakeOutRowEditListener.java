/*
 * Loads the selected take-out order into the form and puts the screen into edit mode, keeping the
 * order's number in currentOrderNo.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;

import java.util.HashMap;

/**
 * 行编辑按钮 - 将选中行数据回填到表单
 */
class TakeOutRowEditListener implements View.OnClickListener
{
    private final PosMainTakeOut takeOut;

    TakeOutRowEditListener(PosMainTakeOut takeOut)
    {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v)
    {
        HashMap<String, String> item = ((PosMainTakeOut.OrderListAdapter) takeOut.orderListView.getAdapter())
            .getOrderAt(takeOut.selectedPosition);

        takeOut.submitButton.setText(takeOut.getString(R.string.pos_dialog_confirm_yes));
        takeOut.presetTimeView.setText(item.get("sPresetTime"));
        takeOut.deliveryPlaceInput.setText(item.get("sDinnerTable"));
        takeOut.mobileInput.setText(item.get("sMobile"));
        takeOut.commentsInput.setText(item.get("sHeaderText"));
        // nDeliveryTime must be a numeric string, or Long.parseLong throws NumberFormatException.
        takeOut.deliveryTime = Long.parseLong(item.get("nDeliveryTime"));
        takeOut.currentOrderNo = item.get("sOrderNo");
        takeOut.editMode = true;
        // pendingCount records the index of the row being edited.
        takeOut.pendingCount = takeOut.selectedPosition;
    }
}
