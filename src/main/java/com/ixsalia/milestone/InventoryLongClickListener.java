/*
 * A long press runs a click on the inventory button, so both gestures reach that button's handler.
 * Returning true marks the long press as consumed, so no ordinary click follows it.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Button;

import com.ixsalia.autoprint.R;

/**
 * 商品列表屏幕长按事件监听器（切换到库存查询界面）
 */
class InventoryLongClickListener implements View.OnLongClickListener{
	final sellOut activity;

	InventoryLongClickListener(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public boolean onLongClick(View v) {
		((Button)activity.findViewById(R.id.s_inventoryBtn)).performClick();
		return true;
	}

}
