/*
 * Handles new-order count messages on the thread this Handler was created on. For message 1, it
 * adds up the counts for the order channels enabled on the activity, shows a toast when there are
 * new ones, and adds them to a static pending total. The badge is shown or hidden from that total.
 * Every other message shows a no-orders toast.
 */
package com.ixsalia.pos.industry;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * Handles weChat order count messages.
 *
 * <p>Message 1 carries the new order counts and updates the badge;
 * any other message shows a "no orders" toast.</p>
 */
class WechatOrderHandler2 extends Handler {

    /**
     * Read for the channel flags and the badge view on every message.
     */
    final PosActivitySimpleUI simpleActivity;

    WechatOrderHandler2(PosActivitySimpleUI activity) {
        // The no-argument Handler constructor binds to the current thread's Looper.
        super();
        this.simpleActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Bundle.getInt returns 0 for a missing key. Example: WM=2, DC=3, YD=1 with DC
                // disabled gives a total of 3.
                int total = (simpleActivity.wmEnabled ? msg.getData().getInt("WMorders") : 0)
                        + (simpleActivity.dcEnabled ? msg.getData().getInt("DCorders") : 0)
                        + (simpleActivity.ydEnabled ? msg.getData().getInt("YDorders") : 0);
                if (total > 0) {
                    Toast.makeText(simpleActivity, new StringBuilder(simpleActivity.getString(R.string.pos_you_have)).append(total).append(simpleActivity.getString(R.string.pos_new_wechat_order)).toString(), Toast.LENGTH_SHORT).show();
                }
                // pendingOrderCount is static, so it builds up across messages and activity
                // instances until other code resets it.
                PosActivitySimpleUI.pendingOrderCount += total;
                // A running total of zero hides the badge and clears its text, so a stale number
                // is never left showing.
                if (PosActivitySimpleUI.pendingOrderCount == 0) {
                    simpleActivity.badgeView.setVisibility(View.GONE);
                    simpleActivity.badgeView.setText("");
                } else {
                    simpleActivity.badgeView.setVisibility(View.VISIBLE);
                    simpleActivity.badgeView.setText(new StringBuilder().append(PosActivitySimpleUI.pendingOrderCount).toString());
                }
                break;
            }
            default:
                // Any message other than 1 is treated as "no orders".
                Toast.makeText(simpleActivity, simpleActivity.getString(R.string.wechat_no_orders), Toast.LENGTH_SHORT).show();
                break;
        }
        super.handleMessage(msg);
    }
}
