/*
 * Saves a renamed type. After an analytics event, an empty trimmed value is rejected with a toast.
 * Otherwise a ProductTypeDao updates typeId with the new name, its message is shown in a toast,
 * and the screen closes on success.
 */
package com.ixsalia.producttype;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.util.SettingsStore;

class ProductTypeChangeSaveClick implements View.OnClickListener {
	final ProductTypeChange owner;
	
	ProductTypeChangeSaveClick(ProductTypeChange productTypeChange) {
		owner = productTypeChange;
	}
	
	public void onClick(View v) {
		com.analytics.agent.ActivityTracker.track(owner,
				"ixsalia_android_product_type_create_click_save");
		String value = owner.valueEdit.getText().toString().trim();
		if ("".equals(value) || value == null) {
			Toast.makeText(
					owner.getApplicationContext(),
					owner.getString(R.string.order_type_product_type_not_empty),
					1000).show();
			return;
		}
		ProductTypeDao dao = new ProductTypeDao(owner);
		// The DAO receives the untrimmed text, so surrounding spaces are stored as typed; only the
		// empty check uses the trimmed value.
		dao.setField("sFieldName", owner.valueEdit.getText()
				.toString());
		boolean success = dao.updateType(owner.typeId);
		Toast.makeText(owner.getApplicationContext(), dao.getMessage(),
				1000).show();
		dao.close();
		if (success) {
			owner.finish();
		}
		SettingsStore settings = new SettingsStore(owner);
		settings.setChanged(true);
		settings.commit();
	}
	
}
