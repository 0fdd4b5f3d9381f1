/*
 * Shows details for the order line selected in the order adapter, then reruns item promotions on
 * that line, posts its index to the order handler and refreshes the order view.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.pos.data.PromotionCalculator;

import java.util.HashMap;

/**
 * 显示选定产品的明细事件
 *
 */
class ItemDetailClickListener implements View.OnClickListener {
    PosActivity activity;
    ItemDetailClickListener(PosActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int position = -1;
        if (activity.orderAdapter != null) {
            position = activity.orderAdapter.getSelectedPosition();
        }
        // A missing adapter or no selection gives -1, which skips everything. The list is only
        // checked for being non-empty.
        if (position >= 0 && activity.orderItems != null && activity.orderItems.size() != 0) {
            HashMap<String, Object> item = activity.orderItems.get(position);
            activity.showItemDetail(item);

            // 重新计算
            activity.promotionCalculator = PromotionCalculator.getInstance(activity);
            activity.promotionCalculator.applyItemPromotions(activity.orderItems, position);

            if (position >= 0 && activity.orderHandler != null) {
                // 通知UI重新绘制已选择产品的分区表
                activity.orderHandler.sendEmptyMessage(position);
            }

            activity.refreshOrderView();
        }
    }
};
