package com.ixsalia.purchases;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.util.HashMap;

/**
 * Click handler that reads every field of the new-purchase form into one item map and either adds
 * it as a new line or replaces the line being edited.
 */
class PurchasesNewAddListener implements View.OnClickListener {
    final Purchases_new purchasesNew;

    PurchasesNewAddListener(Purchases_new purchasesNew) {
        this.purchasesNew = purchasesNew;
    }

    public void onClick(View arg0) {
        String sGap = purchasesNew.productDocIdText.getText().toString().trim();

        // The value read here is discarded; only itemBarcodeText is stored, under "Barcode".
        purchasesNew.barcodeText.getText().toString().trim();

        String sOrderNo = purchasesNew.orderNoText.getText().toString().trim();

        String sContact = purchasesNew.contactText.getText().toString().trim();

        String sContactMobile = purchasesNew.contactMobileText.getText().toString().trim();

        String sDiscount = purchasesNew.discountText.getText().toString().trim();

        String sItemNo = purchasesNew.itemNoText.getText().toString().trim();

        String sProductID = purchasesNew.productIdText.getText().toString().trim();

        String sProductName = purchasesNew.productNameText.getText().toString().trim();

        String sBarcode1 = purchasesNew.itemBarcodeText.getText().toString().trim();

        String sProductQty = purchasesNew.productQtyText.getText().toString().trim();

        String sUnit = purchasesNew.unitText.getText().toString().trim();

        String sPrice = purchasesNew.priceText.getText().toString().trim();

        String sAmount = purchasesNew.amountText.getText().toString().trim();

        // The received amount is "0" unless the box is ticked, in which case it equals the line
        // amount text as typed.
        String sReceived = "0";
        if (purchasesNew.receivedCheckBox.isChecked()) {
            sReceived = sAmount;
        }
        String sText = purchasesNew.noteText.getText().toString().trim();

        HashMap<String, String> Item = new HashMap<String, String>();
        Item.put("productDocID", sGap);
        Item.put("orderNo", sOrderNo);
        Item.put("bizType", (new StringBuilder(String.valueOf(purchasesNew.bizType))).toString());
        Item.put("bPartnerID", (new StringBuilder(String.valueOf(purchasesNew.bPartnerId))).toString());
        Item.put("warehouseID", (new StringBuilder(String.valueOf(purchasesNew.warehouseId))).toString());
        Item.put("contact", sContact);
        Item.put("contactMobile", sContactMobile);
        Item.put("discount", sDiscount);
        Item.put("nDateTime", (new StringBuilder(String.valueOf(purchasesNew.dateTime))).toString());

        Item.put("itemNo", sItemNo);
        Item.put("ProductID", sProductID);
        Item.put("ProductName", sProductName);
        Item.put("Barcode", sBarcode1);
        Item.put("ProductQty", sProductQty);
        Item.put("Unit", sUnit);
        Item.put("Price", sPrice);
        Item.put("Amount", sAmount);
        Item.put("received", sReceived);
        Item.put("sText", sText);
        // Both checks run before either result is tested, so checkStock is called even when the
        // item input fails its check.
        boolean boo1 = purchasesNew.checkItemInput(sProductID, sProductQty, sPrice, sAmount, sProductName);
        boolean boo2 = purchasesNew.checkStock(sProductID, sProductQty);
        // An input failure takes priority over a stock failure, so the missing-name message is
        // shown when both fail.
        if (boo1) {
            if (boo2) {
                // a non-negative index means an existing line is being edited
                if (purchasesNew.editIndex >= 0) {
                    purchasesNew.items.set(purchasesNew.editIndex, Item);
                } else {
                    purchasesNew.items.add(Item);
                    // Only the add path resets the item fields and the item number; an edited line
                    // keeps its fields until resetButton runs.
                    purchasesNew.editIndex = -1;
                    purchasesNew.itemNoText.setText((new StringBuilder(String.valueOf(purchasesNew.nextItemNo))).toString());
                    purchasesNew.productIdText.setText("");
                    purchasesNew.productNameText.setText("");
                    purchasesNew.itemBarcodeText.setText("");
                    purchasesNew.priceText.setText("");
                    purchasesNew.amountText.setText("");
                    purchasesNew.noteText.setText("");
                }

                // The reset click runs before the list refresh and total, so the refresh and total
                // see the updated items list.
                purchasesNew.resetButton.performClick();
                purchasesNew.refreshItemList();
                double amount = purchasesNew.sumAmount(purchasesNew.items);
                // The total is shown with String.valueOf(double), for example 12.5 or 30.0, with
                // no fixed number of decimals.
                purchasesNew.totalAmountText.setText((new StringBuilder(String.valueOf(amount))).toString());
            } else {
                Toast.makeText(purchasesNew.getApplicationContext(), purchasesNew.getString(R.string.sj_no_stock), 1000).show();
            }
        } else {
            Toast.makeText(purchasesNew.getApplicationContext(), purchasesNew.getString(R.string.sj_pls_input_name), 1000).show();
        }
    }
}
