/*
 * Sends a request for the signed-in user as an encrypted form POST and turns the reply into a map.
 * buildParams puts the payload, message type, values from SettingsStore and the user's row from
 * LocalDatabase into one JSON object, encrypts it with CryptoUtil and returns it as form pairs.
 * postForm posts those pairs with Apache HttpClient and returns the reply body or the marker -1.
 * postAndParse chains the two and parses a usable reply with JsonUtil.toMap. HttpClient.execute
 * blocks the calling thread, and the failure toast is posted to the main looper.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.CryptoUtil;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.SettingsStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpApi {

    public static String postForm(String url, List<NameValuePair> params)
    {
        String result = "";
        HttpResponse response = null;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        try {
            httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            response = httpclient.execute(httppost);
            System.out.println(response.getStatusLine().getStatusCode());
            // CR and LF are stripped from the trimmed body, so a multi-line JSON reply arrives as
            // one line. An empty body returns the empty string, which postAndParse turns into
            // null.
            result = EntityUtils.toString(response.getEntity(), "UTF-8").trim().replace("\r", "").replace("\n", "");
            System.out.println(result);
        }
        catch (ConnectTimeoutException e) {
            result = "-1";
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            result = "-1";
            e.printStackTrace();
        } catch (IOException e) {
            result = "-1";
            e.printStackTrace();
        }
        return result;
    }
    public static HashMap<String, Object> postAndParse(String url,
                                                       Context context, int msgType, String sEncrypted, Object object)
    {
        HashMap<String, Object> hashMap = null;
        new HashMap<String, Object>();
        List<NameValuePair> params = HttpApi.buildParams(context, msgType,sEncrypted,object);
        // Without the signed-in user's row on this device nothing is sent and there is no reply.
        if (params == null) {
            return hashMap;
        }
        String resultString = HttpApi.postForm(url, params);

        System.out.println("resultString=" + resultString);
        // An empty reply returns null with no toast.
        if ("".equals(resultString)) {
            return hashMap;
        } else if ("-1".equals(resultString)) {
            hashMap = null;
            // The toast is shown on the main thread, so a worker thread goes on and returns null.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(context, "网络连接不可用，请稍后再试", Toast.LENGTH_LONG).show();
                }
            });
            return hashMap;
        } else {
            hashMap = JsonUtil.toMap(resultString);
            return hashMap;
        }
    }
    public static List<NameValuePair> buildParams(Context context, int msgType,String sMsg3,Object o) {
        List<NameValuePair> params = null;
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        JSONObject myjson = null;
        String sEncrypted = "";
        LocalDatabase helper = new LocalDatabase(context);
        SettingsStore settingsStore = new SettingsStore(context);
        try {
            myjson = new JSONObject();
            myjson.put(NetworkConstants.KEY_PAYLOAD, o);
            myjson.put(NetworkConstants.KEY_MESSAGE_TYPE, msgType);
            // The second put replaces the int under the same key, so the message type travels as a
            // string: 7 becomes "7".
            myjson.put(NetworkConstants.KEY_MESSAGE_TYPE, "" + msgType);
            myjson.put(NetworkConstants.KEY_SHOP_ID, settingsStore.getShopId());
            myjson.put(NetworkConstants.KEY_USER_ID, settingsStore.getUserId());
            myjson.put(NetworkConstants.KEY_API_KEY, settingsStore.getApiKey());

            // A non-numeric user id throws NumberFormatException, which is caught below, so params
            // stay null and nothing is posted.
            long id = Long.parseLong(settingsStore.getUserId());
            Cursor cur = helper.queryUserById(id);
            // With no user row the params stay null and nothing is sent (postAndParse answers
            // null); the cursor and database are then left open.
            if (cur.getCount() != 0) {
                cur.moveToFirst();
                String sLoginTypeUrl = ActivityRouter.generateUniqueId(id);
                myjson.put(NetworkConstants.KEY_LOGIN_URL, sLoginTypeUrl);
                myjson.put(NetworkConstants.KEY_PASSWORD, cur.getString(cur.getColumnIndex("sUserPassword")));
                myjson.put(NetworkConstants.KEY_PRODUCT, NetworkConstants.PRODUCT);
                myjson.put(NetworkConstants.KEY_FLAG, "-1");
                myjson.put(NetworkConstants.KEY_TIMESTAMP, System.currentTimeMillis()+"");
                myjson.put(NetworkConstants.KEY_PHONE, cur.getString(cur.getColumnIndex("sUserPhone")) +"");
                myjson.put(NetworkConstants.KEY_VERSION, "30035");
                myjson.put(NetworkConstants.KEY_MAIL, cur.getString(cur.getColumnIndex("sMail")));
                myjson.put(NetworkConstants.KEY_USER_NAME, cur.getString(cur.getColumnIndex("sUserName")));
                myjson.put(NetworkConstants.KEY_CHANNEL_ID, context.getString(R.string.r_channelID));
                myjson.put(NetworkConstants.KEY_SOURCE, NetworkConstants.SOURCE);
                // A null sMsg3 is sent as an empty account id.
                String sAccountNumberID = (sMsg3!=null) ? sMsg3 : "";
                myjson.put(NetworkConstants.KEY_ACCOUNT_NUMBER_ID, sAccountNumberID);
                myjson.put(NetworkConstants.KEY_CLIENT_TYPE,"2");

                // 进行加密传送
                sEncrypted = CryptoUtil.encrypt(myjson.toString());
                System.out.println("sEncrypted" + sEncrypted);
                pairs.add(new BasicNameValuePair(NetworkConstants.PARAM_ENCRYPTED, sEncrypted));
                //数字证书
                if (NetworkConstants.SIGNATURE_ENABLED) {
                    pairs.add(new BasicNameValuePair(NetworkConstants.PARAM_SIGNATURE, NetworkConstants.getSignature()));
                }
                cur.close();
                helper.close();
                // params is set only here, after every put has succeeded, so an exception anywhere
                // above returns null.
                params = pairs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
