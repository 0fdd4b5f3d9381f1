/*
 * Handles a barcode search click. It reads the trimmed barcode field, asks the activity to look
 * the code up, and branches on the match count in the returned map. With no match it shows an
 * error dialog and resets the input. With one match it hands the first cursor row to the activity
 * as the selected product. With several matches it closes the cursor and opens the activity's
 * barcode search dialog with the same keyword, using the activity as callback.
 */
package com.ixsalia.pos.industry;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.SaleDataHelper;

import java.util.HashMap;

/**
 * 响应 Barcode 输入的搜索点击事件
 */
class BarcodeSearchListener implements View.OnClickListener {
    PosActivity activity;
    BarcodeSearchListener(PosActivity pActivity) {
        activity = pActivity;
    }
    public void onClick(View view) {
        String strBarcode = activity.barcodeField.getText().toString().trim();
        // Blank input shows a short toast and ends the click with no lookup. Because the text is
        // trimmed, input that is only spaces counts as blank.
        if (strBarcode == null || "".equals(strBarcode)) {
            Toast.makeText(activity, "\u7487\u5cf0\u539b\u6748\u64b3\u53c6\u93bc\u6ec5\u50a8\u93c9\u2032\u6b22\u951b\ufffd", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = activity.findProductByBarcode(activity, strBarcode);
        // The lookup map holds the match count under PRODUCT_NUMBER. It is read through toString,
        // so it parses whether it was stored as a number or as text.
        int nNumber = Integer.parseInt(map.get("PRODUCT_NUMBER").toString());
        // 根据找到产品个数进行处理
        switch (nNumber) {
            case 0: // 找不到
                String strText = String.format(activity.getString(R.string.Pos_Barcode_not_found),
                        strBarcode);
                new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.Pos_Error_Messages))
                        .setMessage(strText)
                        .setNegativeButton(activity.getString(R.string.Pos_Re_enter), null)
                        .show();
                activity.refreshOrderView();
                activity.resetBarcodeInput();
                break;
            case 1: // 正好找到
                // With exactly one match the map also holds an open Cursor. It is moved to its
                // first row before getProductMap reads it, and it is closed only after
                // onProductSelected returns.
                Cursor c = (Cursor) map.get("PRODUCT_VALUE_IN_HASHMAP");
                c.moveToFirst();
                HashMap<String, String> productMap = SaleDataHelper.getProductMap(c);
                activity.onProductSelected(productMap);
                c.close();
                // Selecting the field's text lets the next scan replace the barcode that was just
                // used.
                activity.barcodeField.selectAll();
                break;
            case 2:
            default:                        // 找到多个
                // case 2 falls through into default, so negative counts land here too; this guard
                // makes them do nothing.
                if (nNumber < 2) {
                    break;
                }
                // The cursor from a multi-match lookup is not read. It is closed, the map is
                // emptied, and the dialog searches again using the keyword alone.
                Cursor c2 = (Cursor) map.get("PRODUCT_VALUE_IN_HASHMAP");
                if (c2 != null) {
                    c2.close();
                }
                map.clear();
                activity.getBarcodeSearchDialog().setSearchKeyword(strBarcode);
                activity.getBarcodeSearchDialog().setCallback(activity);
                activity.getBarcodeSearchDialog().show();

                activity.resetBarcodeInput();
                break;
        }
    }
}
