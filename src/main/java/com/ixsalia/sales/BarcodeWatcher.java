/*
 * Fills the item fields from the product table each time the barcode text changes. A non-blank
 * barcode is looked up, and the first matching row supplies the product id, name, unit and both
 * prices. The price shown depends on the screen's business type. The selected product id is shared
 * with the screen and reset before each lookup.
 */
package com.ixsalia.sales;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.data.ProductCursorDao;

class BarcodeWatcher implements TextWatcher {
	final Sales_new salesCreate;

	BarcodeWatcher(Sales_new salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void afterTextChanged(Editable s) {

		// Reads the screen's barcode field rather than the Editable passed in. Whitespace-only
		// input counts as empty and leaves every field untouched.
		String barcode = this.salesCreate.barcodeValue.getText().toString().trim();
		if (!(barcode.equals(""))) {
			ProductCursorDao productDao = new ProductCursorDao(this.salesCreate);
			String productName = "";
			String productUnitId = "";
			double buyPrice = 0.0D;
			double salePrice = 0.0D;
			/*
			 * 按条码查询商品档案；查到时将商品Id、商品名称等信息反写到单据中
			 */
			Cursor c = productDao.queryByBarcode(barcode);
			// Resetting to 0 first means an unknown barcode leaves id 0, an empty name and unit,
			// and a price shown as 0.0.
			this.salesCreate.selectedProductId = 0L;
			if (c.moveToFirst()) {
				this.salesCreate.selectedProductId = c.getLong(c.getColumnIndex("_id"));
				productName = c.getString(c.getColumnIndex("sProductName"));
				productUnitId = c.getString(c.getColumnIndex("nProductUnit"));
				buyPrice = c.getDouble(c.getColumnIndex("fBuyPrice"));
				salePrice = c.getDouble(c.getColumnIndex("fSalePrice"));
			}
			c.close();
			productDao.close();

			// 销售类单据取销售价，采购类单据取进货价，其余为0
			double price = 0.0D;
			if (this.salesCreate.businessType.equals("100001")
					|| this.salesCreate.businessType.equals("100015")) {
				price = salePrice;
			} else if (this.salesCreate.businessType.equals("100002")
					|| this.salesCreate.businessType.equals("100016")) {
				price = buyPrice;
			}

			this.salesCreate.productNameTxw.setText(productName);
			this.salesCreate.unitIdTxw.setText(productUnitId);
			this.salesCreate.netPriceValue.setText(price+"");

			this.salesCreate.productIdValue.setText(this.salesCreate.selectedProductId+"");
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
