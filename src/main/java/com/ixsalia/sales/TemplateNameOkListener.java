package com.ixsalia.sales;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/** OK in the template name dialog of the order screen: the order's lines are saved as a template of that name. */
class TemplateNameOkListener implements View.OnClickListener {
	final Sales_new salesCreate;
	private final Dialog dialog;
	private final SalesDocumentDao dao;
	private final EditText nameEdit;

	TemplateNameOkListener(Sales_new salesCreate, Dialog dialog, String docId, SalesDocumentDao dao, String orderNo, EditText nameEdit, long time) {
		this.salesCreate = salesCreate;
		this.dialog = dialog;
		this.dao = dao;
		this.nameEdit = nameEdit;
	}

	public void onClick(View v) {
		dialog.dismiss();
		dao.close();
		salesCreate.saveTemplate(nameEdit.getText().toString().trim());
	}
}
