/*
 * Handles a tap on a tab by switching the product list to that product type. It rebuilds products
 * from the type's query and copies each matching quantity from comboItems onto the rows. It then
 * installs a fresh adapter, so quantities chosen under other tabs carry over.
 */
package com.ixsalia.combo;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.data.ProductCursorDao;

import java.util.ArrayList;
import java.util.HashMap;

class ProductListTabClickListener implements AdapterView.OnItemClickListener {
	final ProductListActivity productActivity;

	ProductListTabClickListener(ProductListActivity productActivity) {
		this.productActivity = productActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		String pType = productActivity.productTypes.get(position)
				.get("nProductType").toString();

		ProductCursorDao productCursorDao = new ProductCursorDao(productActivity);
		FieldValueQuery fieldValueQuery = new FieldValueQuery(productActivity);
		// The ids come from getIdsByPrefix and go straight into the query, as for the first tab in
		// onCreate.
		Cursor cursorTemp = productCursorDao.queryProductsByType(fieldValueQuery.getIdsByPrefix(pType));

		// A null cursor leaves the previous rows and adapter in place.
		if (cursorTemp != null) {
			productActivity.products = new ArrayList<HashMap<String, String>>();
			while (cursorTemp.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("_id", cursorTemp.getString(cursorTemp.getColumnIndex("_id")));
				map.put("sProductName", cursorTemp.getString(cursorTemp.getColumnIndex("sProductName")));
				map.put("fSalePrice", cursorTemp.getString(cursorTemp.getColumnIndex("fSalePrice")));
				productActivity.products.add(map);
			}
			
			// For example, if comboItems has {_id "9", nQuantity "4"} and the new tab contains
			// product 9, that row shows 4. Rows with no match get no "nQuantity" key.
			for (int i = 0; i < productActivity.comboItems.size(); i++) {
				for(int j = 0; j < productActivity.products.size(); j++) {
					if(productActivity.comboItems.get(i).get("_id").equals(productActivity.products.get(j).get("_id"))) {
						productActivity.products.get(j).put("nQuantity", productActivity.comboItems.get(i).get("nQuantity"));
					}
				}
			}
			System.out.println("productList="+productActivity.products);
			// The inner adapter class needs its outer instance, hence the qualified new. Storing
			// it in the field makes later quantity updates notify this adapter.
			productActivity.adapter = productActivity. new ProductListAdapter(productActivity.products, productActivity);
			productActivity.productListView.setAdapter(productActivity.adapter);
		}
		productCursorDao.close();
		fieldValueQuery.close();
		// The cursor is closed only when the query returned one.
		if (cursorTemp != null) cursorTemp.close();
	}
}
