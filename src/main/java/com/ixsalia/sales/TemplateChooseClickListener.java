/*
 * Opens the list of all templates with the current business type under the key BusinessType. It
 * uses request code 5, so the result reaches the new-order screen under that code.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.template.AllTemplateList;

class TemplateChooseClickListener implements View.OnClickListener {
	final Sales_new salesCreate;

	TemplateChooseClickListener(Sales_new salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.salesCreate, AllTemplateList.class);
		Bundle bundle = new Bundle();
		bundle.putString("BusinessType", this.salesCreate.businessType);
		System.out.println(this.salesCreate.businessType);
		intent.putExtras(bundle);
		this.salesCreate.startActivityForResult(intent, 5);
	}
}
