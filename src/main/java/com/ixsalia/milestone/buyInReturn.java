/*
 * Return variant of the sellOut activity. After the parent's onCreate it logs an analytics event
 * and relabels the transaction list button. It also hides the manual button, sets the title bar
 * text and puts a minus sign in the amount field, then binds the return listing handler. Resume
 * and pause go to analytics.
 */
package com.ixsalia.milestone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

public class buyInReturn extends sellOut {
	/**
	 * The listener is built with this activity when the instance is constructed, before onCreate
	 * runs.
	 */
	View.OnClickListener transactionListListener = new ShowInventoryReturnClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "buyin_return");
		Button transactionListBtn = (Button)findViewById(R.id.s_transactionListBtn);
		transactionListBtn.setText(R.string.buyInReturn_transactionListBtnLabel);
		((Button)findViewById(R.id.s_manualBtn)).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_sell_in_return);
		((EditText)findViewById(R.id.s_amountValue)).setText("-");
		transactionListBtn.setOnClickListener(transactionListListener);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	 // 关屏时
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
