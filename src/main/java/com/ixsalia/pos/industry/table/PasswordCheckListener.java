/*
 * Click handler for opening the cash box: it reads the cash box password and user role, then
 * either asks for the password through the fragment's dialog or starts a thread running
 * BackgroundSyncRunnable to flush the printer.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.util.SettingsStore;

/**
 * 定义验证开钱箱密码对话框监听器
 */
class PasswordCheckListener implements View.OnClickListener {
	final FastFoodMainFrament fragment;

																	PasswordCheckListener(FastFoodMainFrament fragment) {
																		this.fragment = fragment;
																	}

	public void onClick(View view) {
		// 获取开钱箱验证密码和用户角色
		SettingsStore settings = new SettingsStore(
				this.fragment.getActivity());
		this.fragment.payAmountText = settings.getCashBoxPassword();
		String userRole = settings.getUserRole();
		settings.close();
		// The password dialog is skipped when the role equals "150001" or the stored password is
		// empty; in both cases the printer thread starts at once.
		if ((!"150001".equals(userRole))
				&& (!"".equals(this.fragment.payAmountText))) {
			this.fragment.showPasswordDialog(
					"开钱箱验证密码",
					this.fragment.dialogListenerTwo);
			return;
		}
		new Thread(new BackgroundSyncRunnable(this))
				.start();
	}
}
