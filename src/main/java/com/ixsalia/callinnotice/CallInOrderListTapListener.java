/*
 * Opens orderList filtered to service.partnerId with the same extras as CallInOrderListListener,
 * then takes the prompt view off the window manager and clears the service's reference to it.
 */
package com.ixsalia.callinnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.milestone.orderList;

class CallInOrderListTapListener implements View.OnClickListener {
    final CallInNoticeService service;

    CallInOrderListTapListener(CallInNoticeService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(service, orderList.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isout", true);
        bundle.putLong("nFromDate", -1);
        // The end date is taken when the tap happens, so the list covers orders up to that moment.
        bundle.putLong("nToDate", System.currentTimeMillis());
        bundle.putInt("nDateSource", 0);
        bundle.putLong("nProductID", 0);
        bundle.putLong("nbPartnerID", service.partnerId);
        bundle.putString("sProductTransacType", "");
        i.putExtras(bundle);
        service.startActivity(i);
        // Clearing promptView after removal lets later taps and any other null check on it see
        // that the view is no longer attached.
        if (service.promptView != null) {
            service.windowManager.removeView(service.promptView);
            service.promptView = null;
        }
    }
}
