/*
 * UI-thread handler for order-list fetch results. It always dismisses the progress dialog first.
 * For what 1 it parses the data string into a list of maps, stores it in the static
 * WeiOrderList.orderList and refreshes the list. Every other what value shows a no-orders toast.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;

class OrderListHandler extends Handler
{
    private final ProgressDialog progressDialog;
    final WeiOrderList list;

    OrderListHandler(WeiOrderList list, ProgressDialog progressDlg)
    {
        this.list = list;
        this.progressDialog = progressDlg;
    }

    @Override
    public void handleMessage(Message msg)
    {
        this.progressDialog.dismiss();
        switch (msg.what) {
            case 1:
                String dataStr = msg.getData().get("data").toString();
                JSONArray data = null;
                try {
                    // A parse failure is only logged, so data stays null when it reaches toMapList
                    // below.
                    data = new JSONArray(dataStr);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // The result goes into a static field, so it replaces any earlier list for every
                // WeiOrderList instance before refreshList redraws.
                WeiOrderList.orderList = JsonUtil.toMapList(data);
                this.list.refreshList();
                break;
            case 0:
            default:
                Toast.makeText(this.list, this.list.getString(R.string.wechat_no_orders), Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(msg);
    }
}
