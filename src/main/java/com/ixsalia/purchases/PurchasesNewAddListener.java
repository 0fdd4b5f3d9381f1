/*
 * Adds or updates one line of a new purchase order. It reads every form field as trimmed text,
 * builds a map of strings for the line, and checks that required fields are filled and that stock
 * is enough. On success the line goes into the screen's itemList, the list view is shown and the
 * order total is recomputed over all lines. If a check fails, a toast shows the failing check
 * instead.
 */
package com.ixsalia.purchases;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.util.HashMap;

class PurchasesNewAddListener implements View.OnClickListener {
    final Purchases_new purchasesNew;

    PurchasesNewAddListener(Purchases_new purchasesNew) {
        this.purchasesNew = purchasesNew;
    }

    public void onClick(View arg0) {
        String sGap = purchasesNew.docIdText.getText().toString().trim();

        purchasesNew.barcodeInput.getText().toString().trim();

        String sOrderNo = purchasesNew.orderNoInput.getText().toString().trim();

        String sContact = purchasesNew.contactInput.getText().toString().trim();

        String sContactMobile = purchasesNew.contactMobileInput.getText().toString().trim();

        String sDiscount = purchasesNew.discountInput.getText().toString().trim();

        String sItemNo = purchasesNew.itemNoInput.getText().toString().trim();

        String sProductID = purchasesNew.productIdText.getText().toString().trim();

        String sProductName = purchasesNew.productButton.getText().toString().trim();

        String sBarcode1 = purchasesNew.barcodeInput.getText().toString().trim();

        String sProductQty = purchasesNew.qtyInput.getText().toString().trim();

        String sUnit = purchasesNew.unitIdText.getText().toString().trim();

        String sPrice = purchasesNew.netPriceInput.getText().toString().trim();

        String sAmount = purchasesNew.amountInput.getText().toString().trim();

        // Received defaults to "0"; with the paid option checked it equals the line amount, so an
        // amount of "120.5" gives received "120.5".
        String sReceived = "0";
        if (purchasesNew.paidRadio.isChecked()) {
            sReceived = sAmount;
        }
        String sText = purchasesNew.commentInput.getText().toString().trim();

        HashMap<String, Object> Item = new HashMap<String, Object>();
        Item.put("productDocID", sGap);
        Item.put("orderNo", sOrderNo);
        // Numeric screen fields are turned into strings so that every map value is text, like the
        // form fields.
        Item.put("bizType", (new StringBuilder(String.valueOf(purchasesNew.bizType))).toString());
        Item.put("bPartnerID", (new StringBuilder(String.valueOf(purchasesNew.partnerId))).toString());
        Item.put("warehouseID", (new StringBuilder(String.valueOf(purchasesNew.warehouseId))).toString());
        Item.put("contact", sContact);
        Item.put("contactMobile", sContactMobile);
        Item.put("discount", sDiscount);
        Item.put("nDateTime", (new StringBuilder(String.valueOf(purchasesNew.orderTime))).toString());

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
        // Both checks run before either is tested, so the stock check sees the quantity even when
        // other fields are blank.
        boolean boo1 = purchasesNew.areAllFilled(sProductID, sProductQty, sPrice, sAmount, sProductName);
        boolean boo2 = purchasesNew.checkStock(sProductID, sProductQty);
        // Fields are reported before stock: a line with a missing field gets the input message
        // even when stock is also short.
        if (boo1) {
            if (boo2) {
                // a non-negative index means an existing line is being edited
                if (purchasesNew.selectedIndex >= 0) {
                    // The map replaces the edited line in place, and the form keeps its values.
                    purchasesNew.itemList.set(purchasesNew.selectedIndex, Item);
                } else {
                    purchasesNew.itemList.add(Item);
                    // After appending, the form is readied for the next line: the item number is
                    // set to nextItemNo and product, barcode, price, amount and comment are
                    // cleared, while quantity, unit, contact and discount carry over.
                    purchasesNew.selectedIndex = -1;
                    purchasesNew.itemNoInput.setText((new StringBuilder(String.valueOf(purchasesNew.nextItemNo))).toString());
                    purchasesNew.productIdText.setText("");
                    purchasesNew.productButton.setText("");
                    purchasesNew.barcodeInput.setText("");
                    purchasesNew.netPriceInput.setText("");
                    purchasesNew.amountInput.setText("");
                    purchasesNew.commentInput.setText("");
                }

                // The item button click and the list view run on both paths, and only after the
                // list has changed.
                purchasesNew.itemButton.performClick();
                purchasesNew.showItemListView();
                // The total is summed over the whole itemList, not just this line, and is written
                // as its decimal string.
                double amount = purchasesNew.totalAmount(purchasesNew.itemList);
                purchasesNew.orderAmountLabel.setText((new StringBuilder(String.valueOf(amount))).toString());
            } else {
                Toast.makeText(purchasesNew.getApplicationContext(), purchasesNew.getString(R.string.sj_no_stock), 1000).show();
            }
        } else {
            Toast.makeText(purchasesNew.getApplicationContext(), purchasesNew.getString(R.string.sj_pls_input_name), 1000).show();
        }
    }
}
