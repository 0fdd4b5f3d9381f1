package com.ixsalia.sales;

import android.app.Dialog;
import android.view.View;

/** Cancel in the template name dialog of the order screen: nothing is saved. */
class TemplateNameCancelListener implements View.OnClickListener {
	final Sales_new salesCreate;
	private final Dialog dialog;
	private final SalesDocumentDao dao;

	TemplateNameCancelListener(Sales_new salesCreate, Dialog dialog, String docId, SalesDocumentDao dao, String orderNo) {
		this.salesCreate = salesCreate;
		this.dialog = dialog;
		this.dao = dao;
	}

	public void onClick(View v) {
		dialog.dismiss();
		dao.close();
	}
}
