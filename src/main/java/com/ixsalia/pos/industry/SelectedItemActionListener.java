package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.pos.data.PromotionCalculator;

import java.util.HashMap;

/**
 * 响应执行产品动作的相应事件
 *
 */
class SelectedItemActionListener implements View.OnClickListener {
    PosActivity activity;
    SelectedItemActionListener(PosActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        int position = -1;
        if (activity.selectionAdapter != null) {
            position = activity.selectionAdapter.getSelectedPosition();
        }

        if (position >= 0 && activity.productList != null && activity.productList.size() != 0) {
            HashMap<String, Object> item = activity.productList.get(position);
            // Action code 10 is passed through as given to applyItemAction.
            activity.applyItemAction(item, 10);

            // 重新计算
            activity.promotionCalculator = PromotionCalculator.getInstance(activity);
            activity.promotionCalculator.applyItemPromotions(activity.productList, position);

            if (position >= 0 && activity.refreshHandler != null) {
                // 通知UI重新绘制已选择产品的分区表
                activity.refreshHandler.sendEmptyMessage(position);
            }

            activity.refreshOrderView();
        }
    }
};
