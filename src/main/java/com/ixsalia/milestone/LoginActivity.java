package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.backup.BackupFiles;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.network.networkBroadcastReceiver;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.PosChannelInformation;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.ui.OpenScreenClickListener;
import com.ixsalia.util.SettingsStore;

/**
 * Login screen. The phone and password go to the server (NetworkConnector type 161); the answer
 * comes back through networkBroadcastReceiver to onLoginResult.
 */
public class LoginActivity extends Activity {
	public static final String TRIAL_PHONE = "911000";
	public static final String TRIAL_PASSWORD = "911000";
	public static String defaultPhone = TRIAL_PHONE;

	String phone = "", password = "";
	EditText phoneInput, passwordInput;
	Button loginButton;
	ProgressDialog progressDialog;
	NetworkConnector networkConnector, syncConnector;
	String apkFileName, upgradeUrl = "http://" + PosConfig.UPGRADE_SERVER_ADDRESS;
	SharedPreferences upgradeConfig;
	LoginStarter syncHelper = new LoginStarter(this);
	Handler upgradeHandler = new LoginUpgradeHandler(this);
	Handler backupHandler = new LoginBackupResultHandler(this);

	/** The login button: checks the input, then hands phone and password to the login request. */
	class LoginHelper implements View.OnClickListener {
		final LoginActivity loginActivity = LoginActivity.this;

		@Override
		public void onClick(View v) {
			phone = phoneInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			if (phone.equals("") || password.equals("")) {
				ConfirmDialog confirmDialog = new ConfirmDialog(loginActivity, 3, new LoginInnerCallbackStub(this));
				confirmDialog.setTitle(getString(R.string.l_loginAlertTitle));
				confirmDialog.setMessage(getString(R.string.l_loginAlertInfo));
				confirmDialog.setLeftText(getString(R.string.l_loginAlertButton));
				confirmDialog.show();
				return;
			}
			password = LocalDatabase.md5(password);
			progressDialog = ProgressDialog.show(loginActivity, getString(R.string.pb_login),
					getString(R.string.pb_login_connecting));
			progressDialog.setCancelable(true);
			new Handler().post(new LoginInnerLoginRunnable(this));
		}

		void showLoginFailed() {
			ConfirmDialog confirmDialog = new ConfirmDialog(loginActivity, new LoginInnerForgetPasswordCallback(this));
			confirmDialog.setTitle(getString(R.string.l_loginAlertTitle));
			confirmDialog.setMessage(getString(R.string.l_loginFail));
			confirmDialog.setRightText(getString(R.string.l_forget_password));
			confirmDialog.setLeftText(getString(R.string.l_loginAlertButton));
			confirmDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing set up yet: the first-run screens (PosChannelInformation, InitSettingActivity) come first.
		SettingsStore settingsStore = new SettingsStore(this);
		String account = settingsStore.getAccount();
		settingsStore.close();
		if (account == null) {
			startActivity(new Intent(this, PosChannelInformation.class));
			finish();
			return;
		}
		setContentView(R.layout.login);
		upgradeConfig = getSharedPreferences("settings", MODE_PRIVATE);
		phoneInput = (EditText) findViewById(R.id.l_phone);
		passwordInput = (EditText) findViewById(R.id.l_password);
		phoneInput.setText(upgradeConfig.getString("user_phone", ""));
		loginButton = (Button) findViewById(R.id.l_login);
		loginButton.setOnClickListener(new LoginHelper());
		findViewById(R.id.l_trial).setOnClickListener(new LoginTrialClickListener(this));
		findViewById(R.id.l_register_shop).setOnClickListener(new OpenScreenClickListener(this, RegisterShopActivity.class));
		findViewById(R.id.l_register_user).setOnClickListener(new OpenScreenClickListener(this, RegisterActivity.class));
		findViewById(R.id.l_forget_password).setOnClickListener(new LoginForgetPasswordListener(this));
		findViewById(R.id.l_show_password).setOnClickListener(new LoginPasswordDialogListener(this));
		findViewById(R.id.l_about).setOnClickListener(new LoginAboutClickListener(this));
		findViewById(R.id.l_exit).setOnClickListener(new LoginExitClickListener(this));
		findViewById(R.id.l_more_setting).setOnClickListener(new LoginOpenMoreSettingListener(this));
		findViewById(R.id.wifi).setOnClickListener(new LoginOpenWifiListListener(this));
		findViewById(R.id.l_diagnostic).setOnClickListener(new LoginSaveAndDiagnosticListener(this));
		findViewById(R.id.l_check_upgrade).setOnClickListener(new LoginSyncClickListener(this));
		findViewById(R.id.l_update).setOnClickListener(new LoginUpdateClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (networkConnector != null)
			networkConnector.stopConnection();
		syncHelper.stop();
	}

	/** Called by networkBroadcastReceiver with the server's answer to the login request. */
	public void onLoginResult() {
		if (networkConnector != null) {
			networkConnector.stopConnection();
			networkConnector = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (!networkBroadcastReceiver.serviceReturn.equals("1")) {
			new LoginHelper().showLoginFailed();
			return;
		}
		LocalDatabase db = new LocalDatabase(this);
		long[] ids = db.checkLogin(phone, password);
		if (ids[1] > 0)
			db.initializeUser(ids[1]);
		db.close();
		if (ids[1] <= 0) {
			new LoginHelper().showLoginFailed();
			return;
		}
		SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
		editor.putString("shop_id", "" + ids[0]);
		editor.putString("user_id", "" + ids[1]);
		editor.putString("user_phone", phone);
		editor.putString("user_password", password);
		editor.commit();
		startActivity(new Intent(this, PosDownloaderAfterLogin.class));
		finish();
	}

	/** A newer version is on the server: the data is backed up first, then LoginBackupResultHandler downloads it. */
	void startUpgrade() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.obj = BackupFiles.backup(LoginActivity.this, false) ? "1" : "0";
				backupHandler.sendMessage(msg);
			}
		}).start();
	}

	void showUpgradeFailed() {
		Toast.makeText(this, R.string.l_no_upgrade, Toast.LENGTH_LONG).show();
	}
}
