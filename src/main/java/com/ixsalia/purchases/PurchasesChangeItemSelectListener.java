/*
 * Fills the editing screen's header and item fields from the list row that was tapped. It then
 * records that row's index and switches to the item view.
 */
package com.ixsalia.purchases;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.HashMap;

class PurchasesChangeItemSelectListener implements
		AdapterView.OnItemClickListener {
  final Purchases_change owner;
  PurchasesChangeItemSelectListener(Purchases_change owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // The adapter is read back from the list view each time, so the screen's itemAdapter field
    // matches the adapter currently on display.
    owner. itemAdapter = (SimpleAdapter)owner. itemListView.getAdapter();
    HashMap<String, String> map = new HashMap<String, String>();
    // Each row is a map keyed by column name, and the cast assumes the adapter was built from
    // HashMap rows.
    map = (HashMap<String, String>)owner. itemAdapter.getItem(position);

    // A key missing from the map gives null, which a text view shows as empty text.
    owner.docIdTxw.setText(map.get("productDocID"));
    owner.orderNoEdit.setText(map.get("orderNo"));
    // The business type comes from the screen's orderTypeName, not from the row map.
    owner.bizTypeTxw.setText(owner.orderTypeName);
    owner.bPartnerBtn.setText(map.get("bPartnerName"));
    owner.warehouseBtn.setText(map.get("warehouseName"));
    owner.contactEdit.setText(map.get("contact"));
    owner.contactMobileEdit.setText(map.get("contactMobile"));
    owner.discountEdit.setText(map.get("discount"));

    owner.itemNoEdit.setText(map.get("itemNo"));
    owner.productIdTxw.setText(map.get("ProductID"));
    owner.productBtn.setText(map.get("ProductName"));
    owner.barcodeEdit.setText(map.get("Barcode"));
    owner.qtyEdit.setText(map.get("ProductQty"));
    owner.unitTxw.setText(map.get("Unit"));
    owner.netPriceEdit.setText(map.get("Price"));
    owner.amountEdit.setText(map.get("Amount"));
    owner.commentEdit.setText(map.get("sText"));

    // selectedIndex records which row is being edited, so later actions on the item view can refer
    // to it.
    owner.selectedIndex = position;
    owner.showItemLayout();
  }
}
