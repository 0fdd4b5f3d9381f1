/*
 * Starts a new incoming payment for the partner shown on the received detail screen. The partner
 * id is first saved in the "settings" shared preferences, then the create screen is opened and the
 * detail screen finishes.
 */
package com.ixsalia.report;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.incomingofpayment.IncomingOfPayment_create;

/**
 * 收款点击事件监听
 * @extends android.view.View.OnClickListener
 * */
class DetailByReceivedCreateListener implements View.OnClickListener {
    final DetailByReceivedActivity activity;

    DetailByReceivedCreateListener(DetailByReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences settings
                = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("nBPartnerID", activity.partnerId);
        // commit writes synchronously, so nBPartnerID is stored before the create screen starts
        // and can read it.
        editor.commit();

        Intent intent = new Intent();
        intent.setClass(
                activity,
                IncomingOfPayment_create.class
        );

        activity.startActivity(intent);
        activity.finish();
    }
}
