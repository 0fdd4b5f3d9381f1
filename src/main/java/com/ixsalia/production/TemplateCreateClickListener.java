/*
 * Handles confirmation of the new-template dialog: every entry of the owner's itemList becomes a
 * line of one template bill, and then the owner finishes. The steps match
 * AssembleSaveDialogListener, except that type names come from string resources, a success or
 * error toast is shown, and the screen closes instead of opening the list. All inserts share one
 * transaction, so a failing item leaves no partial template.
 */
package com.ixsalia.production;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

import java.util.HashMap;

class TemplateCreateClickListener implements View.OnClickListener {
    final Assemble_create owner;
    private final Dialog dialog;
    private final long billId;
    private final EditText editText;

    TemplateCreateClickListener(Assemble_create owner, Dialog dialog, long billId, EditText editText) {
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

        // 100021 or 100022 selects the assembly name and "ZZ"; 100023 or 100024 selects the
        // dismantle name and "CX". Other codes leave both empty.
        if (owner.businessType.equals("100021") || owner.businessType.equals("100022")) {
            bizTypeName=owner.getString(R.string.all_yemplate_assemble_typename);
            prefix="ZZ";
        }
        else if (owner.businessType.equals("100023") || owner.businessType.equals("100024")) {
            bizTypeName=owner.getString(R.string.all_template_dismantle_typename);
            prefix="CX";
        }
        db.database.beginTransaction();
        try {
            // Every item needs numeric strings under warehouseID, Unit and Amount. A bad or
            // missing one throws into the catch, which skips setTransactionSuccessful, so
            // endTransaction rolls back.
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
                String sSpec = db.getUnitName(Long.valueOf(unitId));
                // The amount is reparsed as a double for the total, so "8" becomes "8.0". The bill
                // number is the prefix plus the dialog text, e.g. "CX" and "T1" give "CXT1".
                String sBillTotal = Double.parseDouble(amount)+"";
                db.insertBillLine(""+billId,prefix+editText.getText().toString(),bizType,bizTypeName,0,"",""+owner.warehouseId,db.getWarehouseCode(""+owner.warehouseId),productID,productName,qty,unitId,price,amount,
                        sData1, sData2, sSpec,sBillTotal,properties);
            }
            db.database.setTransactionSuccessful();
            // The success toast appears only after setTransactionSuccessful; the commit itself
            // happens in endTransaction.
            Toast.makeText(owner.getApplicationContext(),owner.getString(R.string.template_create_success), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner.getApplicationContext(),owner.getString(R.string.template_create_error), Toast.LENGTH_SHORT).show();
        } finally {
            db.database.endTransaction();
            // finish runs in finally, so the screen closes after both success and failure.
            owner.finish();
        }
    }
}
