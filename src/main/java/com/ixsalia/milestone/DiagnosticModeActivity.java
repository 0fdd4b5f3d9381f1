/*
 * Runs a network diagnosis as soon as the screen opens and shows progress bars and result icons
 * for the network, account, upload and download steps. startDiagnosis sets a 30-day window ending
 * now and starts NetworkCheckTask on a background thread. uploadCheck and downloadCheck start
 * NetworkRequestThread requests whose results go to diagnosticHandler and downloadCallback, with
 * uiHandler taking UI messages. When the user is not logged in, both checks first overwrite the
 * stored account in the settings preferences with a fixed diagnostic account. The listener,
 * handler and task objects are all built with this activity, and nearly all fields are
 * package-private.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.network.NetworkRequestThread;
import com.ixsalia.network.ResultHandler;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;

/**
 * 主要是在检查之后会显示错误信息
 *
 */
public class DiagnosticModeActivity extends ActivityRoot {
    
	TextView diagnosticTypeView, testResultView;
	ProgressBar networkProgress, accountProgress,
			uploadProgress, downloadProgress;
	ImageView networkResultIcon, accountResultIcon,
			uploadResultIcon, downloadResultIcon;
	Button actionButton;
	
	// 测试的步骤
	int state; 
	
	NetworkConnector networkTask;
	
	// 诊断开始时间和结束时间
	long startTime, endTime;
	
	// 上次收到的错误
	String errorCode = "", errorItem = "";
	// 账户名称和账户信息
	String accountName = "", accountInfo = "", userAccount;
	
	/**
	 * Stays null here and is passed as the message argument to both request threads.
	 */
	private Message uploadMessage = null;
	// 是否开始诊断
	boolean started = false;
	/**
	 * Filled from the isLogin intent extra in onCreate; while false, each check replaces the
	 * stored account before sending.
	 */
	boolean isLoggedIn = false;
	
	// 界面消息处理
	Handler uiHandler = new DiagnosticModeHandler(this);
	View.OnClickListener backClickListener = new DiagnosticModeCloseListener(this);
	View.OnClickListener helpClickListener = new DiagnosticModeStartListener(this);
	View.OnClickListener buttonClickListener = new DiagnosticModeNextStepListener(this);
	/**
	 * Receives the outcome of the upload check; downloadCallback plays the same part for the
	 * download check.
	 */
	ResultHandler diagnosticHandler = new NetworkDiagnosticHandler(this);
	ResultHandler downloadCallback = new DownloadDiagnosticHandler(this);
	Handler resultHandler = new SendResultHandler(this);
	// the report's account and key (CrashUploader.upload), as the crash list's Send gives them, and where its outcome goes
	String uploadId, uploadKey;
	/**
	 * Starts as the very same object as resultHandler, so outcomes sent here reach
	 * SendResultHandler unless the field is reassigned.
	 */
	Handler uploadHandler = resultHandler;

	/**
	 * 重置帐号密码。用于诊断网络
	 */
	private void resetSettings() {
		// Removes each account key, then writes fixed diagnostic values; the user's own stored
		// values for these keys are lost. commit finishes the write before the caller goes on to
		// start its request thread.
		SharedPreferences sharedPref = this.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		String oldShopId = sharedPref.getString("shop_id", null);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.remove("shop_id");
		editor.remove("user_id");
		editor.remove("user_password");
		editor.remove("user_phone");
		editor.remove("sUserName");
		editor.remove("user_mail");
		editor.remove("apk_version");
		// 为上传下载使用专用账号密码
		editor.putString("shop_id", "683");
		editor.putString("user_id", "20140861");
		editor.putString("user_password", "YOUR_DIAGNOSTIC_PASSWORD_HASH");
		editor.putString("user_phone", "911001");
		editor.putString("sUserName", "911001");
		editor.putString("user_mail", "");
		editor.putString("apk_version", "0");
		editor.commit();
	}

	/**
	 * 开始诊断步骤，其实是开始网络诊断
	 * */
	private void startDiagnosis() {
		started = true;
		// Both bounds are in epoch milliseconds, and downloadCheck passes them as its time range.
		endTime = System.currentTimeMillis();
		// 30天前
		startTime = endTime - 30L * 24 * 3600 * 1000;
		// The end time as text, so each run gets a key distinct from earlier runs.
		uploadKey = String.valueOf(endTime);

		// The network check runs off the UI thread; results come back through the handlers.
		new Thread(new NetworkCheckTask(this)).start();
	}

	/**
	 * 用于上传检查的方法
	 */
	final boolean uploadCheck() {
		if (!isLoggedIn) {
			resetSettings();
		}
		// Passes 13 and -1 for both times, whereas downloadCheck passes 15 and the 30-day window;
		// this method returns false in every case.
		NetworkRequestThread uploadThread = new NetworkRequestThread(
				uiHandler, this, diagnosticHandler, uploadMessage,
				13, -1l, -1l, false,null);
		uploadThread.start();
		System.out.println("上传检查完成");
		return false;
	}

	/**
	 * 
	 *诊断用的下载数据方法
	 */
	final boolean downloadCheck() {
		if (!isLoggedIn) {
			resetSettings();
		}
		NetworkRequestThread downloadThread = new NetworkRequestThread(
				uiHandler, this, downloadCallback, uploadMessage,
				15, startTime, endTime, false,
				null);
		downloadThread.start();
		return false;
	}

	/**
	 * 获取控件的id
	 */
	public void bindViews() {
		diagnosticTypeView = (TextView) findViewById(R.id.tvDiagnosticType);
		testResultView = (TextView) findViewById(R.id.tvTestResult);

		networkProgress = (ProgressBar) findViewById(R.id.pbNetwork);
		networkResultIcon = (ImageView) findViewById(R.id.ivNetworkResult);

		accountProgress = (ProgressBar) findViewById(R.id.pbAccount);
		accountResultIcon = (ImageView) findViewById(R.id.ivAccountResult);

		uploadProgress = (ProgressBar) findViewById(R.id.pbUpload);
		uploadResultIcon = (ImageView) findViewById(R.id.ivUploadResult);

		downloadProgress = (ProgressBar) findViewById(R.id.pbDownload);
		downloadResultIcon = (ImageView) findViewById(R.id.ivDownloadResult);

		actionButton = (Button) findViewById(R.id.btnHandler);
		actionButton.setOnClickListener(buttonClickListener);
	}

	/**
	 * 停止网络连接，并在后台线程中处理服务返回的结果
	 */
	public void onPasswordChecked() {
		// Stops and drops any current connection, then reads SERVICE_RETURN (defaulting to "0")
		// and hands it to DiagnosticResultTask on a new thread. Any exception is caught and
		// ignored.
		try {
			if (networkTask != null) {
				networkTask.stopConnection();
			}
			networkTask = null;
			SharedPreferences shared = (SharedPreferences) getSharedPreferences(
					"settings", Context.MODE_PRIVATE);
			String returnStr = shared.getString("SERVICE_RETURN", "0");
			Thread serviceThread = new Thread(new DiagnosticResultTask(this,
					returnStr));
			serviceThread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 生命周期方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_diagnostic_model);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		// 是否已经登录
		isLoggedIn = this.getIntent().getBooleanExtra("isLogin", false);
		// 获取控件id
		bindViews();
		
		// The account name, info and user id are read and then the store is closed, so later code
		// uses only these copies.
		SettingsStore settingsStore = new SettingsStore(this);
		// 获取名称和账号信息
		accountName = settingsStore.getAccountName();
		accountInfo = settingsStore.getAccountInfo();
		uploadId = settingsStore.getUserId();
		settingsStore.close();

		Button back_button = (Button) findViewById(R.id.ui_titlebar_back_btn);
		back_button.setOnClickListener(backClickListener);
		back_button.setFocusableInTouchMode(true);

		Button help_button = (Button) findViewById(R.id.ui_titlebar_help_btn);
		help_button.setOnClickListener(helpClickListener);
		// 重新诊断
		help_button.setText(getString(R.string.pos_re_diagnostic));
		
		//诊断异常
		TextView txtTitle = (TextView) this.findViewById(R.id.ui_titlebar_txt);
		txtTitle.setText(R.string.DiagnosticMode);

		// Called last, after the views and listeners are bound, since results update those views.
		this.startDiagnosis();
	}
}
