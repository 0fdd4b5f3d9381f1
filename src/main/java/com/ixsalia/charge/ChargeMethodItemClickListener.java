/*
 * Routes a tap in ChargeMethodList's list to the matching charge screen by comparing the tapped
 * row's label with string resources. Most labels just start an activity. The synchronize label
 * instead shows a cancelable progress dialog on the list activity and starts a background
 * ChargeSyncRunnable, which reaches the activity through this listener's field.
 */
package com.ixsalia.charge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.appDemo4.AlixDemo;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ChargeByPalPal;
import com.ixsalia.milestone.ChargeDirect;
import com.ixsalia.milestone.ChargeDisplay;
import com.ixsalia.milestone.about_ixsalia;

class ChargeMethodItemClickListener implements AdapterView.OnItemClickListener {
	final ChargeMethodList dm;

	ChargeMethodItemClickListener(final ChargeMethodList _dm) {
		dm = _dm;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the static methodLabels array directly, so that array must be in
		// the same order as the rows shown, or the wrong screen opens.
		String methodLabel = ChargeMethodList.methodLabels[position];
		Intent intent = new Intent();
		// A label that matches none of the branches below does nothing.
		if (methodLabel.equals(dm.getString(R.string.chj_card))) // 激活卡充值
		{
			intent.setClass(dm, ChargeDirect.class);
			dm.startActivity(intent);
		} else if (methodLabel.equals(dm.getString(R.string.chj_alipay))) {
			intent.setClass(dm, AlixDemo.class);
			dm.startActivity(intent);
		} else if (methodLabel.equals(dm.getString(R.string.chj_PayPal))) {
			// ChargeByPalpal
			intent.setClass(dm, ChargeByPalPal.class);
			dm.startActivity(intent);
		} else if (methodLabel.equals(dm.getString(R.string.chj_query))) {
			// ChargeDisplay
			intent.setClass(dm, ChargeDisplay.class);
			dm.startActivity(intent);
		} else if (methodLabel.equals(dm.getString(R.string.chj_synchronize))) {
			// 同步充值记录
			dm.progressDialog = ProgressDialog.show(dm, dm
					.getString(R.string.pb_title),
					dm.getString(R.string.pb_message));// 创建
			// ProgressDialog
			dm.progressDialog.setCancelable(true);
			// 开始网络连接，在线程中连接服务器
			new Thread(new ChargeSyncRunnable(this)).start();
		} else if (methodLabel.equals(dm.getString(R.string.ch_chargeQuestion)))// 充值遇到的问题
		{
			// about_ixsalia
			intent.setClass(dm, about_ixsalia.class);
			dm.startActivity(intent);
		}// end if
	}// end onItemClick
}
