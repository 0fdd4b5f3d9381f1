/*
 * Save handler for the product type change screen. It records a tracking event and reads the
 * trimmed name and description fields. It saves them under the static recordId, toasts success or
 * failure from the returned boolean, closes the database and finishes the screen.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.analytics.agent.ActivityTracker;

class ProductTypeSaveClickListener implements View.OnClickListener {
	
	ProductTypeSaveClickListener(ProductType_Change productTypeActivity) {
		this.productTypeActivity = productTypeActivity;
	}
	
	final ProductType_Change productTypeActivity;

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(productTypeActivity, "ixsalia_android_product_type_create_click_save");
		LocalDatabase db = new LocalDatabase(productTypeActivity);
		String name = ((TextView)productTypeActivity.findViewById(R.id.pt_productTypeValue)).getText().toString().trim();
		String desc = ((TextView)productTypeActivity.findViewById(R.id.pt_productTypeDescTxt)).getText().toString().trim();
		boolean res = db.saveProductType(ProductType_Change.recordId, 
				name,
				desc
					);
		if(res)
		{
			Toast.makeText(
				productTypeActivity.getApplicationContext(),
				productTypeActivity.getString(R.string.ptj_submit_success), 
				3000
				).show();		}
		else
		{
			
			Toast.makeText(
					productTypeActivity.getApplicationContext(),
					productTypeActivity.getString(R.string.ptj_submit_fail), 
					3000
					).show();
		}
		db.close();

		// The screen closes after either outcome, so a failed save is reported only by the toast.
		productTypeActivity.finish();
	}

}
