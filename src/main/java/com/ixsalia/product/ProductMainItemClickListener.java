/*
 * Handles a tap on a product row of the main product screen. In select mode the row is opened for
 * editing. Otherwise the product id is stored in the helper and returned in the result intent with
 * RESULT_OK, and the screen finishes.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ProductMainItemClickListener implements AdapterView.OnItemClickListener {
	final ProductMain productMain;

	ProductMainItemClickListener(ProductMain productMain) {
		this.productMain = productMain;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		HashMap<String, String> item = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		// A row with no item is ignored.
		if (item == null) {
			return;
		}
		if (productMain.selectMode) {
			productMain.editProduct(item);
		} else {
			// This field must hold a decimal long, or Long.parseLong throws.
			long id2 = Long.parseLong(item.get(""));
			productMain.getHelper().setSelectedProductId(id2);
			productMain.setResult(Activity.RESULT_OK,
					productMain.getIntent().putExtra("", id2));
			productMain.finish();
		}
	}
}
