/*
 * Runs an order search from the dialog's inputs. It reads the filters, builds the SQL with
 * buildOrderQuery, counts the matching rows, then gives the SQL, arguments and count to a
 * PageCursorAdapter set on the order list. The adapter also gets the dialog's print listener, and
 * its layout depends on the configured main activity.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductDocManager;
import com.ixsalia.ui.listview.PageCursorAdapter;
import com.ixsalia.util.SettingsStore;

//查询单据事件
class QueryClickListener2 implements View.OnClickListener {
    final OrderQueryDialog dialog;

    QueryClickListener2(OrderQueryDialog orderQueryDialog) {
        dialog = orderQueryDialog;
    }

    @Override
    public void onClick(View v) {

        // -1 means no amount filter; an empty field, or text that fails to parse, keeps that
        // value.
        double sAmount = -1;
        String amount = dialog.amountEdit.getText().toString().trim();
        if (amount != null && !"".equals(amount)) {
            try {
                sAmount = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String sProductName = dialog.productNameEdit.getText().toString().trim();
        String sTableNumber = dialog.tableNumberEdit.getText().toString().trim();

        // 0 drops the pay-type filter; otherwise the id at the chosen index, 10001 or 10006, is
        // used.
        long cashierModeId = 0;
        if (dialog.cashierModeIndex >= 0) {
            cashierModeId = dialog.cashierModeIds[dialog.cashierModeIndex];
        }

        ProductDocManager pdManager = new ProductDocManager(dialog.context);
        // This call sets orderArgs, so orderArgs must be read after it, as the next lines do.
        String sSql = dialog.buildOrderQuery(dialog.fromTime, dialog.toTime, sAmount,
                sProductName, cashierModeId, sTableNumber);
        System.out.println("sSql=" + sSql);
        // This cursor is used only for the row count and is closed at once; the adapter gets a
        // null cursor together with the SQL, arguments and count.
        Cursor orders = pdManager.getDatabase().rawQuery(sSql, dialog.orderArgs);
        dialog.orderCount = orders.getCount();
        orders.close();
        System.out.println(sSql);
        System.out.println(dialog.orderCount);

        PageCursorAdapter adapter = null;

        SettingsStore settings = new SettingsStore(dialog.context);
        // Every main activity except PosActivitySimpleUI gets the table-number layout, which also
        // shows the sHeaderText column.
        if (!settings.getMainActivityName().equals("com.ixsalia.pos.industry.PosActivitySimpleUI")) {
            adapter = new PageCursorAdapter(
                    dialog.context,
                    R.layout.simpletextview_6_reprint_by_table_number,
                    null,
                    new String[]{"nTime", "sProductNames",
                            "nProductQty", "orderAmount", "_id", "sHeaderText"},
                    new int[]{R.id.nTime, R.id.sProductNames,
                            R.id.nProductQty, R.id.orderAmount,
                            R.id.bPartnerIDTextValue, R.id.sHeaderText},
                    pdManager.getDatabase(), sSql, dialog.orderArgs, dialog.orderCount, dialog.printListener);
        } else {
            adapter = new PageCursorAdapter(
                    dialog.context,
                    R.layout.simpletextview_6_reprint,
                    null,
                    new String[]{"nTime", "sProductNames",
                            "nProductQty", "orderAmount", "_id"},
                    new int[]{R.id.nTime, R.id.sProductNames,
                            R.id.nProductQty, R.id.orderAmount, R.id.bPartnerIDTextValue},
                    pdManager.getDatabase(), sSql, dialog.orderArgs, dialog.orderCount, dialog.printListener);
        }
        settings.close();

        dialog.orderList.setAdapter(adapter);
        pdManager.release();
    }
}
