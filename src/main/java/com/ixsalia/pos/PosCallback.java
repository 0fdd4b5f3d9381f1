/*
 * Defines the events a point-of-sale host receives: clearing, added items, discount changes,
 * submitted and completed payments, resets, loaded or updated orders, scanned barcodes, and chosen
 * products and members. It also supplies a Handler.
 */
package com.ixsalia.pos;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

public interface PosCallback {
    void onCleared();
    void onItemAdded(int type, double qty, double price, double amount);
    void onDiscountChanged(double amount);
    void onSubmitSuccess(String time, String payType, String amount);
    void onPayCompleted(String startTime, String endTime, String payType);
    void onReset();
    void onOrderLoaded(HashMap<String, String> order);

    Handler getHandler();
    void onOrderUpdated(ArrayList<HashMap<String, Object>> arrayitems);
    void onBarcodeScanned(String sOrderNo);

    void onProductSelected(HashMap<String,String> product);

    void onMemberSelected(HashMap<String,String> member);
}
