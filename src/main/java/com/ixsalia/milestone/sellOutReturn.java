/*
 * Turns the order screen into a return screen. After the parent onCreate builds and wires
 * everything, it relabels the transaction-list button and swaps its listener, hides the manual
 * button, sets the return title and prefills the amount with "-". Pause and resume also report to
 * the analytics agent.
 */
package com.ixsalia.milestone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

public class sellOutReturn extends sellOut {
	View.OnClickListener  transactionListClickListener2
		= new ReturnModeClickListener(sellOutReturn.this);
	
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	      // Must stay first, since the views and listeners changed below are set up only by the
	      // parent onCreate.
	      super.onCreate(savedInstanceState);
	  		MobclickAgent.onEvent(this, "sellout_return");
	      Button transactionListBtn = (Button) findViewById (R.id.s_transactionListBtn);
	      transactionListBtn.setText(R.string.sReturn_transactionListBtnLabel);
	      
	      Button manualBtn =(Button) findViewById(R.id.s_manualBtn);
	      manualBtn.setVisibility(View.GONE);

	      TextView titleTxt = (TextView) findViewById(R.id.ui_titlebar_txt);
	      titleTxt.setText(R.string.mainmenu_sell_out_return);
	      
	      EditText amountTFW = (EditText) findViewById(R.id.s_amountValue);
	      // Setting this text fires the amount watcher the parent attached.
	      amountTFW.setText("-");
	      transactionListBtn.setOnClickListener(transactionListClickListener2);
	     
	    }
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}
}
