/*
 * Sends one status action for a single take-out order to the server, then applies the outcome to
 * the adapter's row, the local store and the printers. The task must be executed with one Integer
 * request code. doInBackground posts the order number and type prefix, plus the table number for
 * code 39, and returns the server's result string. Back on the UI thread, the result code picks
 * the local effect. Codes 09, 03 and 04 save the order locally and remove its row. Codes 06 and 07
 * print and relabel the row.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.data.OrderPersister;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.data.HttpApi;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class OrderStatusUpdateTask extends AsyncTask
{
    private final ArrayList orders;
    private final String tableNo;
    private final String orderNo;
    /**
     * Adapter index of the order, captured when the task is built. When the result arrives, the
     * row at this index is the one edited and removed.
     */
    private final int position;
    final PosMainTakeOut.TakeOutAdapter adapter;

    OrderStatusUpdateTask(PosMainTakeOut.TakeOutAdapter adapter, ArrayList orders, int position, String tableNo, String orderNo)
    {
        this.adapter = adapter;
        this.orders = orders;
        this.position = position;
        this.tableNo = tableNo;
        this.orderNo = orderNo;
    }

    protected String doInBackground(Integer[] params)
    {
        // Stays empty when the request throws, so a failure reaches handleActionResult as an
        // unknown code and shows the failure toast.
        String result = "";
        try {
            JSONObject orderParams = new JSONObject();
            orderParams.put("sOrderNo", this.orderNo);
            orderParams.put("type", this.adapter.takeOut.typePrefixes[(this.adapter.takeOut.currentType - 1)]);

            // Only request code 39 adds sTableNumber. Every other code sends just the order number
            // and the type.
            if (params[0].intValue() == 39) {
                orderParams.put("sTableNumber", this.tableNo);
            }

            HashMap map = HttpApi.postAndParse(ServerUrls.serverCommandUrl, this.adapter.takeOut, params[0].intValue(), NetworkConstants.requestKey, orderParams);
            result = map.get("result").toString();

            System.out.println(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleActionResult(String status)
    {
        if (status == null) {
            Toast.makeText(this.adapter.takeOut, this.adapter.takeOut.getString(R.string.pos_wechat_order_update_fail), Toast.LENGTH_SHORT).show();
        }
        else {
            // The order edited below is the row at the stored position, which also decides which
            // row is removed.
            HashMap order = this.adapter.getOrder(this.position);

            // Result 09 sets nSpareField2 to 3 and puts the table number into sHeaderText before
            // the order is saved locally under the table-settled label.
            if (status.equals("09"))
            {
                System.out.println("分配桌号");
                order.put("nSpareField2", "3");
                order.put("sHeaderText", this.tableNo);
                OrderPersister localDb = new OrderPersister(this.adapter.takeOut);
                if (!localDb.saveDeliveryOrder(this.orders, order, this.adapter.takeOut.getString(R.string.pos_reserve_table_settled)))
                    System.out.println("本地插入微信订单失败");
                else {
                    Toast.makeText(this.adapter.takeOut, String.format(this.adapter.takeOut.getString(R.string.pos_wechat_order_table_update_success), new Object[] { this.tableNo }), Toast.LENGTH_SHORT).show();
                }

                localDb.close();
                // The row is removed whether or not the local save succeeded, and the success
                // toast appears only when the save worked.
                this.adapter.removeOrderSafely(this.position);

                // Among the result codes handled here, only 09 sets and applies the refresh-needed
                // flag.
                SettingsStore store = new SettingsStore(this.adapter.takeOut);
                store.setRefreshNeeded(true);
                store.apply();
            }
            else if (status.equals("03"))
            {
                System.out.println("结算");
                // The old nSpareField2 is read before it is overwritten with 1, because it decides
                // below whether the printer is flushed.
                String previousStatus = (String)order.get("nSpareField2");

                order.put("nSpareField2", "1");
                OrderPersister localDb = new OrderPersister(this.adapter.takeOut);
                if (!localDb.saveDeliveryOrder(this.orders, order, this.adapter.takeOut.getString(R.string.pos_reserve_settled)))
                    System.out.println("本地插入微信订单失败");
                localDb.close();
                this.adapter.removeOrderSafely(this.position);

                // The flush thread starts only when the order was not already marked 1. For
                // example, an order carrying 3 from a table assignment triggers it, but one
                // already at 1 does not.
                if (!"1".equals(previousStatus))
                    new PrintThread(this).start();
            }
            else if (status.equals("04"))
            {
                System.out.println("取消");
                String previousStatus = (String)order.get("nSpareField2");
                // Cancelling an order marked 1 changes it to 2, and any other value is kept as it
                // is. In both cases the order is saved under the cancelled label and its row is
                // removed.
                if ("1".equals(previousStatus)) {
                    order.put("nSpareField2", "2");
                }
                OrderPersister localDb = new OrderPersister(this.adapter.takeOut);
                if (!localDb.saveDeliveryOrder(this.orders, order, this.adapter.takeOut.getString(R.string.pos_cancelled)))
                    System.out.println("本地插入微信订单失败");
                localDb.close();
                this.adapter.removeOrderSafely(this.position);
            }
            else if (status.equals("06"))
            {
                System.out.println("配送中");
                // Code 06 prints the receipt and then sets the row's status text to
                // statusNames[2]; the row stays in the list.
                this.adapter.printReceipt(this.orders, order);
                order.put("sOrderStatus", this.adapter.takeOut.statusNames[2]);
            }
            else if (status.equals("07"))
            {
                System.out.println("执行厨打");
                new KitchenPrinter(this.adapter.takeOut).printNewOrder(this.orders, order);
                // Code 07 sends the order to the kitchen printer. Type 2 then shows
                // statusNames[8], and every other type shows statusNames[1].
                order.put("sOrderStatus", this.adapter.takeOut.currentType == 2 ? this.adapter.takeOut.statusNames[8] : this.adapter.takeOut.statusNames[1]);
            }
            else
            {
                // Unknown codes, including the empty string from a failed request, show the
                // failure toast and return before the selection is reset.
                Toast.makeText(this.adapter.takeOut, this.adapter.takeOut.getString(R.string.pos_wechat_order_update_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached after all five known codes. Clearing the selection and notifying the adapter
            // redraws the list with its removed or relabelled rows.
            this.adapter.takeOut.selectedPosition = -1;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw Object array is cast to Integer[], so execute must be given Integer arguments or
        // this cast fails.
        return doInBackground((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The Object result is cast back to the String that the typed doInBackground returned.
        handleActionResult((String)result);
    }
}
