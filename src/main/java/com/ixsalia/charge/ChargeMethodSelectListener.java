/*
 * Stores the payment method the user tapped in ChargeMethodSelector in the "settings" preferences,
 * then returns RESULT_OK to the caller and closes.
 */
package com.ixsalia.charge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

class ChargeMethodSelectListener implements View.OnClickListener {

	final ChargeMethodSelector dm;

	ChargeMethodSelectListener(final ChargeMethodSelector _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences preference = dm.getSharedPreferences(
				"settings", Activity.MODE_PRIVATE);
		// Edit preference
		SharedPreferences.Editor editor = preference.edit();
		
		String strChargeMethod = "";
		
		switch ((v.getId())) {
		case R.id.llChargePackageNoLimit:
			strChargeMethod = dm.getString(R.string.chj_alipay);
			break;
		case R.id.llUnionPay:
			strChargeMethod = dm.getString(R.string.chj_UnionPay);
			break;
		// Any other view id leaves the method empty, so an empty string is still saved and
		// overwrites an earlier choice.
		default:
			break;
		}
		
		editor.putString("ixsalia_charge_method", 
				strChargeMethod);
		
		// commit writes synchronously and returns before finish runs, so the choice is stored by
		// the time this activity closes.
		editor.commit();// 提交editor中的修改
		
		//返回至主界面
		Intent intent = new Intent();
		intent.setClass(dm, ChargePackage.class);		
		dm.setResult(Activity.RESULT_OK, intent);
		dm.finish();	
	}

}
