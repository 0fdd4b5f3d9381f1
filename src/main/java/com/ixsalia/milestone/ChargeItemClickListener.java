/*
 * Handles taps on the Charge menu list. The tapped position indexes Charge.menuTitles, and that
 * title is compared with localized strings to pick an action. Most options start another activity.
 * The synchronize option instead shows a cancelable progress dialog on the Charge activity and
 * starts ChargeSyncTask on a new thread.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.appDemo4.AlixDemo;
import com.ixsalia.autoprint.R;

class ChargeItemClickListener implements AdapterView.OnItemClickListener {
	final Charge charge;
	
	 ChargeItemClickListener(Charge charge) {
		super();
		this.charge = charge;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	{
		// Matching by text rather than position lets menuTitles be reordered, but each title must
		// equal one of these resource strings. A title that matches none of them does nothing.
		String title = Charge.menuTitles[arg2];
		Intent intent = new Intent();
		if(title.equals(charge.getString(R.string.chj_card)))
		{
			intent.setClass(charge, ChargeDirect.class);
			charge.startActivity(intent);
		}
		else if(title.equals(charge.getString(R.string.chj_alipay)))
		{
			intent.setClass(charge, AlixDemo.class);
			charge.startActivity(intent);
		}
		else if(title.equals(charge.getString(R.string.chj_PayPal)))
		{
			intent.setClass(charge, ChargeByPalPal.class);
			charge.startActivity(intent);
		}
		else if(title.equals(charge.getString(R.string.chj_query)))
		{
			intent.setClass(charge, ChargeDisplay.class);
			charge.startActivity(intent);
		}
		else if(title.equals(charge.getString(R.string.chj_synchronize)))
		{
			charge.progressDialog = ProgressDialog.show(
					charge, 
					charge.getString(R.string.pb_title), 
					charge.getString(R.string.pb_message));
			charge.progressDialog.setCancelable(true);
			new Thread(
					new ChargeSyncTask(
							this)).start();
		}    		
		else if(title.equals(charge.getString(R.string.ch_chargeQuestion)))
		{
			intent.setClass(charge, about_ixsalia.class);
			charge.startActivity(intent);
		} 					
	}

}
