package com.ixsalia.pos;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

public interface PosCallback {
    void refresh();
    void onItemChanged(int type, double qty, double price, double amount);
    void onAmountChanged(double amount);
    void onPaymentQuery(String time, String payType, String amount);
    void onRangeQuery(String startTime, String endTime, String payType);
    void onClose();
    void onOrderChanged(HashMap<String, String> order);

    Handler getHandler();
    void onItemsLoaded(ArrayList<HashMap<String, Object>> arrayitems);
    void onOrderNumber(String sOrderNo);

    void onPayment(HashMap<String,String> payAmount);

    void onPaymentSaved(HashMap<String,String> payAmount);
}
