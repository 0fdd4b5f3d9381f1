/*
 * Runs the cloud sync screen: it shows a start and end date that default to the last 30 days, and
 * it wires the title bar, date rows and upload and download buttons to listener objects that each
 * receive this activity. Those listeners share its fields, mainly progressDialog, connectionTask,
 * the date fields and the two result handlers. onCreate must build the views before it binds
 * listeners or fills in data. onResume rebuilds the result handlers and offers network settings
 * when offline. onPause stops any live connection, closes the progress dialog and may then offer
 * the guide dialog.
 */
package com.ixsalia.sync;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.network.ResultHandler;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.ParentActivity;
import com.ixsalia.pos.industry.mainSetting;
import com.ixsalia.ui.ActivityRoot;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Sync extends ActivityRoot {

	/**
	 * Dialog ids for onCreateDialog, which builds a dialog only for modeOne and returns null for
	 * any other id.
	 */
	final private int modeNone = 0;
	final private int modeOne = 1;
	final private int modeUnset = -1;
	ResultHandler uploadTask;
	ResultHandler downloadTask;
	NetworkConnector connectionTask = null;
	boolean syncing;
	ProgressDialog progressDialog = null;
	Calendar calendar;
	long startTime;
	long endTime;
	TextView startDateView;
	TextView endDateView;
	String pendingMessage;
	private TextView diagnosticModeView;
	private Button backButton;
	private Button helpButton;
	private LinearLayout startDateLayout;
	private LinearLayout endDateLayout;
	private Button uploadButton;
	private Button downloadButton;
	Message handlerMessage = null;
	/**
	 * Java passes progressDialog and connectionTask by value when this field is set, and both are
	 * still null then; assigning those fields later does not change what syncHelper holds.
	 */
	ParentActivity syncHelper = new ParentActivity(this, progressDialog,
			connectionTask, mainSetting.class);
	boolean enabled = true;
	Handler callbackHandler = new UploadProgressHandler(this);
	Handler messageHandler = new SyncMessageHandler(this);
	View.OnClickListener diagnosticClickListener = new DiagnosticModeClickListener(this);

	View.OnClickListener backClickListener = new ReturnClickListener(this);
	View.OnClickListener startDateClickListener = new ShowDownloadDialogListener(this);	
	View.OnClickListener endDateClickListener = new ShowUploadDialogListener(this);
	View.OnClickListener uploadClickListener = new UploadClickListener(this);
	View.OnClickListener downloadClickListener = new DownloadClickListener(this);
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);	
	
	/**
	 * Opens a local database only for this one read and closes it before returning, so no handle
	 * stays open between calls.
	 */
	private String getErrorMessage() {
		LocalDatabase dbLocal = new LocalDatabase(this);
		String s = dbLocal.getErrorMessage();
		dbLocal.close();
		return s;
	}

	/**
	 * Bounds that are equal pass, so a range whose start and end are the same instant is valid;
	 * only a start later than the end fails.
	 */
	protected boolean checkTimeRange(long n1, long n2) {
		return n1 <= n2;
	}

	/**
	 * Reuses the dialog if one exists, but resets progress to 0 and restyles it on every call.
	 * After onPause has nulled the field, the next call builds a fresh dialog.
	 */
	final void showProgressDialog(String summary) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setCancelable(true);
		progressDialog.setTitle(summary);
		progressDialog.setMessage(getString(R.string.pb_incomeSumActivity_getdata));
		progressDialog.show();
	}

	/**
	 * The lookup result is appended straight after the fixed content text. The confirm button
	 * leads into the upload listener and the negative button into the upload dialog listener.
	 */
	private void showLotteryDialog(String message) {

		new AlertDialog.Builder(this).setTitle(getString(R.string.sync_lottery_title))
				.setMessage(getString(R.string.sync_lottery_content) + message)
				.setPositiveButton(getString(R.string.sync_lottery_confirm),
						new UploadConfirmListener(this))
				.setNegativeButton(getString(R.string.sync_lottery_negative),
						new UploadButtonDialogListener(this))

				.create().show();

	}

	/**
	 * Opens the local database for this single check and closes it before returning.
	 */
	private boolean hasPendingSync() {
		LocalDatabase dbLocal = new LocalDatabase(this);
		boolean pending = dbLocal.hasPendingSync();
		dbLocal.close();
		return pending;
	}

	/**
	 * Must run before bindListeners and initData, since both use these fields; a missing view id
	 * would leave a field null.
	 */
	private void initViews() {
		this.backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		this.helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		this.helpButton.setVisibility(View.GONE);
		this.startDateView = (TextView) findViewById(R.id.sync_startDateTv);
		this.endDateView = (TextView) findViewById(R.id.sync_endDateTv);
		this.startDateLayout = (LinearLayout) findViewById(R.id.sync_startDateLl);
		this.endDateLayout = (LinearLayout) findViewById(R.id.sync_endDateLl);
		this.uploadButton = (Button) findViewById(R.id.sync_uploadButton);
		this.downloadButton = (Button) findViewById(R.id.sync_downloadButton);
		this.diagnosticModeView = (TextView) findViewById(R.id.diagnositcMode);
	}

	private void bindListeners() {
		this.diagnosticModeView.setOnClickListener(this.diagnosticClickListener);
		this.backButton.setOnClickListener(this.backClickListener);
		this.helpButton.setOnClickListener(this.helpClickListener);

		this.startDateLayout.setOnClickListener(this.startDateClickListener);
		this.endDateLayout.setOnClickListener(this.endDateClickListener);
		this.uploadButton.setOnClickListener(this.uploadClickListener);
		this.downloadButton.setOnClickListener(this.downloadClickListener);
	}

	/**
	 * Shows the help button again after initViews hid it, this time labelled as the sync settings
	 * entry.
	 */
	private void initData() {
		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(getString(R.string.pos_cloud_service));
		this.helpButton.setVisibility(View.VISIBLE);
		this.helpButton.setText(getString(R.string.sync_setting));
		// default range: the last 30 days
		endTime = System.currentTimeMillis();
		// The L keeps this in long arithmetic: 24*60*60*1000*30 = 2,592,000,000 ms, which is more
		// than an int can hold.
		startTime = endTime - 24L * 60 * 60 * 1000 * 30;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String end = sdf.format(endTime);
		String start = sdf.format(startTime);
		// Holds the current date, which onCreateDialog uses to seed the date picker.
		calendar = Calendar.getInstance();

		startDateView.setText(start);
		endDateView.setText(end);

		// Replaces the static default table list, so every later reader of syncTables sees the
		// list from NumberUtil.
		syncTables = NumberUtil.getSyncTableNames(this);
		getErrorMessage();
	}

	private boolean isNetworkConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that counts as not
		// connected.
		return null != networkInfo && networkInfo.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "sync");
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sync);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		dataDir = getApplicationInfo().dataDir + "/";
		initViews();
		bindListeners();
		initData();
		if (syncHelper.isActive()) {
			syncHelper.start();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Reads calendar, which initData sets, so this dialog can only be built after onCreate has
		// run.
		case modeOne:
			dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle(getString(R.string.r_pls_time));
			return dialog;
		default:
			break;
		}
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Stops the running connection and drops the reference, so nothing keeps using a
		// connection while the screen is paused.
		if (connectionTask != null) {
			connectionTask.stopConnection();
			connectionTask = null;
		}
		// The guide check runs only when a progress dialog was still open, meaning the pause cut
		// into work that was showing progress.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;

			if (GuideBadges.isGuideEnabled(this) && hasPendingSync()) {
				String message = getErrorMessage();
				if (message != null) {
					showLotteryDialog(message);
				}
			}

		}
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ixsalia_android_sync_activity");
		ActivityTracker.pause(this);
		if (syncHelper.isActive()) {
			syncHelper.stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ixsalia_android_sync_activity");
		ActivityTracker.resume(this);

		GuideBadges.updateBadge(this, R.id.sync_uploadButton);

		// The same guide check as in onPause, run on every resume, and the dialog appears only
		// when a non-null error message exists.
		if (GuideBadges.isGuideEnabled(this) && hasPendingSync()) {
			String message = getErrorMessage();
			if (message != null) {
				showLotteryDialog(message);
			}
		}
		// Going offline only raises the settings dialog; the result handlers below are still
		// created.
		if (!isNetworkConnected()) {
			showSettingsDialog();
		}
		// New handlers are made on each resume, so the upload and download flows always report to
		// this activity's current state.
		uploadTask = new UploadResultHandler(this);
		downloadTask = new DownloadResultHandler(this);
	}

	String dataDir;
	/**
	 * The default comma-separated table list. It is static, so every instance shares it, and
	 * initData replaces it.
	 */
	public static String syncTables = "t_ads,t_help,t_helpdoc,t_product,t_productdoc,t_shop,"
			+ "t_string,t_user,t_userchargedoc,t_bpartner,t_warehouse,t_stock,t_window,"
			+ "t_window_access,t_role,t_charge_template,t_charge_item,t_charge_item_doc,t_lang";

	View.OnClickListener helpClickListener = new OpenSettingListener(this);
	ConfirmDialog settingsDialog = null;
	ConfirmDialog.ConfirmListener settingsDialogListener = new WifiSettingListener(this);

	/**
	 * The dialog is built once and reused, so its texts and listener are set only on first use.
	 */
	private void showSettingsDialog() {
		if (settingsDialog == null) {
			settingsDialog = new ConfirmDialog(this, settingsDialogListener);
			settingsDialog.setLeftText(getString(R.string.pos_sync_setting));
			settingsDialog.setRightText(getString(R.string.pos_sync_cancel));
			settingsDialog.setTitle(getString(R.string.pos_sync_network_setting));
			settingsDialog.setMessage(getString(R.string.pos_sync_network_error));
		}
		settingsDialog.show();
	}

}
