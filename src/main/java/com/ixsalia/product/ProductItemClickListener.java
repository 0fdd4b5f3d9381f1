package com.ixsalia.product;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * A product row: opened for editing, or handed back as "_id" when the list was started for a result.
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final ProductMain productMain;

	ProductItemClickListener(ProductMain productMain) {
		this.productMain = productMain;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
		if (item == null) {
			return;
		}
		if (productMain.getCallingActivity() == null) {
			productMain.onProductChosen(item);
		} else {
			long productId = Long.parseLong(item.get("id"));
			productMain.getHelper().setSelectedProductId(productId);
			productMain.setResult(Activity.RESULT_OK, productMain.getIntent().putExtra("_id", productId));
			productMain.finish();
		}
	}
}
