/*
 * Asks the server for the status of the pay dialog's order and reports back through the given
 * handler. The handler gets what 1 when the result is "03", after the local order state has been
 * updated. It gets 2 when the result is "40003", and 0 for any other result or any exception. The
 * message is sent in every case.
 */
package com.ixsalia.pos;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.data.HttpApi;

class OrderStatusTask implements Runnable {
    OrderStatusTask(PosPayDialog dialog, Handler h) {
        this.owner = dialog;
        this.handler = h;
    }

    final PosPayDialog owner;

	private final Handler handler;

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 0;
		try {
			JSONObject bodyJson;
			String sOrderNo;
			bodyJson = new JSONObject();
			// The order number comes from the first order item, so orderItems needs at least one
			// entry.
			sOrderNo = (String) this.owner.orderItems.get(0).get("sOrderNo");
			bodyJson.put("sOrderNo", sOrderNo);
			Log.e("sOrderNo0001:", sOrderNo);

            new HashMap<String, String>();
            String errorCode = HttpApi.postAndParse(ServerUrls.serverUrl, this.owner.context, 33,
                    NetworkConstants.orderStatusUrl, bodyJson).get("result").toString();

			if ("03".equals(errorCode)) {
				new LocalDatabase(this.owner.context).updateOrderState(sOrderNo,"");
				msg.what = 1;
			} else if (errorCode == null || "40003".equals(errorCode)) {
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.handler.sendMessage(msg);
	}
}
