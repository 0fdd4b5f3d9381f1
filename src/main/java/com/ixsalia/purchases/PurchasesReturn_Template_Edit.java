/*
 * Edits the purchase return template named by the intent extra `templateNo`. The setup matches the
 * create screen, and there is also a delete button and a back button that finishes. It loads the
 * template's items, name and print info from `SalesTemplateDoc`, draws them and closes that dao.
 * `showNameDialog` opens a `TemplateNameDialog` with the business type and the current template
 * name, so the name can be changed on save. `sWindowID` is set to "17" in the settings, as on the
 * create screen.
 */
package com.ixsalia.purchases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.FatherTemplate;
import com.ixsalia.sales.order.SalesTemplateDoc;
import com.ixsalia.ui.NameInputCallback;
import com.ixsalia.ui.TemplateNameDialog;

public class PurchasesReturn_Template_Edit extends FatherTemplate {
	View.OnClickListener bpartnerListener = new PurchasesReturnTemplateEditPartnerListener(this);
	View.OnClickListener saveListener = 
		new PurchasesReturnTemplateEditClickListener(this);
	NameInputCallback selectionCallback = new PurchasesReturnTemplateEditCallback(this);
	
	protected void setLabels() {
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_purchase) + getString(R.string.template_lable));
		orderNoLabel.setText(R.string.purchases_new_OrderNoLabel);
		orderAmountLabel.setText(R.string.o_payableTxt);
		orderReceivedLabel.setText(R.string.o_paidTxt);
		netPriceLabel.setText(R.string.purchases_new_netPriceLabel);
	}
	
	@Override
	protected void showNameDialog(NameInputCallback callback) {
        // The dialog gets the current `templateName`, which is set from the dao in `onCreate`.
        new TemplateNameDialog(this, businessType, templateName, callback).show();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		businessType = "100016";

		dateLayout.setVisibility(View.GONE);
		orderNoLayout.setVisibility(View.GONE);
		// Back only closes the screen.
		backBtn.setOnClickListener(finishClickListener);
		helpBtn.setOnClickListener(saveListener);

		templateSaveBtn.setVisibility(View.GONE);
		templateChooseLayout.setVisibility(View.INVISIBLE);
		historyTxw.setVisibility(View.INVISIBLE);
		// Deleting a template is offered only when editing.
		tempDeleteBtn.setVisibility(View.VISIBLE);
		tempDeleteBtn.setOnClickListener(deleteClickListener);

		bpartnerLayout.setBackgroundResource(R.anim.selector_rounded_rectangle_up);

		// 从Dao层获取订单信息
		Intent intent = getIntent();
		// Null if the intent has no `templateNo` extra.
		templateNo = intent.getStringExtra("templateNo");
		SalesTemplateDoc templateDao = new SalesTemplateDoc(this);

		// `itemList` must be filled before `refreshOrderView` draws it.
		itemList = templateDao.loadDocItems(templateNo);
		templateName = templateDao.getTemplateName();
		refreshOrderView();
		loadDocInfo(templateDao.getDocPrintInfo(templateNo));
		// Closed only after the items, name and print info have all been read.
		templateDao.close();
		
		getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("sWindowID", "17").commit();

		setLabels();

		// Bound after the labels are set, as the last step of `onCreate`.
		bpartnerLayout.setOnClickListener(bpartnerListener);
	}
}
