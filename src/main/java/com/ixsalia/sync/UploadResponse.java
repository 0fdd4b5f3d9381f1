/*
 * Shows the outcome of an upload as three status rows (network, local upload and server-side
 * handling), chosen from the responseCode intent extra, plus a row for the auto-upload preference.
 * A connectivity receiver, registered in initViews and removed in onDestroy, redraws the rows when
 * the network changes. The retry buttons open a progress dialog and start worker threads that are
 * given this activity. showUploadResult dismisses that dialog and redraws the rows for a result
 * code. Every click routes through onClick by view id.
 */
package com.ixsalia.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;

public class UploadResponse extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button helpButton;
	// 工作进度对话框
	private ProgressDialog progressDialog;
	/**
	 * Package-visible and not assigned in this class. onClick stops its connection, when it is
	 * set, before each retry starts a new thread.
	 */
	NetworkConnector syncTask;

	private BroadcastReceiver netChangeReceiver;

	private SharedPreferences prefs;

	private TextView uploadSetText;
	private Button uploadSetButton;
	private ImageView uploadSetIcon;

	private ImageView netStateIcon;
	private TextView netStateText;
	private Button netStateButton;

	private ImageView uploadDataIcon;
	private TextView uploadDataText;
	private Button uploadDataButton;

	private ImageView syncIcon;
	private TextView syncText;
	private Button syncButton;

	private LinearLayout uploadDataLayout;
	private LinearLayout syncLayout;

	private void initViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.GONE);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Auto-upload counts as on when the preference has never been written, because the default
		// passed is true. onActivityResult rereads the same key.
		boolean state = prefs.getBoolean("auto_update_isEnable", true);
		uploadSetText = (TextView) findViewById(R.id.tv_upload_set);
		uploadSetButton = (Button) findViewById(R.id.bt_upload_set);
		uploadSetIcon = (ImageView) findViewById(R.id.iv_upload_set);

		updateAutoUploadState(state);

		netStateIcon = (ImageView) findViewById(R.id.iv_net_state);
		netStateText = (TextView) findViewById(R.id.tv_net_state);
		netStateButton = (Button) findViewById(R.id.bt_net_state);

		// The screen requires this extra: if it is missing, responseCode is null and the equals
		// call below throws.
		String responseCode = getIntent().getStringExtra("responseCode");

		uploadDataIcon = (ImageView) findViewById(R.id.iv_upload_data);
		uploadDataText = (TextView) findViewById(R.id.tv_upload_data);
		uploadDataButton = (Button) findViewById(R.id.bt_upload_data);

		syncButton = (Button) findViewById(R.id.bt_sync);
		syncText = (TextView) findViewById(R.id.tv_sync);
		syncIcon = (ImageView) findViewById(R.id.iv_sync);

		uploadDataLayout = (LinearLayout) findViewById(R.id.ll_upload_data);
		syncLayout = (LinearLayout) findViewById(R.id.ll_sync);

		// "-1" hides both lower rows. "-2" shows the upload row as failed with a retry button.
		// "-3" shows the upload as done but server handling as failed, with a sync retry. Any
		// other value, "1" included, is drawn as full success.
		if (responseCode.equals("-1")) {// network error
			netStateIcon.setImageResource(R.drawable.error);
			netStateText.setText(getString(R.string.upload_response_net_no));

			netStateButton.setVisibility(View.VISIBLE);
			uploadDataLayout.setVisibility(View.GONE);
			syncLayout.setVisibility(View.GONE);

		} else {
			if (responseCode.equals("-2")) {// upload fails

				netStateIcon.setImageResource(R.drawable.right);
				// getNetworkTypeName also sets netStateIcon, so it can only run after the view
				// lookups above. With no active network it returns an empty name, so the label
				// ends in "()".
				netStateText.setText(getString(R.string.upload_response_network_ok)+"("+getNetworkTypeName()+")");

				netStateButton.setVisibility(View.GONE);
				uploadDataLayout.setVisibility(View.VISIBLE);

				uploadDataIcon.setImageResource(R.drawable.error);
				uploadDataText.setText(getString(R.string.local_upload_error));

				uploadDataButton.setVisibility(View.VISIBLE);
				syncLayout.setVisibility(View.GONE);

			} else if (responseCode.equals("-3")) {// upload success, data
													// handling fails

				netStateIcon.setImageResource(R.drawable.right);
				netStateText.setText(getString(R.string.upload_response_network_ok)+"("+getNetworkTypeName()+")");

				netStateButton.setVisibility(View.GONE);

				uploadDataIcon.setImageResource(R.drawable.right);
				uploadDataText.setText(getString(R.string.local_upload_success));
				uploadDataButton.setVisibility(View.GONE);

				syncLayout.setVisibility(View.VISIBLE);
				syncText.setText(getString(R.string.service_deal_error));
				syncIcon.setImageResource(R.drawable.error);
				syncButton.setVisibility(View.VISIBLE);
			} else {// upload success, data handling success
				netStateIcon.setImageResource(R.drawable.right);
				netStateText.setText(getString(R.string.upload_response_network_ok)+"("+getNetworkTypeName()+")");

				netStateButton.setVisibility(View.GONE);

				uploadDataIcon.setImageResource(R.drawable.right);
				uploadDataText.setText(R.string.local_upload_success);
				uploadDataButton.setVisibility(View.GONE);

				syncLayout.setVisibility(View.VISIBLE);
				syncText.setText(getString(R.string.upload_service_deal_success));
				syncIcon.setImageResource(R.drawable.right);
				syncButton.setVisibility(View.GONE);
			}

		}

		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity after initViews.
		netChangeReceiver = new NetChangeReceiver();
		registerNetReceiver();
	}

	private void updateAutoUploadState(boolean state) {
		if (state) {
			uploadSetText.setText(getString(R.string.auto_upload_summaryon));
			uploadSetButton.setVisibility(View.GONE);
			uploadSetIcon.setImageResource(R.drawable.right);
		} else {
			uploadSetText.setText(getString(R.string.auto_upload_summaryoff));
			uploadSetButton.setVisibility(View.VISIBLE);
			uploadSetIcon.setImageResource(R.drawable.error);
		}
	}

	/**
	 * Maps getNetworkType's codes to a label: 3 gives WIFI, 1 gives NET, 2 gives WAP, and -1 (no
	 * active network, or another type) gives an empty string. It also sets the network icon to the
	 * success image.
	 */
	private String getNetworkTypeName() {
		int netType = getNetworkType(this);
		String netTypeName = "";
		netStateIcon.setImageResource(R.drawable.right);
		if (netType == 3) 
			netTypeName = "WIFI";
		else if (netType == 1) 
			netTypeName = "NET";
		else if (netType == 2) 
			netTypeName = "WAP";
		return	netTypeName;
	}

	/**
	 * Redraws the network and upload rows on each connectivity broadcast, even if the upload had
	 * already succeeded; the sticky one delivered on registering only on a screen opened for a
	 * network error ("-1"), as the others already show the result they were opened for.
	 */
	private class NetChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("net change");
			// getIntent is the enclosing activity's intent, so the check uses the same
			// responseCode that initViews drew.
			if (isInitialStickyBroadcast() && !getIntent().getStringExtra("responseCode").equals("-1"))
				return;
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
			// devices without a Wi-Fi or mobile radio have no info for that type
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			State wifi = wifiInfo != null ? wifiInfo.getState() : null;
			State mobile = mobileInfo != null ? mobileInfo.getState() : null;
			// Every branch except the last needs both infos to be non-null. On a device without a
			// mobile radio, mobileInfo is null, so while Wi-Fi is down no branch matches and the
			// rows keep their earlier state. When both are connected, the first two tests fail and
			// the Wi-Fi branch wins.
			if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {

				netStateIcon.setImageResource(R.drawable.right);
				netStateText.setText(getString(R.string.upload_net_mobile_ok));
				netStateButton.setVisibility(View.GONE);
				uploadDataLayout.setVisibility(View.VISIBLE);
				uploadDataIcon.setImageResource(R.drawable.error);
				uploadDataText.setText(getString(R.string.upload_try_again));
				uploadDataButton.setVisibility(View.VISIBLE);
				syncLayout.setVisibility(View.GONE);

			} else if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi
					&& NetworkInfo.State.CONNECTED != mobile) {
				netStateIcon.setImageResource(R.drawable.error);
				netStateText.setText(getString(R.string.upload_response_net_no));
				netStateButton.setVisibility(View.VISIBLE);
				uploadDataLayout.setVisibility(View.GONE);
				syncLayout.setVisibility(View.GONE);
			} else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
				netStateIcon.setImageResource(R.drawable.right);
				netStateText.setText(getString(R.string.upload_wifi_ok));
				netStateButton.setVisibility(View.GONE);
				uploadDataLayout.setVisibility(View.VISIBLE);
				uploadDataIcon.setImageResource(R.drawable.error);
				uploadDataText.setText(R.string.upload_try_again);
				uploadDataButton.setVisibility(View.VISIBLE);
				syncLayout.setVisibility(View.GONE);
			}
		}

	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		netStateButton.setOnClickListener(this);
		uploadSetButton.setOnClickListener(this);
		uploadDataButton.setOnClickListener(this);
		syncButton.setOnClickListener(this);
	}

	private void registerNetReceiver() {
		IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册
		registerReceiver(netChangeReceiver, netFilter);
	}

	private void unregisterNetReceiver() {
		// 注销
		unregisterReceiver(netChangeReceiver);
	}

	/**
	 * Returns 3 for an active Wi-Fi network and 1 for a mobile network whose extra info equals
	 * "cmnet", ignoring case. It returns 2 for any other mobile connection, and -1 when no network
	 * is active or its type is neither.
	 */
	public int getNetworkType(Context context) {
		int netType = -1;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// 如果可用，记得判断 WIFI 和 3G 是否能用
		if (networkInfo != null) {
			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				netType = 3;
				break;
			case ConnectivityManager.TYPE_MOBILE:
				// getExtraInfo may return null on some mobile connections; that counts as another APN.
				if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {

					netType = 1;
				} else {
					netType = 2;
				}
				break;
			}
		}
		return netType;
	}

	/**
	 * Dismisses the dialog opened by the retry buttons, then redraws only the upload and sync
	 * rows. A code other than "1", "-2" or "-3" changes nothing else, and a null code throws at
	 * the first equals.
	 */
	public void showUploadResult(String responseCode) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (responseCode.equals("1")) {
			uploadDataLayout.setVisibility(View.VISIBLE);
			uploadDataIcon.setImageResource(R.drawable.right);
			uploadDataText.setText(R.string.local_upload_success);
			uploadDataButton.setVisibility(View.GONE);

			syncLayout.setVisibility(View.VISIBLE);
			syncText.setText(R.string.upload_service_deal_success);
			syncIcon.setImageResource(R.drawable.right);
			syncButton.setVisibility(View.GONE);

		} else if (responseCode.equals("-2")) {
			uploadDataLayout.setVisibility(View.VISIBLE);
			uploadDataIcon.setImageResource(R.drawable.error);
			uploadDataText.setText(getString(R.string.local_upload_error));
			uploadDataButton.setVisibility(View.VISIBLE);
			syncLayout.setVisibility(View.GONE);
		} else if (responseCode.equals("-3")) {
			uploadDataLayout.setVisibility(View.VISIBLE);
			uploadDataIcon.setImageResource(R.drawable.right);
			uploadDataText.setText(R.string.local_upload_success);
			uploadDataButton.setVisibility(View.GONE);

			syncLayout.setVisibility(View.VISIBLE);
			syncText.setText(getString(R.string.service_deal_error));
			syncIcon.setImageResource(R.drawable.error);
			syncButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Only request 1, UploadSetting, is handled: the auto-upload row is reread from
		// preferences whatever the result code. Request 2, the system settings screen, has no
		// case; network changes made there reach the screen through the connectivity receiver.
		switch (requestCode) {
		case 1:
			boolean state = prefs.getBoolean("auto_update_isEnable", true);
			updateAutoUploadState(state);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_titlebar_back_btn:
			finish();
			break;

		case R.id.bt_upload_set:
			startActivityForResult(new Intent(UploadResponse.this,
					UploadSetting.class), 1);
			break;

		case R.id.bt_net_state:
			Intent intent = new Intent();
			intent.setAction("android.settings.SETTINGS");

			startActivityForResult(intent, 2);
			break;
		case R.id.bt_upload_data:
			// Each retry replaces the progressDialog field, so showUploadResult dismisses the
			// latest dialog. If a syncTask is set, its connection is stopped before the new thread
			// starts.
			progressDialog = ProgressDialog.show(UploadResponse.this,
					getString(R.string.pb_title),
					getString(R.string.pb_incomeSumActivity_getdata));
			progressDialog.setCancelable(true);
			// 如果同步线程不为空先停止服务器连接
			if (syncTask != null)
				syncTask.stopConnection();
			UploadStatusThread syncThread = new UploadStatusThread(this);
			syncThread.start();

			break;
		case R.id.bt_sync:

			progressDialog = ProgressDialog.show(UploadResponse.this,
					getString(R.string.pb_title),
					getString(R.string.pb_incomeSumActivity_getdata));
			progressDialog.setCancelable(true);
			// 如果同步线程不为空先停止服务器连接
			if (syncTask != null)
				syncTask.stopConnection();

			// The sync retry uses a different worker class from the upload retry, but the same
			// dialog and the same stop sequence.
			UploadStatusWorkerThread worker = new UploadStatusWorkerThread(this);
			worker.start();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must come before setContentView, and the custom title layout is set
		// once the content view exists. initViews then finds views in both layouts, and
		// bindListeners needs the buttons that initViews assigned.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.upload_response);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		super.onCreate(savedInstanceState);

		initViews();
		bindListeners();

	}

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in initViews before the activity is torn down.
		unregisterNetReceiver();
		super.onDestroy();
	}

}
