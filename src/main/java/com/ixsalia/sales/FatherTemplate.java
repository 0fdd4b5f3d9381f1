package com.ixsalia.sales;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.order.SalesTemplateDoc;
import com.ixsalia.ui.NameInputCallback;
import com.ixsalia.ui.TemplateNameDialog;

import java.util.HashMap;

/**
 * An order template screen: the order form of Sales_new whose lines are saved as a named
 * template (T_TEMPLATE) instead of as an order. templateNo is the template being edited (null: a
 * new one); saving an edited template replaces it.
 */
public class FatherTemplate extends Sales_new {
	protected String templateNo;
	public NameInputCallback nameField = new ItemSelectCallback(this);
	protected View.OnClickListener finishClickListener = new FinishClickListener(this);
	protected View.OnClickListener deleteClickListener = new FatherTemplateDeleteClickListener(this);

	public void showSaveDialog() {
		saveTemplate();
	}

	protected void saveTemplate() {
		showNameInput(nameField);
	}

	public void showNameInput(NameInputCallback callback) {
		showNameDialog(callback);
	}

	protected void showNameDialog(NameInputCallback callback) {
		showSelectDialog(callback);
	}

	protected void showSelectDialog(NameInputCallback callback) {
		if (templateNo == null)
			showItemSelect(callback);
		else
			new TemplateNameDialog(this, businessType, templateName, callback).show();
	}

	public void applyNameInput(String name) {
		saveTemplate(name);
	}

	@Override
	protected void saveTemplate(String name) {
		super.saveTemplate(name);
		deleteTemplate();
	}

	/** Deletes the template being edited and closes the screen. */
	void deleteTemplate() {
		if (templateNo != null) {
			LocalDatabase db = new LocalDatabase(this);
			db.deleteTemplate(templateNo);
			db.close();
		}
		setResult(RESULT_OK);
		finish();
	}

	/** Sets the form up for a template of a window (14 sale, 15 sale return: see loadPreferences), saved by saveListener. */
	void initTemplateView(String window, int title, View.OnClickListener saveListener) {
		getSharedPreferences("settings", MODE_PRIVATE).edit().putString("sWindowID", window).commit();
		loadPreferences();
		dateLayout.setVisibility(View.GONE);
		orderNoLayout.setVisibility(View.GONE);
		templateSaveBtn.setVisibility(View.GONE);
		templateChooseLayout.setVisibility(View.INVISIBLE);
		historyTxw.setVisibility(View.INVISIBLE);
		helpBtn.setOnClickListener(saveListener);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getString(title) + getString(R.string.template_lable));
	}

	/** Opens the template of the intent's "templateNo" for editing: back closes, delete deletes it. */
	void openTemplate() {
		templateNo = getIntent().getStringExtra("templateNo");
		SalesTemplateDoc doc = new SalesTemplateDoc(this);
		itemList = doc.loadDocItems(templateNo);
		templateName = doc.getTemplateName();
		refreshOrderView();
		loadDocInfo(doc.getDocPrintInfo(templateNo));
		doc.close();
		backBtn.setOnClickListener(finishClickListener);
		tempDeleteBtn.setVisibility(View.VISIBLE);
		tempDeleteBtn.setOnClickListener(deleteClickListener);
	}

	/** Shows a template's header (its first line, see SalesTemplateDoc.getDocPrintInfo). */
	public void loadDocInfo(HashMap<String, Object> header) {
		if (header.isEmpty())
			return;
		bpartnerId = Long.parseLong(String.valueOf(header.get("bPartnerID")));
		bpartnerTxw.setText(String.valueOf(header.get("bPartnerName")));
		contactValue.setText(String.valueOf(header.get("contact")));
		contactMobileValue.setText(String.valueOf(header.get("contactMobile")));
		discountValue.setText(String.valueOf(header.get("discount")));
		commentValue.setText(String.valueOf(header.get("sText")));
		orderReceivedEdt.setText(String.valueOf(header.get("received")));
	}
}
