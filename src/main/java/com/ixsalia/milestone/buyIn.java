/*
 * Variant of the sellOut activity. After the parent's setup it logs an analytics event, relabels
 * the transaction list button and binds it to the inventory listing handler. Resume and pause are
 * reported to the same analytics agent.
 */
package com.ixsalia.milestone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

public class buyIn extends sellOut {
	View.OnClickListener transactionListListener = new ShowInventoryClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "buyin");
		// The lookup runs after super.onCreate, whose layout must contain s_transactionListBtn.
		Button transactionListBtn = (Button)findViewById(R.id.s_transactionListBtn);
		transactionListBtn.setText(R.string.buyIn_transactionListBtnLabel);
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
