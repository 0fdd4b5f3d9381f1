/*
 * Keeps failed SMS entries as a JSON array under the key "sms", inside one JSON string stored at
 * "error" in the private "sms" preferences. appendError returns the loaded list plus one entry,
 * and saveErrors rewrites the whole stored string from a list.
 */
package com.ixsalia.sms;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录每条发送失败短信.
 */

public class SmsErrorStore {

    /**
     * Overwrites any earlier stored value with the given list, and commit() writes it
     * synchronously. Any exception is swallowed, and the JSON built so far is still returned.
     */
    public static String saveErrors(List<String> errors, Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("sms", Context.MODE_PRIVATE);
        JSONObject object = null;
        try {
            object = new JSONObject();
            JSONArray smsJsonArray = new JSONArray();
            Iterator iteradorString = errors.iterator();
            while (iteradorString.hasNext()) {
                smsJsonArray.put((String) iteradorString.next());
            }
            object.put("sms", smsJsonArray);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("error", object.toString());
            editor.commit();
        } catch (Exception e) {
        }

        return object.toString();
    }

    public static ArrayList<String> loadErrors(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("sms",
                Context.MODE_PRIVATE);

        String string = "";

        // With nothing stored yet, the default empty string makes the JSONObject constructor
        // throw. That is caught, so the first load returns an empty list.
        string = preferences.getString("error", "");

        List<String> smsList = new ArrayList<String>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(string);

            JSONArray smsJsonArray = jsonObject.getJSONArray("sms");
            for (int i = 0; i < smsJsonArray.length(); i++) {
                smsList.add(smsJsonArray.getString(i));
            }

        } catch (Exception e) {
        }

        // The cast holds because smsList is always created as an ArrayList. A parse failure
        // partway through returns the entries read before it.
        return (ArrayList<String>) smsList;
    }

    public static ArrayList<String> appendError(Context context, String entry) {
        ArrayList<String> list = loadErrors(context);
        list.add(entry);
        return list;
    }


}
