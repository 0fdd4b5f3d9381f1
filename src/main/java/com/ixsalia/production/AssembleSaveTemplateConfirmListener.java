/*
 * Writes each row of the assembly item list as a template item in the local database inside one
 * transaction, then finishes the screen. The template key chooses the business name and a
 * two-letter prefix, and the bill number is that prefix followed by the text in the dialog's
 * order-number field. The success toast follows setTransactionSuccessful, so it only shows when
 * every row was inserted. Any exception rolls all rows back and shows a failure toast instead.
 * Unlike AssembleSaveAndListListener, it does not open the list afterwards.
 */
package com.ixsalia.production;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.milestone.LocalDatabase;

import java.util.HashMap;

class AssembleSaveTemplateConfirmListener
    implements android.view.View.OnClickListener
{

    AssembleSaveTemplateConfirmListener(Assemble_Template activity, Dialog dialog, long orderId, EditText orderNoInput)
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
        // Beginning outside the try pairs this with the endTransaction in finally; without
        // setTransactionSuccessful that call rolls back.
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
            // Rows hold string values by field name; a missing or non-numeric Amount, Unit or
            // warehouseID throws and aborts every insert.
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
                // The warehouse comes from the screen's warehouseId, not the row, and the unit
                // name from the numeric Unit; prefix CX with typed 7 gives bill number CX7, and
                // amount "5" is also stored as 5.0.
                myLDB.insertTemplateItem(new StringBuilder(String.valueOf(orderId)).toString(), (new StringBuilder(String.valueOf(billNoPrefix))).append(orderNoInput.getText().toString()).toString(), bizType, bizName, 0L, "", (new StringBuilder(String.valueOf(activity.warehouseId))).toString(), myLDB.getWarehouseName((new StringBuilder(String.valueOf(activity.warehouseId))).toString()), productID, productName, productQty, unit, price, amount, "Y", "1", myLDB.getUnitName(Long.valueOf(unit).longValue()), (new StringBuilder(String.valueOf(amountValue))).toString(), barcode);
            }

            myLDB.database.setTransactionSuccessful();
            Toast.makeText(activity.getApplicationContext(), "\u65B0\u5EFA\u6A21\u677F\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "\u65B0\u5EFA\u6A21\u677F\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
        }
        finally
        {
            myLDB.database.endTransaction();
            // finish runs in finally, so the screen closes whether the save succeeded or was
            // rolled back.
            activity.finish();
        }
        return;
    }

    private final Dialog dialog;
    private final long orderId;
    private final EditText orderNoInput;
    final Assemble_Template activity;
}
