/*
 * Looks up the typed table number. If nothing matches, it clears the input and reports the table
 * as not found. If exactly one table matches, it stores that table's order number, table number
 * and id in KitchenPrinter's shared text, then asks whether to open or settle the table. When more
 * than one table matches, nothing happens.
 */
package com.ixsalia.pos.industry.table;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;

import com.ixsalia.data.FoodTable;
import com.ixsalia.pos.data.KitchenPrinter;

class TableSearchClickListener implements View.OnClickListener {
    final DiningTableFrament diningTableFrament;

    TableSearchClickListener(DiningTableFrament diningTableFrament) {
        this.diningTableFrament = diningTableFrament;
    }

    public void onClick(View v) {
        String tableNumber = diningTableFrament.barcodeEdit.getText().toString().trim();
        FoodTable table = new FoodTable(diningTableFrament.getActivity());
        // The table helper is closed right after the query, before the cursor is read.
        Cursor cur = table.queryByTableNumber2(tableNumber);
        table.close();

        int count = cur.getCount();
        // On a miss the input is cleared, so the next scan starts from an empty field.
        if (count == 0) {
            diningTableFrament.clearBarcode();
            new AlertDialog.Builder(diningTableFrament.getActivity()).setTitle("餐台").setMessage("对不起，该餐桌号'" + tableNumber + "'没有找到。")
                    .setNegativeButton("重新输入", null).show();
        } else if (count == 1) {
            String status = "";
            // The defaults describe a free table, and they are replaced below when the status is
            // "1".
            String btnTxt = "开台";
            String msgTxt = "'空闲。";
            if (cur.moveToFirst()) {
                status = cur.getString(cur.getColumnIndex("nStatus"));
                if ("1".equals(status)) {
                    btnTxt = "结算";
                    msgTxt = "'正在使用中。";
                }
                // These values are stored before the dialog opens, so the settle, fast food and
                // cancel screens can read them once the user confirms.
                KitchenPrinter.putText("sOrderNo", cur.getString(cur.getColumnIndex("sField2")));
                KitchenPrinter.putText("sTableNumber", cur.getString(cur.getColumnIndex("sTableNumber")));
                KitchenPrinter.putText("_id", cur.getString(cur.getColumnIndex("_id")));
            }
            // msgTxt begins with the closing quote, which finishes the quoted table number in the
            // message.
            new AlertDialog.Builder(diningTableFrament.getActivity()).setTitle("餐台")
                    .setMessage("该餐桌号'" + tableNumber + msgTxt)
                    .setPositiveButton(btnTxt, new TableOpenConfirmListener(this, status))
                    .setNegativeButton("取消", null).show();
        }
    }
}
