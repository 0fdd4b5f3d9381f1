/*
 * Click handler for the third trade row of the call prompt. It starts orderList in a new task,
 * filtered to the partner whose prompt is open, then removes the prompt window and clears the
 * popup's reference to it.
 */
package com.ixsalia.calloutnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.milestone.orderList;

class OrderListClickListener implements View.OnClickListener {
    final CallNoticeWindow popup;
    /**
     * Captured when the prompt is built, so a click always targets that prompt's partner, unlike
     * the callinnotice listeners, which read the service's field at click time.
     */
    private final long partnerId;

    OrderListClickListener(CallNoticeWindow popup, long partnerId) {
        this.popup = popup;
        this.partnerId = partnerId;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(popup.context, orderList.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isout", true);
        bundle.putLong("nFromDate", -1);
        // Only the end date varies between clicks, set to the click time; the other filter extras
        // are fixed.
        bundle.putLong("nToDate", System.currentTimeMillis());
        bundle.putInt("nDateSource", 0);
        bundle.putLong("nProductID", 0);
        bundle.putLong("nbPartnerID", partnerId);
        bundle.putString("sProductTransacType", "");
        i.putExtras(bundle);
        popup.context.startActivity(i);
        if (popup.promptView != null) {
            popup.windowManager.removeView(popup.promptView);
            popup.promptView = null;
        }
    }
}
