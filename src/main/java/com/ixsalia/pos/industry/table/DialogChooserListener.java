/*
 * Click handler that reads the VIP password verification setting and opens either the online
 * member dialog or the member selection dialog, setting the fragment as callback before showing
 * it.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixsalia.util.SettingsStore;

class DialogChooserListener implements OnClickListener {
	final FastFoodMainFrament fragment;

														DialogChooserListener(FastFoodMainFrament fragment) {
															this.fragment = fragment;
														}

	public void onClick(View view) {
		//开启取票会员线上验证
		SettingsStore settings = new SettingsStore(
				fragment.getActivity());
		boolean bIsVerifyVIPPassword = settings
				.isVerifyVipPassword();
		// The store is closed before any dialog opens; only the boolean read above is used
		// afterwards.
		settings.close();
		if(bIsVerifyVIPPassword){
			this.fragment.getOnlineMemberDialog().setCallback(fragment);
			this.fragment.getOnlineMemberDialog().show();
		}else{
			this.fragment.getMemberSelectionDialog().setCallback(fragment);
			this.fragment.getMemberSelectionDialog().show();
		}
	}
}
