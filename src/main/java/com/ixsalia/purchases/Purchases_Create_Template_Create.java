/*
 * Builds the purchase-template screen on top of FatherTemplate. onCreate hides the date,
 * order-number and template-picker rows, then stores window ID "16" in the shared "settings" file
 * before loadPreferences runs. It then relabels the form for purchases and attaches the partner,
 * product and save listeners. saveTemplate is the save path: it applies the inherited discount to
 * itemList and checks payment against partner and business type. For a new document with items, it
 * opens a name dialog whose OK button hands the name field, the DAO, a timestamp and the dialog to
 * PurchasesTemplateSaveListener.
 */
package com.ixsalia.purchases;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.FatherTemplate;
import com.ixsalia.sales.SalesDocumentDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本类功能：进货的模板保存界面
 */
public class Purchases_Create_Template_Create extends FatherTemplate {
	/**
	 * Attached in onCreate: bpartnerListener to the partner row, productListener to the product row
	 * and saveListener to the help button.
	 */
	OnClickListener bpartnerListener = new PurchasesCreateTemplateCreatePartnerListener( this );
	OnClickListener productListener = new PurchasesCreateTemplateCreateProductListener( this );
	OnClickListener saveListener = new PurchasesCreateTemplateCreateClickListener( this );

	
	/**
	 * Called at the end of onCreate after loadPreferences, so these purchase texts are the last
	 * ones set on the title bar and the amount rows.
	 */
	protected void setTitleAndLabels(){
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_purchase)+getString(R.string.template_lable));
		this.orderNoLabel.setText(R.string.purchases_new_OrderNoLabel);
		this.orderAmountLabel.setText(R.string.o_payableTxt);
		this.orderReceivedLabel.setText(R.string.o_paidTxt);
		this.netPriceLabel.setText(R.string.purchases_new_netPriceLabel);
	}
	
	
	protected void saveTemplate(){
		// The discounted list replaces itemList before any check below, so a save that stops at a
		// check still leaves itemList discounted.
		itemList = applyDiscount(itemList);
		SalesDocumentDao dao = new SalesDocumentDao(this);
		String docId = docIdValue.getText().toString().trim();
		String orderNo = orderNoTxw.getText().toString().trim();
		String orderReceived = orderReceivedEdt.getText().toString().trim();
		String orderAmount = orderAmountTxw.getText().toString().trim();
		
		// 如果没有供应商，已付款和应付款要一致
		if(bpartnerId == 0){
			if((businessType.equals("100001")||businessType.equals("100015"))&&(!orderReceived.equals(orderAmount))){
				Toast.makeText(getApplicationContext(), getString(R.string.sales_new_nobparter_error), 1000).show();
				return;
			}
			else if((businessType.equals("100002")||businessType.equals("100016"))&&(!orderReceived.equals(orderAmount))){
			Toast.makeText(getApplicationContext(), getString(R.string.purchases_new_nobparter_error), 1000).show();
			return;
			}
		}
		
		// 检查是不是保存的是新订单
		if("0".equals(docId)) {
			if(!itemList.isEmpty()) { 
				//弹出一个窗口输入模板名字
				final View inputView = View.inflate(this, R.layout.template_name, null);
				final Dialog templateDialog = new Dialog(this,R.style.dialog);
				Window window = templateDialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes(); 
		        // alpha 0.8 makes the dialog window partly see-through; dimAmount 0.5 dims the
		        // screen behind it by half.
		        lp.alpha = 0.8f; 
		        lp.dimAmount = 0.5f;  
		        window.setAttributes(lp); 
				window.setContentView(inputView);
				templateDialog.show();
				final EditText templateNameEdt = (EditText)inputView.findViewById(R.id.et_template_name);
				//设置模板名称
				long millisecond =System.currentTimeMillis();
		        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		        String curretTime = formatter.format(new Date());
				// The default name is the dialog prefix plus the current time as 14 digits, year
				// down to second, so saves in different seconds propose different names.
				templateNameEdt.setText(getString(R.string.template_name_dialog_text)+curretTime);
				//不让编辑框获取焦点
				templateNameEdt.clearFocus();
				
				// A final copy lets the listener receive the time taken when the dialog opened,
				// not when OK is pressed.
				final long millisecond1 =millisecond;
				
				//给dialog确定按钮本部署监听
				Button btnOk = (Button) inputView.findViewById(R.id.bt_ok);
				btnOk.setOnClickListener(new PurchasesTemplateSaveListener(this, docId, templateNameEdt, dao, millisecond1, templateDialog));
				Button btnCannel = (Button) inputView.findViewById(R.id.bt_cancle);
				btnCannel.setOnClickListener(new PurchasesDialogDismissListener(this, templateDialog));
				}
			else{
				// An empty itemList blocks the save with a message and no dialog.
				Toast.makeText(getApplicationContext(), getString(R.string.sales_new_noItem), 1000).show();
			}
		}
	}
	
	
	//*****************************************************************************************
	// 以下为初始化
	//*****************************************************************************************	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.dateLayout.setVisibility(View.GONE);
		this.orderNoLayout.setVisibility(View.GONE);
		// On this screen the title-bar help button acts as save, and the inherited templateSaveBtn
		// is hidden just below.
		this.helpBtn.setOnClickListener(saveListener);
		this.templateSaveBtn.setVisibility(View.GONE);
		this.templateChooseLayout.setVisibility(View.INVISIBLE);
		this.historyTxw.setVisibility(View.INVISIBLE);
		this.bpartnerLayout.setBackgroundResource(R.anim.selector_rounded_rectangle_up);
		SharedPreferences setting = getSharedPreferences("settings", MODE_PRIVATE);
		Editor editor = setting.edit();
		// commit() writes synchronously, so the value is stored before loadPreferences() runs.
		editor.putString("sWindowID","16");
		editor.commit();
		loadPreferences();
		setTitleAndLabels();
		bpartnerLayout.setOnClickListener(bpartnerListener);
		productLayout.setOnClickListener(productListener);
	}
}
