/*
 * Looks up the barcode field's text through getProductInfo and acts on the match count. No match
 * shows an error dialog, one match adds the product to the order, and several open the product
 * search dialog with the text as keyword. Empty input only shows a toast.
 */
package com.ixsalia.pos.industry.table;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.data.SaleDataHelper;

import java.util.HashMap;

class ProductSearchClickListener implements android.view.View.OnClickListener {
	ProductSearchClickListener(FastFoodMainFrament fragment) {
		fastFoodFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		String input = fastFoodFragment.etBarcode.getText().toString().trim();
		if (null != input && !"".equals(input)) {
			HashMap productMap = fastFoodFragment.getProductInfo(input);
			// PRODUCT_NUMBER is parsed as an int; a negative count matches none of the branches
			// below, and nothing happens.
			int count = Integer.parseInt(productMap.get("PRODUCT_NUMBER").toString());
			if (count == 0) {
				new AlertDialog.Builder(fastFoodFragment.getActivity())
				.setTitle("错误信息")
				.setMessage("对不起，该商品编码'" + input + "'没有找到。")
				.setNegativeButton("重新输入", null)
				.show();
				// Totals are recomputed and the field is cleared so the next entry starts fresh.
				fastFoodFragment.computeAndDisplayTotals();
				fastFoodFragment.clearEditText();
			} else if (count == 1) {
				Cursor cursor = (Cursor) productMap.get("PRODUCT_VALUE_IN_HASHMAP");
				cursor.moveToFirst();
				HashMap<String, String> product = SaleDataHelper.getProductMap(cursor);
				fastFoodFragment.addOrUpdateItem(product);
				cursor.close();
				// Selecting the code lets the next entry overwrite it instead of appending to it.
				fastFoodFragment.etBarcode.selectAll();
				fastFoodFragment.etBarcode.requestFocus();
			} else if (count >= 2) {
				// several matches: let the user pick one in the search dialog
				Cursor cursor = (Cursor) productMap.get("PRODUCT_VALUE_IN_HASHMAP");
				if (cursor != null) {
					cursor.close();
				}
				productMap.clear();
				fastFoodFragment.mainActivity.getProductDialog().setSearchKeyword(input);
				fastFoodFragment.mainActivity.getProductDialog().setListener(fastFoodFragment);
				fastFoodFragment.mainActivity.getProductDialog().show();
				fastFoodFragment.clearEditText();
			}
		} else {
			Toast.makeText(fastFoodFragment.getActivity(), "请先输入搜索条件！", Toast.LENGTH_SHORT).show();
		}
	}

	final FastFoodMainFrament fastFoodFragment;
};
