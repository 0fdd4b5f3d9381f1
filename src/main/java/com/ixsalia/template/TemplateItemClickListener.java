/*
 * Handles a tap on a template row in one of two modes, chosen by the activity's businessType. In
 * pick mode it records the use and returns the template number to the caller. In browse mode it
 * opens the edit screen that matches the row's transaction type.
 */
package com.ixsalia.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.production.Assemble_Template_edit;
import com.ixsalia.production.Dismantle_Template_Edit;
import com.ixsalia.purchases.PurchasesReturn_Template_Edit;
import com.ixsalia.purchases.Purchases_Create_Template_Edit;
import com.ixsalia.sales.SaleReturn_Template_Edit;
import com.ixsalia.sales.Sale_New_Template_Edit;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
	final AllTemplateList activity;

	TemplateItemClickListener(AllTemplateList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads sWindowID from the private settings preferences into the activity, falling back to
		// the fixed default when the key is absent.
		SharedPreferences settings = activity.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		activity.windowId = settings.getString("sWindowID", "1203");
		TemplateItem item = activity.templates.get(position);
		String no = item.getTemplateNo();
		// Pick mode updates the usage count before the template number goes back as the templateNo
		// extra with RESULT_OK, and then the list closes.
		if (!TextUtils.isEmpty(activity.businessType)) {
			Log.e("AllTemplateList", new StringBuilder().append(position).toString());
			activity.repository.markTemplateUsed(no);
			Intent it = new Intent();
			it.putExtra("templateNo", no);
			activity.setResult(Activity.RESULT_OK, it);
			activity.finish();
		} else {
			// Browse mode compares the stored transaction type with each type-name string, so a
			// row whose type matches none of them opens nothing. Whatever request code is used,
			// AllTemplateList reloads the list when the editor returns.
			if (item.getTransacType().equals(
					activity.getString(R.string.all_yemplate_assemble_typename))) {
				Intent it = new Intent(activity, Assemble_Template_edit.class);
				it.putExtra("templateNo", no);
				activity.startActivityForResult(it, 2);
			} else if (item.getTransacType().equals(
					activity.getString(R.string.all_template_dismantle_typename))) {
				Intent it = new Intent(activity, Dismantle_Template_Edit.class);
				it.putExtra("templateNo", no);
				activity.startActivityForResult(it, 3);
			} else if (item.getTransacType().equals(
					activity.getString(R.string.all_template_sale_typename))) {
				Intent it = new Intent(activity, Sale_New_Template_Edit.class);
				it.putExtra("templateNo", no);
				activity.startActivityForResult(it, 4);
			} else if (item.getTransacType().equals(
					activity.getString(R.string.all_template_saleReturn_typename))) {
				Intent it = new Intent(activity, SaleReturn_Template_Edit.class);
				it.putExtra("templateNo", no);
				activity.startActivityForResult(it, 4);
			} else if (item.getTransacType().equals(
					activity.getString(R.string.all_template_purchase_typename))) {
				Intent it = new Intent(activity,
						Purchases_Create_Template_Edit.class);
				it.putExtra("templateNo", no);
				activity.startActivityForResult(it, 4);
			} else if (item.getTransacType().equals(
					activity.getString(R.string.all_template_purchaseReturn_typename))) {
				Intent it = new Intent(activity,
						PurchasesReturn_Template_Edit.class);
				it.putExtra("templateNo", no);
				activity.startActivityForResult(it, 4);
			}
		}
	}
}
