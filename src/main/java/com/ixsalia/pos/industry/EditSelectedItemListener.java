/*
 * Opens editing for the order line selected in the order adapter, then reapplies item promotions
 * to that line, posts its index to the order handler and redraws the order.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.pos.data.PromotionCalculator;

import java.util.HashMap;

/**
 * 响应修改产品属性按钮的相应事件
 *
 */
class EditSelectedItemListener implements View.OnClickListener {
    PosActivity activity;
    EditSelectedItemListener(PosActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        int position = -1;
        if (activity.orderAdapter != null) {
            position = activity.orderAdapter.getSelectedPosition();
        }
        // With no adapter or no selection, position is -1 and nothing happens. Only emptiness of
        // the list is checked; position is not compared with its size.
        if (position >= 0 && activity.orderItems != null && activity.orderItems.size() != 0) {
            HashMap<String, Object> item = activity.orderItems.get(position);
            activity.editItem(item);

            // 重新计算
            activity.promotionCalculator = PromotionCalculator.getInstance(activity);
            // Promotions are reapplied after editItem returns, at the same position, so the edited
            // values feed the recalculation.
            activity.promotionCalculator.applyItemPromotions(activity.orderItems, position);

            if (position >= 0 && activity.orderHandler != null) {
                // 通知UI重新绘制已选择产品的分区表
                activity.orderHandler.sendEmptyMessage(position);
            }

            activity.refreshOrderView();
        }
    }
};
