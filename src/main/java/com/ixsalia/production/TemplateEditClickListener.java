/*
 * Saves an edited template: it deletes the stored bill docNo, re-inserts every entry of the
 * owner's itemList under the same docNo, then finishes the owner. The delete and the inserts run
 * in one transaction, so if any item fails the old template remains unchanged. Unlike the create
 * path, each line's type name comes from its item map, and sData2 carries the owner's usedTimes
 * instead of "1".
 */
package com.ixsalia.production;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

import java.util.HashMap;

class TemplateEditClickListener implements View.OnClickListener {
    final Assemble_create owner;
    private final Dialog dialog;
    private final String docNo;
    private final EditText editText;

    TemplateEditClickListener(Assemble_create owner, Dialog dialog, String docNo, EditText editText) {
        this.owner = owner;
        this.dialog = dialog;
        this.docNo = docNo;
        this.editText = editText;
    }

    public void onClick(View v) {
        dialog.dismiss();
        LocalDatabase db = new LocalDatabase(owner.getApplicationContext());
        String bizTypeName = "";
        String prefix = "";

        // Only the prefix is chosen here: "ZZ" for 100021 or 100022, "CX" for 100023 or 100024,
        // empty otherwise.
        if (owner.businessType.equals("100021") || owner.businessType.equals("100022")) {
            prefix="ZZ";
        }
        else if (owner.businessType.equals("100023") || owner.businessType.equals("100024")) {
            prefix="CX";
        }
        db.database.beginTransaction();
        try {
            // The delete sits inside the transaction before the inserts, so a failing insert also
            // undoes the removal of the old lines.
            db.deleteBill(docNo);

            for (HashMap<String, Object> map : owner.itemList) {

                String bizType = (String) map.get("bizType");
                // bizTypeName is overwritten for each item from its own map entry, so lines may
                // carry different type names.
                bizTypeName = (String) map.get("bizTypeName");
                System.out.println(bizType);
                long warehouseId = Long.parseLong((String) map.get("warehouseID"));
                String productID = (String) map.get("ProductID");
                String productName = (String) map.get("ProductName");
                String Barcode = (String) map.get("Barcode");
                String qty = (String) map.get("ProductQty");
                String unitId = (String) map.get("Unit");
                String price = (String) map.get("Price");
                String amount = (String) map.get("Amount");
                String properties = (String) map.get("sText");


                String sData1 = "Y";
                String sData2 = owner.usedTimes;
                String sSpec = db.getUnitName(Long.valueOf(unitId));
                String sBillTotal = Double.parseDouble(amount) + "";
                // The prefix is added only when the text lacks one. Type 100021 with "T1" gives
                // "ZZT1", while "ZZT1" or "CXT1" stays as typed.
                String billNo = editText.getText().toString();
                if(!billNo.startsWith("ZZ") && !billNo.startsWith("CX")){
                    billNo = prefix+billNo;
                }
                db.insertBillLine(docNo, billNo, bizType, bizTypeName, 0, "", "" + owner.warehouseId, db.getWarehouseCode("" + owner.warehouseId), productID, productName,
                        qty	, unitId, price, amount,sData1, sData2, sSpec,sBillTotal,properties);
            }
            db.database.setTransactionSuccessful();
            Toast.makeText(owner.getApplicationContext(),owner.getString(R.string.template_edit_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner.getApplicationContext(),owner.getString(R.string.template_edit_error), Toast.LENGTH_SHORT).show();
        } finally {
            // endTransaction commits only after setTransactionSuccessful; finish runs in finally
            // on both outcomes.
            db.database.endTransaction();
            owner.finish();
        }
    }
}
