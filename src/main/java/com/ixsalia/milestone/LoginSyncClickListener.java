/*
 * Click handler that checks network availability first. Without a network it shows an error toast.
 * Otherwise it stops the login screen's sync helper and starts an upgrade check against upgradeUrl
 * whose reply goes to upgradeHandler.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.NetUtil;
import com.ixsalia.util.UpgradeHelper;

class LoginSyncClickListener implements View.OnClickListener{
	
	LoginSyncClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	final LoginActivity loginActivity;

	@Override
	public void onClick(View arg0) {
		boolean isAvailable = NetUtil.isNetworkAvailable(loginActivity);
		if(!isAvailable){
			Toast.makeText(loginActivity, R.string.pos_upgrade_network_err, 1000).show();
		}else{
			loginActivity.syncHelper.stop();
			UpgradeHelper.checkUpgrade(loginActivity.upgradeHandler, loginActivity.upgradeUrl);
		}
		
	}
	

}
