/*
 * Starts PosMainActivity for a new take-out order. A fresh order number and an empty table go in
 * the intent extras, and the form's delivery details are saved as JSON under TakeOutJSON in
 * SettingsStore.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixsalia.util.SettingsStore;

/**
 * 去下单按钮 - 跳转到PosMainActivity并传递订单信息
 */
class TakeOutToOrderListener implements View.OnClickListener
{
    private final PosMainTakeOut takeOut;

    TakeOutToOrderListener(PosMainTakeOut takeOut)
    {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v)
    {
        Intent startOrderActivityIntent = new Intent(takeOut, PosMainActivity.class);
        Bundle extras = new Bundle();
        // A new order number is generated on every click, and both the extras and the JSON below
        // use it.
        takeOut.generateOrderNo();
        extras.putString("sOrderNo", takeOut.currentOrderNo);
        // No table is attached: the table name is empty, its id is 0, and bReserve is set to true.
        extras.putString("sDinnerTable", "");
        extras.putString("nDinnerTableID", "0");
        extras.putBoolean("bReserve", true);
        startOrderActivityIntent.putExtras(extras);
        try
        {
            JSONObject json = new JSONObject();
            json.put("sOrderNo", takeOut.currentOrderNo);
            json.put("nDeliveryTime", takeOut.deliveryTime);
            json.put("sMobile", takeOut.mobileInput.getText().toString().trim());
            json.put("sPresetTime", takeOut.presetTimeView.getText().toString().trim());
            json.put("sDinnerTable", takeOut.deliveryPlaceInput.getText().toString().trim());

            json.put("sHeaderText", takeOut.commentsInput.getText().toString().trim());

            // The JSON is committed before startActivity, so it is already stored when the new
            // activity starts.
            SettingsStore settingsStore = new SettingsStore(takeOut);
            settingsStore.putString("TakeOutJSON", json.toString());
            settingsStore.commit();

        }
        catch (JSONException e)
        {
            // If building the JSON fails, the stored value is left as it was and the activity
            // still starts.
            e.printStackTrace();
        }

        takeOut.startActivity(startOrderActivityIntent);
    }
}
