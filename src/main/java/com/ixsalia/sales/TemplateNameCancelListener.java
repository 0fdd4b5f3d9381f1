package com.ixsalia.sales;

import android.app.Dialog;
import android.view.View;

/** Cancel in the template name dialog of the order screen: nothing is saved. */
class TemplateNameCancelListener implements View.OnClickListener {
	final SalesCreate salesCreate;
	private final Dialog dialog;
	private final SalesDocumentDao dao;

	TemplateNameCancelListener(SalesCreate salesCreate, Dialog dialog, String docId, SalesDocumentDao dao, String orderNo) {
		this.salesCreate = salesCreate;
		this.dialog = dialog;
		this.dao = dao;
	}

	public void onClick(View v) {
		dialog.dismiss();
		dao.close();
	}
}
