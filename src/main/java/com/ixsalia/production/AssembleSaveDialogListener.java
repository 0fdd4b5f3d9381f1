/*
 * Handles confirmation of the save dialog: every entry of the owner's itemList becomes a line of
 * one bill in the local database, and then the history list opens. The owner's business type picks
 * the type name and the prefix placed before the number typed into the dialog's EditText. All
 * lines share billId and the owner's warehouse. The inserts run in one transaction, and navigation
 * to Assemble_list happens in finally, so the screen closes whether or not the save succeeded.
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

class AssembleSaveDialogListener implements View.OnClickListener {
    final Assemble_create owner;
    private final Dialog dialog;
    private final long billId;
    private final EditText editText;

    AssembleSaveDialogListener(Assemble_create owner, Dialog dialog, long billId, EditText editText) {
        this.owner = owner;
        this.dialog = dialog;
        this.billId = billId;
        this.editText = editText;
    }

    public void onClick(View v) {
        dialog.dismiss();
        LocalDatabase db = new LocalDatabase(owner.getApplicationContext());
        String bizTypeName = "";
        String prefix = "";

        // Codes 100021 and 100022 give the assembly name and prefix "ZZ"; 100023 and 100024 give
        // the dismantle name and "CX". Any other code leaves both empty, so the bill number is the
        // typed text alone.
        if (owner.businessType.equals("100021") || owner.businessType.equals("100022")) {
            bizTypeName="组装";
            prefix="ZZ";
        }
        else if (owner.businessType.equals("100023") || owner.businessType.equals("100024")) {
            bizTypeName="拆卸";
            prefix="CX";
        }
        db.database.beginTransaction();
        try {
            // Each map must hold numeric strings under warehouseID, Unit and Amount. A missing or
            // non-numeric value throws, skips setTransactionSuccessful and so rolls back every
            // line already inserted.
            for(HashMap<String, Object> map : owner.itemList){

                String bizType = (String)map.get("bizType");
                System.out.println(bizType);
                long warehouseId = Long.parseLong((String)map.get("warehouseID"));
                String productID = (String)map.get("ProductID");
                String productName = (String)map.get("ProductName");
                String Barcode = (String)map.get("Barcode");
                String qty = (String)map.get("ProductQty");
                String unitId = (String)map.get("Unit");
                String price = (String)map.get("Price");
                String amount = (String)map.get("Amount");
                String properties = (String)map.get("sText");


                String sData1 = "Y";
                String sData2 = "1";
                // The unit text is looked up from the unit id, and sBillTotal re-renders the
                // amount as a double, e.g. "12" becomes "12.0".
                String sSpec = db.getUnitName(Long.valueOf(unitId));
                String sBillTotal = Double.parseDouble(amount)+"";
                // Every line gets the owner's warehouse id and the code looked up for it. Bill
                // number example: type 100021 with dialog text "001" gives "ZZ001".
                db.insertBillLine(""+billId,prefix+editText.getText().toString(),bizType,bizTypeName,0,"",""+owner.warehouseId,db.getWarehouseCode(""+owner.warehouseId),productID,productName,qty,unitId,price,amount,
                        sData1, sData2, sSpec,sBillTotal,properties);
            }
            db.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner.getApplicationContext(),"新建组装模板出错！", Toast.LENGTH_SHORT).show();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. After it, the list
            // screen opens with the business type and this activity finishes, on success and
            // failure alike.
            db.database.endTransaction();
            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putString("BusinessType", owner.businessType);
            i.putExtras(b);
            i.setClass(owner,Assemble_list.class);
            owner.startActivity(i);
            owner.finish();
        }
    }
}
