package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.util.ActivityRouter;

/**
 * Submit handler for user_changePassword. The stored password changes only when the old password
 * matches and the new one is non-empty and matches the confirmation field; the change is then
 * uploaded. Every outcome is reported with a toast.
 */
class ChangePasswordSubmitListener implements View.OnClickListener {

	final user_changePassword activity;

	ChangePasswordSubmitListener(user_changePassword activity) {
		this.activity = activity;
	}

	public void onClick(View view) {

		LocalDatabase db = new LocalDatabase(activity);
		// This is set before any check runs, so it stays true even when the change is rejected.
		user_changePassword.passwordSubmitted = true;

		// Input is trimmed, so leading or trailing spaces never become part of a stored password.
		user_changePassword.oldPassword = ((EditText) activity.findViewById(R.id.ue_sUserPassword)).getText().toString().trim(); 
		user_changePassword.newPassword = ((EditText) activity.findViewById(R.id.ue_sNewUserPassword)).getText().toString().trim(); 

		String strTempPassword = ((EditText) activity.findViewById(R.id.ue_sConfirmUserPassword)).getText().toString().trim();

		// The old password is checked first. A wrong old password is the only message shown, even
		// if the new fields also disagree.
		if (db.checkPassword(user_changePassword.userName,user_changePassword.oldPassword)) {
			if (user_changePassword.newPassword.equals(strTempPassword) && (user_changePassword.newPassword.length() > 0)) {
				// userType is joined with "" so it compares as text. Only the value 150001 takes
				// the shop-scoped update.
				if ("150001".equals(user_changePassword.userType + ""))
					db.updatePasswordInShop(user_changePassword.shopId,user_changePassword.userName, user_changePassword.newPassword);
				else
					db.updatePassword(user_changePassword.userName,user_changePassword.newPassword);
				// the changed row goes to the server (request 1); its answer comes back to onPasswordChanged
				activity.networkTask = new NetworkConnector(activity, 1, -1L, System.currentTimeMillis());

				// 判断是否在锁屏界面修改，如果是，则返回主界面
				ActivityRouter.backToMainIfLocked(activity);
			} else {
				String message = activity.getString(R.string.ue_newPasswordWrong);
				Toast.makeText(activity.getApplicationContext(), message,Toast.LENGTH_LONG).show();
			}
		} else {
			String message = activity.getString(R.string.ue_oldPasswordWrong);

			Toast.makeText(activity.getApplicationContext(), message,Toast.LENGTH_LONG).show();
		}

		db.close();

	}
}
