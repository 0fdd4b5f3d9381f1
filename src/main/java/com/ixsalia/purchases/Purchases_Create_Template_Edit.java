/*
 * Opens a stored purchase template for editing. onCreate reads "templateNo" from the intent and
 * loads the items, name and print info through one SalesTemplateDoc, then releases it. Only after
 * that does it store window ID "16" and call loadPreferences. The delete button is shown and wired
 * to the inherited deleteClickListener, and purchase titles and labels are set last.
 * showSelectDialog opens TemplateNameDialog prefilled with the loaded templateName.
 */
package com.ixsalia.purchases;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.FatherTemplate;
import com.ixsalia.sales.order.SalesTemplateDoc;
import com.ixsalia.ui.NameInputCallback;
import com.ixsalia.ui.TemplateNameDialog;

public class Purchases_Create_Template_Edit extends FatherTemplate {
	/**
	 * Attached in onCreate: bpartnerListener to the partner row, productListener to the product row
	 * and saveListener to the help button.
	 */
	OnClickListener bpartnerListener = new PurchasesCreateTemplateEditPartnerListener( this );
	OnClickListener productListener = new PurchasesCreateTemplateEditProductListener( this );
	OnClickListener saveListener = new PurchasesCreateTemplateEditClickListener( this );
	NameInputCallback dialogCallback = new PurchasesCreateTemplateEditCallback(this);

	protected void setTitleAndLabels(){
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_purchase)+getString(R.string.template_lable));
		this.orderNoLabel.setText(R.string.purchases_new_OrderNoLabel);
		this.orderAmountLabel.setText(R.string.o_payableTxt);
		this.orderReceivedLabel.setText(R.string.o_paidTxt);
		this.netPriceLabel.setText(R.string.purchases_new_netPriceLabel);
	}
	
	@Override
	protected void showSelectDialog(NameInputCallback dialogCallback) {
		TemplateNameDialog showSelectDialog=new TemplateNameDialog(this, businessType, templateName, dialogCallback);
		showSelectDialog.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.dateLayout.setVisibility(View.GONE);
		this.orderNoLayout.setVisibility(View.GONE);
		// Back and delete use the inherited finishClickListener and deleteClickListener, not the
		// fields above.
		this.backBtn.setOnClickListener(finishClickListener);
		this.helpBtn.setOnClickListener(saveListener);
		this.templateSaveBtn.setVisibility(View.GONE);
		this.tempDeleteBtn.setVisibility(View.VISIBLE);
		this.templateChooseLayout.setVisibility(View.INVISIBLE);
		this.historyTxw.setVisibility(View.INVISIBLE);
		this.tempDeleteBtn.setOnClickListener(deleteClickListener);
		this.bpartnerLayout.setBackgroundResource(R.anim.selector_rounded_rectangle_up);
		templateNo = getIntent().getStringExtra("templateNo");
		SalesTemplateDoc templateDoc = new SalesTemplateDoc(this);
		// itemList must be filled before refreshOrderView so the view shows the template lines.
		// getTemplateName is read from the same SalesTemplateDoc after loadDocItems.
		itemList = templateDoc.loadDocItems(templateNo);
		templateName = templateDoc.getTemplateName();
		refreshOrderView();
		loadDocInfo(templateDoc.getDocPrintInfo(templateNo));
		// release() follows the last templateDoc call; nothing touches templateDoc after it.
		templateDoc.release();	
		SharedPreferences setting = getSharedPreferences("settings", MODE_PRIVATE);
		Editor editor = setting.edit();
		editor.putString("sWindowID","16");
		editor.commit();
		loadPreferences();
		setTitleAndLabels();		
		bpartnerLayout.setOnClickListener(bpartnerListener);
		productLayout.setOnClickListener(productListener);
	}

}
