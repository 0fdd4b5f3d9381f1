/*
 * Handles the submit result on the thread whose looper it was created on. For what 1 it shows a
 * success toast and finishes the payment; for any other value it only dismisses the pay dialog. In
 * both cases it clears KitchenPrinter.dirty and opens the WeiOrderList screen.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.industry.weiorder.WeiOrderList;

/**
 * 提交订单后的处理器
 * 
 */
class SubmitResultHandler extends Handler {
    SubmitResultHandler(PosPayDialog dialog, boolean shouldPrint) {
		super();
        this.owner = dialog;
		this.shouldPrint = shouldPrint;
	}

    final PosPayDialog owner;
	private final boolean shouldPrint;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(this.owner.context,
					this.owner.context.getString(R.string.pos_wechat_order_submit_successfully),
					Toast.LENGTH_SHORT).show();
			this.owner.finishPayment(shouldPrint);
			break;
		default:
			this.owner.dismiss();
			break;
		}
		KitchenPrinter.dirty = false;
		Intent mIntent = new Intent(this.owner.context,WeiOrderList.class);
		this.owner.context.startActivity(mIntent);
		super.handleMessage(msg);
	}
}
