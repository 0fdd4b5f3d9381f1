/*
 * Saves the user edit form. It reads account, email, password, deletion flag and comment, plus
 * shop name and industry code when userRole is 150001, then writes user and shop records through
 * LocalDatabase. With a network connection, it shows a cancelable progress dialog, starts
 * UserSaveRunnable on a new thread and sets the flag in SettingsStore. Without one, it shows a
 * success toast and closes the screen.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.d.a.track.Md5Util;
import com.ixsalia.autoprint.R;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

/**
 * 用户信息编辑监听器
 */
class UserEditSaveClickListener implements View.OnClickListener{
	final userEdit activity;

	UserEditSaveClickListener(userEdit activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordChanged=false;

		LocalDatabase mDatabaseHelper = new LocalDatabase(activity);
		
		String accountNo = ((EditText) activity.findViewById(R.id.ue_sUserName)).getText().toString().trim();
		String email = ((EditText) activity.findViewById(R.id.ue_EmailEdit)).getText().toString().trim();

		activity.password =	((EditText) activity.findViewById(R.id.ue_sOldUserPassword)).getText().toString().trim();
		Spinner spDeletionFlag = (Spinner) activity.findViewById(R.id.ue_sDeletionFlag);
		ArrayAdapter<String> adapterDeletionFlag = (ArrayAdapter<String>) spDeletionFlag.getAdapter(); 
		// The selected spinner text is turned into an id through the database helper, so the id is
		// stored rather than the label.
		String deletionFlag = (String) adapterDeletionFlag.getItem(spDeletionFlag.getSelectedItemPosition());
		long deletionFlagId = mDatabaseHelper.getDeletionFlagId(deletionFlag);
		// For other roles, shopName and reserved keep whatever the activity already holds, and
		// saveShopInfo below writes those values.
		if(activity.userRole == 150001){
			// 店铺信息
			activity.shopName = ((EditText)activity.findViewById(R.id.ue_shopName)).getText().toString().trim();
			ArrayAdapter<String> adapterIndustry = (ArrayAdapter<String>) activity.industrySpinner.getAdapter();
			String industry = (String)adapterIndustry.getItem(activity.industrySpinner.getSelectedItemPosition());
			activity.reserved = mDatabaseHelper.getReservedCode(industry);
		}
		String comment = ((EditText) activity.findViewById(R.id.ue_sText)).getText().toString().trim();

		// A value of exactly 32 characters is kept as typed. Any other length, including an empty
		// field, is replaced by Md5Util.md5 of it, and the result is kept on the activity.
		if(activity.password.length()!=32 ){
			activity.password=Md5Util.md5(activity.password);
		}
		
		mDatabaseHelper.saveUserInfo(activity.userId, accountNo, deletionFlagId, comment, email, activity.password);
		mDatabaseHelper.saveShopInfo(activity.userId, activity.shopId, activity.shopName, activity.reserved,activity.password);
		if(ActivityRouter.isNetworkConnected(activity)){
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pb_title), activity.getString(R.string.pb_message_account));
			activity.progressDialog.setCancelable(true);
			// The runnable reaches the activity through this listener's activity field, and the
			// thread stores its NetworkConnector there.
			final Runnable run = new UserSaveRunnable(this);
			final Thread decodeThread = new Thread(run);
			decodeThread.start();
			mDatabaseHelper.close();
			SettingsStore settings=new SettingsStore(activity);
			settings.setFlag(true);
			settings.save();
		} else {
			Toast.makeText(
					activity.getApplicationContext(), activity.getString(R.string.ue_success), Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

}
