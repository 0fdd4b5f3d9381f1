/*
 * Background job that asks the server for the orders of one phone number and reports the outcome
 * to a Handler. It posts a request with code 31 and always sends one message. The message has what
 * 1 and carries the raw data string under the key data on success. Any other result or an
 * exception gives what 0, which the handler processes on its own thread.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.data.HttpApi;

import java.util.HashMap;

import org.json.JSONObject;

class OrderListFetchRunnable implements Runnable
{
    private final Handler handler;
    private final String phone;
    final WeiOrderList list;

    OrderListFetchRunnable(WeiOrderList list, String phone, Handler handler)
    {
        this.list = list;
        this.phone = phone;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 0;
        try {
            JSONObject orderParams = new JSONObject();
            orderParams.put("sBPartnerMobile", this.phone);
            orderParams.put("startPosition", Integer.valueOf(0));
            // The requested window is fixed at startPosition 0 and endPosition 49, and no paging
            // is done here.
            orderParams.put("endPosition", Integer.valueOf(49));

            HashMap map = HttpApi.postAndParse(ServerUrls.serverCommandUrl, this.list, 31, NetworkConstants.requestKey, orderParams);

            String result = map.get("result").toString();
            // Only result code 01 counts as success. The data is forwarded unparsed, as a string
            // in the message bundle.
            if ("01".equals(result)) {
                String dataStr = map.get("data").toString();
                Bundle b = new Bundle();
                b.putString("data", dataStr);
                msg.setData(b);
                msg.what = 1;
            }
            else if ((result == null) || ("40001".equals(result))) {
                // A 40001 result keeps what at 0, as does any other code not handled here, so the
                // handler treats all of them as no orders.
                msg.what = 0;
            }

            // Sent when the request finishes without an exception. On an exception the handler
            // receives an empty message with what set to 0.
            this.handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.handler.sendEmptyMessage(0);
        }
    }
}
