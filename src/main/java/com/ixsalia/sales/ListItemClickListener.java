package com.ixsalia.sales;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.analytics.agent.ActivityTracker;

import java.util.HashMap;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final SalesCreate salesCreate;

	ListItemClickListener(SalesCreate salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_item_click");
		this.salesCreate.saveAndContinueBtn.setVisibility(View.GONE);
		this.salesCreate.itemAdapter = ((SimpleAdapter) this.salesCreate.itemListView.getAdapter());
		HashMap<String, String> itm = new HashMap();
		itm = (HashMap) this.salesCreate.itemAdapter.getItem(position);
		this.salesCreate.docIdValue.setText((CharSequence) itm.get("_id"));
		this.salesCreate.orderNoTxw.setText((CharSequence) itm.get("sOrderNo"));
		this.salesCreate.warehouseTxw.setText((CharSequence) itm.get("sWarehouseName"));
		this.salesCreate.contactValue.setText((CharSequence) itm.get("sBPartnerContact"));
		this.salesCreate.contactMobileValue.setText((CharSequence) itm.get("sBPartnerMobile"));
		this.salesCreate.discountValue.setText((CharSequence) itm.get("fDiscount"));
		this.salesCreate.itemNoValue.setText((CharSequence) itm.get("sItemNo"));
		this.salesCreate.productIdValue.setText((CharSequence) itm.get("nProductID"));
		this.salesCreate.productNameTxw.setText((CharSequence) itm.get("sProductName"));
		this.salesCreate.barcodeValue.setText((CharSequence) itm.get("sBarcode"));
		this.salesCreate.qtyValue.setText((CharSequence) itm.get("nProductQty"));
		this.salesCreate.netPriceValue.setText((CharSequence) itm.get("fPrice"));
		this.salesCreate.amountValue.setText((CharSequence) itm.get("fAmount"));
		this.salesCreate.commentValue.setText((CharSequence) itm.get("sText"));

		this.salesCreate.editingItemIndex = position;
		this.salesCreate.showItemEditMode();
	}
}
