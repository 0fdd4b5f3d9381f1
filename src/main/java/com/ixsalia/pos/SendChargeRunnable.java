/*
 * Runs the online charge request off the UI thread. It posts ChargeClickListener's JSON to
 * ServerUrls.serverCommandUrl and hands the parsed result, as message.obj with what 24, to the
 * charge dialog's handler.
 */
package com.ixsalia.pos;

import android.os.Message;

import org.json.JSONObject;

import com.ixsalia.data.HttpApi;
import com.ixsalia.pos.industry.ServerUrls;

class SendChargeRunnable
        implements Runnable {

    final ChargeClickListener owner;
    private final JSONObject jsonObject;

    SendChargeRunnable(ChargeClickListener chargeClickListener, JSONObject jsonObject) {
        owner = chargeClickListener;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        final Message message = new Message();
        message.obj = HttpApi.postAndParse(ServerUrls.serverCommandUrl, owner.owner.context, 24, null, jsonObject);
        message.what = 24;
        owner.owner.handler.sendMessage(message);
    }
}
