/*
 * Saves every row of the assembly item list as a template item in the local database, inside a
 * single transaction. The bill number is a two-letter prefix chosen by template key, followed by
 * the text typed into the dialog's order-number field; the business name is chosen by the same
 * keys. For keys other than the four listed, neither value is set. Any exception in the loop rolls
 * all rows back and shows an error toast. The list screen opens and this screen finishes in either
 * case, because that code sits in finally.
 */
package com.ixsalia.production;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.milestone.LocalDatabase;

import java.util.HashMap;

class AssembleSaveAndListListener
implements android.view.View.OnClickListener
{

    AssembleSaveAndListListener(Assemble_Template activity, Dialog dialog, long orderId, EditText orderNoInput)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.orderId = orderId;
        this.orderNoInput = orderNoInput;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
        LocalDatabase myLDB = new LocalDatabase(activity.getApplicationContext());
        // The transaction begins before the try, so the endTransaction in finally always pairs
        // with it; if setTransactionSuccessful was not reached, endTransaction rolls back every
        // row inserted so far.
        myLDB.database.beginTransaction();
        String bizName = "";
        String billNoPrefix = "";

        if(activity.templateKey.equals("100021") || activity.templateKey.equals("100022"))
        {
            billNoPrefix = "ZZ";
            bizName = "\u7EC4\u88C5";
        } else
        if(activity.templateKey.equals("100023") || activity.templateKey.equals("100024"))
        {
            billNoPrefix = "CX";
            bizName = "\u62C6\u5378";
        }
        
        try
        {
            // Each row is a map of strings keyed by field name; a missing or non-numeric Amount,
            // Unit or warehouseID throws and aborts the whole save.
            for(HashMap itemMap : activity.itemList)
            {
                String bizType = (String)itemMap.get("bizType");
                System.out.println(bizType);
                Long.parseLong((String)itemMap.get("warehouseID"));
                String productID = (String)itemMap.get("ProductID");
                String productName = (String)itemMap.get("ProductName");
                String barcode = (String)itemMap.get("Barcode");
                String productQty = (String)itemMap.get("ProductQty");
                String unit = (String)itemMap.get("Unit");
                String price = (String)itemMap.get("Price");
                String amount = (String)itemMap.get("Amount");
                double amountValue = Double.parseDouble(amount);
                // The warehouse written is the screen's warehouseId, not the row's, and the unit
                // name is looked up from the numeric Unit. Example: prefix ZZ and typed text 0012
                // give bill number ZZ0012, and amount "5" is also stored as 5.0 after the double
                // conversion.
                myLDB.insertTemplateItem(new StringBuilder(String.valueOf(orderId)).toString(), (new StringBuilder(String.valueOf(billNoPrefix))).append(orderNoInput.getText().toString()).toString(), bizType, bizName, 0L, "", (new StringBuilder(String.valueOf(activity.warehouseId))).toString(), myLDB.getWarehouseName((new StringBuilder(String.valueOf(activity.warehouseId))).toString()), productID, productName, productQty, unit, price, amount, "Y", "1", myLDB.getUnitName(Long.valueOf(unit).longValue()), (new StringBuilder(String.valueOf(amountValue))).toString(), barcode);
            }

            myLDB.database.setTransactionSuccessful();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "\u65B0\u5EFA\u7EC4\u88C5\u6A21\u677F\u51FA\u9519\uFF01", Toast.LENGTH_SHORT).show();
        }
        finally
        {
            myLDB.database.endTransaction();
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("BusinessType", activity.templateKey);
            intent.putExtras(b);
            intent.setClass(activity, Assemble_list.class);
            activity.startActivity(intent);
            activity.finish();
        }
        return;
    }

    private final Dialog dialog;
    private final long orderId;
    private final EditText orderNoInput;
    final Assemble_Template activity;
}
