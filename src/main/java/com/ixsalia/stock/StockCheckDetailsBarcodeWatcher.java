/*
 * Watches the barcode field of the stock-check form and, after each edit, looks up the product by
 * barcode and its stock in the selected warehouse. A hit fills the product name, the id label and
 * the form's productId. A miss clears them and shows a placeholder id resource. The stock quantity
 * is then read for that productId and warehouseId, and 0 is shown when there is no stock record.
 */
package com.ixsalia.stock;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.SalesDocumentDao;

/**
 * 条码输入监听
 * 
 */
 class StockCheckDetailsBarcodeWatcher implements TextWatcher {
    final stockCheck_details stockCheckDetails;
    StockCheckDetailsBarcodeWatcher(stockCheck_details _sccd) {
	stockCheckDetails = _sccd;
    }
    @Override
    public void afterTextChanged(Editable s) {
	String barcode = stockCheckDetails.barcodeEdit.getText().toString().trim();
	// Empty input after trimming does nothing, so the previous lookup stays on screen.
	if (!barcode.equals("")) {
	    SalesDocumentDao salesDao = new SalesDocumentDao(stockCheckDetails);
	    Cursor productCursor = salesDao.findProductByBarcode(barcode);
	    // Only the first row is used if several products share the barcode.
	    if(productCursor.getCount()>0){
		productCursor.moveToFirst();
		stockCheckDetails.productId = productCursor.getLong(productCursor
			.getColumnIndex("_id"));
		String productName = productCursor.getString(productCursor
			.getColumnIndex("sProductName"));
		String productUnit = productCursor.getString(productCursor
			.getColumnIndex("nProductUnit"));
		stockCheckDetails.productView.setText(productName);
		stockCheckDetails.productIdView.setText(new StringBuilder().append(stockCheckDetails.productId).toString());
	    }else{
		productCursor.close();
		// productId 0 marks no product; the stock lookup below still runs with it.
		stockCheckDetails.productId = 0;
		stockCheckDetails.productView.setText("");
		String s_iid = stockCheckDetails.getString(R.string.s_iidValue);
		stockCheckDetails.productIdView.setText(s_iid);
	    }
	    productCursor.close();
	    // Runs for both outcomes, so after a miss it reads the stock record for product id 0 in
	    // the current warehouse.
	    Cursor quantityCursorProduct = salesDao.getStockRecord(stockCheckDetails.productId, stockCheckDetails.warehouseId);
	    if(quantityCursorProduct.getCount()>0){
		quantityCursorProduct.moveToFirst();
		String quantity = new StringBuilder().append(quantityCursorProduct.getLong(quantityCursorProduct.
			getColumnIndex("nQuantity"))).toString();
		stockCheckDetails.stockQuantityView.setText(quantity);
	    }else{
		// No stock record shows as "0" rather than leaving the last value.
		stockCheckDetails.stockQuantityView.setText("0");
	    }
	    // The DAO is closed only inside this branch, after both cursors are closed.
	    salesDao.close();
	}
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
