/*
 * Payment-order version of the incoming-payment create screen. onCreate relabels the inherited
 * views for a payment and sets businessType. It then runs the inherited order-number and
 * existing-order steps and swaps in a partner picker that forwards that type. Umeng analytics gets
 * a payment event on create and paired pause and resume calls.
 */
package com.ixsalia.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_create;
import com.umeng.analytics.MobclickAgent;

public class Payment_create extends  IncomingOfPayment_create{

	/**
	 * Created with the screen during field setup, but it reads businessType only when clicked, so
	 * the value set in onCreate is the one it sends.
	 */
	View.OnClickListener bpartnerClickListener = new BPartnerOpenListener(this);

	protected void bindViews() {
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.order_type_payment);
		((TextView)findViewById(R.id.incoming_of_payment_bizTypeTxw)).setText(R.string.order_type_payment);
		((TextView)findViewById(R.id.incoming_of_payment_orderNoLabel)).setText(R.string.payment_sOrderNo);
		((TextView)findViewById(R.id.incoming_of_payment_ItemTxw)).setText(R.string.payment_itemTxt);
		((TextView)findViewById(R.id.incoming_of_payment_AmountLabel)).setText(R.string.payment_AmountTxt);
		((TextView)findViewById(R.id.incoming_of_payment_ref_OrderNoLable)).setText(R.string.payment_RefOrderNoLabel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "payment");
		bindViews();//绑定控件
		businessType = "100018";//表示付款单
		loadOrderNo();//生成付款单号及当前系统自然日期
		warnExistingOrder();//当前交易单号已经存在时提示
		bpartnerLayout.setOnClickListener(bpartnerClickListener);//客户/供应商选择事件
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
