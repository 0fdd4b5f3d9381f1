/*
 * Delete handler for the product type change screen. It removes the record whose id is in the
 * static ProductType_Change.recordId, shows a toast naming the type, then closes the screen.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ProductTypeDeleteClickListener implements View.OnClickListener {
	
	ProductTypeDeleteClickListener(ProductType_Change productTypeActivity) {
		this.productTypeActivity = productTypeActivity;
	}
	
	final ProductType_Change productTypeActivity;

	@Override
	public void onClick(View arg0) {
		LocalDatabase db = new LocalDatabase(productTypeActivity);
		db.deleteProductType(ProductType_Change.recordId);
		db.close();
		// The name is read from the field after the delete, so the toast shows whatever text is
		// still on screen.
		String typeName = ((TextView)productTypeActivity.findViewById(R.id.pt_productTypeValue)).getText().toString();
		Toast
		.makeText(productTypeActivity.getApplicationContext(), productTypeActivity.getString(R.string.ptj_delete_success1)+ typeName + productTypeActivity.getString(R.string.ptj_delete_success2), 3000)
		.show();
		productTypeActivity.finish();
	}

}
