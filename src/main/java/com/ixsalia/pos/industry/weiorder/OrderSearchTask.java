/*
 * Searches take-out orders by phone for the current order type. It fills PosMainTakeOut's shared
 * orderData and rebuilds its list adapter. In offline mode the local order report is queried;
 * otherwise the server is asked with request code 31. onPreExecute builds the progress dialog,
 * which is shown only online. doInBackground stores and returns the order maps. onPostExecute
 * clears the selection and either installs a new TakeOutAdapter or shows a no-orders toast.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.OrderReport;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.data.HttpApi;
import com.ixsalia.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderSearchTask extends AsyncTask<Void, Void, List<HashMap<String, Object>>>
{
    private final String phone;
    final PosMainTakeOut takeOut;
    /**
     * Created in onPreExecute, so it is null until the task is executed.
     */
    private ProgressDialog progressDialog;

    OrderSearchTask(PosMainTakeOut takeOut, String phone)
    {
        this.takeOut = takeOut;
        this.phone = phone;
    }

    @SuppressWarnings("unchecked")
	@Override
    protected List<HashMap<String, Object>> doInBackground(Void... params)
    {
        List<HashMap<String, Object>> orders = null;
        // Offline mode reads the local database, and no network request is made.
        if (this.takeOut.isOffline) {
            OrderReport localDb = new OrderReport(this.takeOut);
            // currentType is one-based, so type 1 selects typePatterns[0]. The last argument is a
            // parenthesised, comma-separated list of three quoted status labels (settled,
            // cancelled and table settled) built from string resources.
            this.takeOut.orderData = localDb.listOrderDetails(this.phone, this.takeOut.typePatterns[(this.takeOut.currentType - 1)], "('" + this.takeOut.getString(R.string.pos_reserve_settled) + "','" + this.takeOut.getString(R.string.pos_cancelled) + "','" + this.takeOut.getString(R.string.pos_reserve_table_settled) + "')");
            localDb.close();
            orders = this.takeOut.orderData;
        }
        else {
            try {
                JSONObject orderParams = new JSONObject();
                orderParams.put("sBPartnerMobile", this.phone);
                // The server's type filter comes from typePrefixes, using the same one-based
                // currentType index as the offline pattern.
                orderParams.put("type", this.takeOut.typePrefixes[(this.takeOut.currentType - 1)]);
                orderParams.put("startPosition", Integer.valueOf(0));
                orderParams.put("endPosition", Integer.valueOf(49));

                HashMap apiResponse = HttpApi.postAndParse(ServerUrls.serverCommandUrl, this.takeOut, 31, NetworkConstants.requestKey, orderParams);

                String result = apiResponse.get("result").toString();
                // orderData is cleared before the result code is checked, so an unsuccessful
                // search leaves no earlier orders in the shared field.
                this.takeOut.orderData = null;
                if ("01".equals(result)) {
                    JSONArray data = null;
                    String dataStr = apiResponse.get("data").toString();
                    try {
                        data = new JSONArray(dataStr);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    this.takeOut.orderData = JsonUtil.toMapList(data);
                    orders = this.takeOut.orderData;
                }
                else if ((result == null) || ("40001".equals(result))) {
                    // orderData was just set to null, so a 40001 result returns null, and
                    // onPostExecute then removes the adapter and shows the no-orders toast. An
                    // exception also returns null.
                    orders = this.takeOut.orderData;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return orders;
    }

    @Override
    protected void onPostExecute(List<HashMap<String, Object>> order)
    {
        try
        {
            // Exceptions from dismissing are swallowed, so a dialog that was never shown, as in
            // offline mode, does not stop the list update.
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
        super.onPostExecute(order);
        // Any expanded row index refers to the old data, so the selection is reset before the
        // adapter changes.
        this.takeOut.selectedPosition = -1;
        // A non-empty result gets a fresh TakeOutAdapter wired to the screen's shared item click
        // listener. A null or empty result clears the list's adapter and shows the no-orders
        // toast.
        if ((order != null) && (order.size() > 0)) {
            this.takeOut.adapter = null;
            this.takeOut.adapter = this.takeOut.new TakeOutAdapter(order, this.takeOut.orderItemClickListener);
            this.takeOut.orderList.setAdapter(this.takeOut.adapter);
        }
        else {
            this.takeOut.adapter = null;
            this.takeOut.orderList.setAdapter(this.takeOut.adapter);
            Toast.makeText(this.takeOut, this.takeOut.getString(R.string.wechat_no_orders), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute()
    {
        this.progressDialog = new ProgressDialog(this.takeOut);
        this.progressDialog.setTitle(this.takeOut.getString(R.string.wechat_search_order));
        this.progressDialog.setMessage(this.takeOut.getString(R.string.wechat_searching));
        // The dialog exists in both modes but is shown only online, which is why onPostExecute
        // dismisses it inside a try.
        if (!this.takeOut.isOffline)
            this.progressDialog.show();
        super.onPreExecute();
    }
}
