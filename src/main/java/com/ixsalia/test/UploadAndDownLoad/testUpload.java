/*
 * Activity that times batch uploads, product and member downloads, and multi-account logins
 * against the network service, using test data in the local ixsalia.db. Start parses the round or
 * minute count and the record count, resets the counters, and calls scheduleNext. That calls
 * runTask, which creates test data (or skips this in mode 5) and signals a fresh UploadHandler to
 * send the request. recordProcessed logs one finished request, and onRoundFinished either
 * schedules the next round or stops. In mode 1, rounds are instead ended by minute ticks from
 * TimeTickReceiver. Package-visible fields are the state shared with UploadHandler,
 * PhoneNumberTask and the result handlers.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.ActivityHelper;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.SettingsStore;

/**
 * 批量上传下载时间测试程序
 * 
 */
public class testUpload extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test_upload);
		dataDirectory = "/data/data/" + getPackageName() + "/";

		bindViews();
		bindListeners();
		initData();
		
		// ACTION_TIME_TICK is delivered once a minute and can only be received by a receiver
		// registered in code. The null check keeps this from registering a second receiver.
		if (timeTickReceiver == null){
			timeTickReceiver = new TimeTickReceiver();
	    	receiverFilter = new IntentFilter();
	    	receiverFilter.addAction(Intent.ACTION_TIME_TICK);
	    	registerReceiver(timeTickReceiver, receiverFilter);
		}
	}

	/**
	 * 本Activity关闭时
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SQLiteDatabase db = getDatabase();
        // Removes the test rows of the table that matches the current mode; every mode above 3,
        // including mode 5, clears T_BPARTNER. VACUUM then shrinks the database file.
        if ( this.uploadMode <= 2){//上传订单、订单明细
            db.execSQL("DELETE FROM t_accountdoc");
        }else if (this.uploadMode == 3){//下载商品
            db.execSQL("DELETE FROM T_PRODUCT");
        }else{//下载会员
            db.execSQL("DELETE FROM T_BPARTNER");
        }
        //回收空间
        db.execSQL("VACUUM");
		db.close();
        try{
        unregisterReceiver(timeTickReceiver);
        }catch(IllegalArgumentException e){
          // Only the "Receiver not registered" IllegalArgumentException is swallowed; any other
          // IllegalArgumentException is rethrown.
          if (!e.getMessage().contains("Receiver not registered")) {
             throw e;
          }
        }

	}

	public void bindViews() {
		useOssCheckBox = (CheckBox) findViewById(R.id.bUseOss);
		useOssLabel = (TextView) findViewById(R.id.bUseOssTv);

		useOssCheckBox.setVisibility(View.VISIBLE);
		useOssLabel.setVisibility(View.VISIBLE);

		startTimeEdit = (EditText) findViewById(R.id.upload_start);
		endTimeEdit = (EditText) findViewById(R.id.upload_end);
		stopButton = (Button) findViewById(R.id.upload_stop);
		successEdit = (EditText) findViewById(R.id.upload_succ);
		totalEdit = (EditText) findViewById(R.id.upload_totle);
		progressEdit = (EditText) findViewById(R.id.upload_pro);
		intervalEdit = (EditText) findViewById(R.id.upload_min);
		recordCountEdit = (EditText) findViewById(R.id.upload_num);
		averageEdit = (EditText) findViewById(R.id.upload_average);
		currentTimeView = (TextView) findViewById(R.id.upload_now);
		resultView = (TextView) findViewById(R.id.tv_result);
		intervalTitle = (TextView) findViewById(R.id.upload_min_title);
		progressLabel = (TextView) findViewById(R.id.tv_progress);
		uploadButton = (Button) findViewById(R.id.upload_btn);

		resultLayout = (LinearLayout) findViewById(R.id.upload_result);
		progressBar = (ProgressBar) findViewById(R.id.upload_progress);

		progressRow = (TableRow) findViewById(R.id.show_progress);

		typeSpinner = (Spinner) findViewById(R.id.sel_type);
	}

	public void bindListeners() {
		uploadButton.setOnClickListener(uploadClickListener);
		stopButton.setOnClickListener(stopClickListener);
	}

	public void initData() {
		SettingsStore settingsStore = new SettingsStore(this);
		this.shopId = settingsStore.getShopId();
		this.accountId = settingsStore.getAccountId();
		this.userId = settingsStore.getUserId();
		settingsStore.close();

		startTime = System.currentTimeMillis();
		// 25920L * 100000L is 2,592,000,000 ms, which is 30 days. The L suffix keeps the product
		// in long arithmetic, so the int range is never exceeded.
		endTime = startTime - 25920L * 100000L;

		// 结果和进度区默认不显示
		resultLayout.setVisibility(View.GONE);
		progressRow.setVisibility(View.GONE);

		// Fills in the current time right away instead of waiting up to a minute for the first
		// tick; running is still false here, so nothing is counted.
		onTimeTick();

		typeNames = new String[] { "多人请求云服务处理", "上传平均时长", "商品下载平均时长",
				"会员下载平均时长", "多账号登陆上传下载" };
		ArrayAdapter<String> uploadArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, typeNames);

		typeSpinner.setAdapter(uploadArrayAdapter);
		typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (position >= 0) {
					// Spinner positions 0–4 map to uploadMode 1–5. Each selection shows the inputs
					// that mode uses and deletes the target table's old rows.
					uploadMode = position + 1;
					if (uploadMode == 1) {
						useOssCheckBox.setVisibility(View.GONE);
						useOssLabel.setVisibility(View.GONE);
						intervalEdit.setVisibility(View.VISIBLE);
						intervalTitle.setVisibility(View.VISIBLE);

						getDatabase().execSQL("DELETE FROM t_accountdoc");
					} else if (uploadMode <= 2) {//上传订单，订单详情
						useOssCheckBox.setVisibility(View.GONE);
						useOssLabel.setVisibility(View.GONE);
						intervalEdit.setVisibility(View.GONE);
						// Mode 2 hides the interval field and forces it to "0", so startTest will
						// parse intervalMinutes as 0 for this mode.
						intervalEdit.setText("0");
						intervalTitle.setVisibility(View.GONE);

						getDatabase().execSQL("DELETE FROM t_accountdoc");
					} else if (uploadMode == 3) {//下载商品
                        useOssCheckBox.setVisibility(View.VISIBLE);
                        useOssLabel.setVisibility(View.VISIBLE);
                        intervalEdit.setVisibility(View.GONE);
                        intervalTitle.setVisibility(View.GONE);

                        getDatabase().execSQL("DELETE FROM T_PRODUCT");
                    } else {
						useOssCheckBox.setVisibility(View.VISIBLE);
						useOssLabel.setVisibility(View.VISIBLE);
						intervalEdit.setVisibility(View.GONE);
						intervalTitle.setVisibility(View.GONE);
						
						getDatabase().execSQL("DELETE FROM T_BPARTNER");
					}
					// VACUUM runs after every selection to give back the space freed by the
					// delete.
					getDatabase().execSQL("VACUUM");
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 根据选择的uploadMode创建测试数据，完成后通知handler
	 * 
	 * @param handler
	 */
	private void runTask(Handler handler) {
		long millis = System.currentTimeMillis();

		// 创建测试数据
		showProgressDialog("正在创建测试数据");
		// The data-creation threads get the handler so they can report progress and the what == 1
		// completion that UploadHandler acts on.
		switch (uploadMode) {
		case 1:
		case 2:
			new AccountDocInsertThread(this, handler).start();
			break;
			
		case 3://商品
            new ProductClearThread(this, handler).start();
            break;
			
		case 4:// 会员
			new PartnerClearThread(this, handler).start();
			// 下次调用getDatabase()时重新打开
			database = null;
			break;
			
		case 5:// 直接通知handler，开始测试
			// Mode 5 needs no local data, so the "data ready" message is sent straight away and
			// UploadHandler goes on to the logout and relogin.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			break;
		}
	}

	void showProgressDialog(String title) {
		// A single dialog is reused across rounds; each call resets its progress to 0 and makes it
		// non-cancelable, so the user cannot dismiss it mid-round.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setCancelable(false);

		progressDialog.setTitle(title);
		progressDialog.setMessage("waiting ……");
		progressDialog.show();
	}

	/**
	 * 轮询处理 每分钟触发一次，更新轮询进度并显示当前时间
	 */
	private void onTimeTick() {
		// Ticks are counted only while a mode-1 test is running. With intervalMinutes 60, the
		// sixtieth tick (about an hour) ends the test through stopTest.
		if (running && uploadMode == 1) {
			processedCount++;

			progressBar.setProgress(processedCount);
			if (processedCount == intervalMinutes) {
				// 轮询结束
				stopTest();
			}
		}

		// 显示当前时间
		currentTimeView.setText(DateUtil
				.formatDateMinute(System.currentTimeMillis() + ""));
	}

	/**
	 * 创建或打开本地数据库
	 */
	final SQLiteDatabase getDatabase() {
		// The open database is cached in the field, so repeated calls reuse one connection until
		// database is set back to null.
		if (database != null)
			return database;
		String path = "/data/data/" + getPackageName() + "/";
		String databaseFileName = path + "ixsalia.db";
		// If openDatabase throws, database stays null and this method returns null.
		try {
			database = SQLiteDatabase.openDatabase(databaseFileName, null,
					SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception ex) {
			if (database != null)
				database.close();
		}
		return database;
	}

	/**
	 * 启动下轮轮询
	 */
	private void scheduleNext() {
		// Checking running here lets a Stop press take effect at the next round boundary, since no
		// new task is started afterwards.
		if (running) {
			new ActivityHelper().prepare(testUpload.this);

            // Each round gets its own UploadHandler, bound to this activity.
            runTask(new UploadHandler(this));
			if (uploadMode == 1) {
				progressLabel.setText("正在处理" + processedCount + "/"
						+ intervalMinutes);
			}
		}
	}

	/**
	 * 开始测试
	 */
	final void startTest() {
		useOss = useOssCheckBox.isChecked();
		// If either field does not parse, a toast is shown and the method returns before any
		// counter, view or running flag has changed.
		try {
			intervalMinutes = Integer.parseInt(intervalEdit.getText()
					.toString());
		} catch (Exception e) {
			Toast.makeText(this, "请正确设置间隔长度", 1000).show();
			return;
		}
		try {
			recordCount = Integer.parseInt(recordCountEdit.getText()
					.toString());
		} catch (Exception e) {
			Toast.makeText(this, "请正确设置生成记录数", 1000).show();
			return;
		}

		progressBar.setProgress(0);
		// In mode 1 the bar counts minute ticks; in other modes it counts finished rounds. Either
		// way, intervalMinutes is the full scale.
		progressBar.setMax(intervalMinutes);

		// The mode spinner and the start button stay locked until stopTest unlocks them.
		typeSpinner.setClickable(false);
		uploadButton.setClickable(false);

		processedCount = 0;
		doneCount = 0;
		successCount = 0;
		lastTickTime = 0;
		elapsedTotal = 0;
		resultLayout.setVisibility(View.VISIBLE);
		progressRow.setVisibility(View.VISIBLE);

		resultView.setText("");
		progressLabel.setText("准备处理");
		progressEdit.setText("");
		averageEdit.setText("");
		progressBar.setProgress(doneCount);

		running = true;
		long now = System.currentTimeMillis();
		// The shown end time assumes intervalMinutes lasts that many minutes: for 60 it is now +
		// 3,600,000 ms.
		long endmillis = System.currentTimeMillis() + intervalMinutes * 60
				* 1000;
		startTimeEdit.setText(DateUtil.formatDateTime(now));
		endTimeEdit.setText(DateUtil.formatDateTime(endmillis));

		// 结果处理回调
		uploadCallback = new CounterMessageHandler(this);

		downloadCallback = new DownloadResultHandler(this);

		scheduleNext();
	}

	// ------------------------------上传下载结果回调处理--------------------------
	com.ixsalia.network.ResultHandler uploadCallback;

	com.ixsalia.network.ResultHandler downloadCallback;

	// ---------------------------------------------------------------------------

	/**
	 * 显示一次上传下载的处理结果
	 */
	final void recordProcessed() {
		// doneCount is also the denominator that stopTest uses for the success rate and the
		// average.
		doneCount++;

		totalEdit.setText(doneCount + "");// 总数 = 总数 + 1
		progressLabel.setText("正在处理" + doneCount + "/" + intervalMinutes);

		progressBar.setProgress(doneCount);

		// The time measured runs from the lastTickTime that UploadHandler set when the request
		// began. For example, a request started at t=1000 and finished at t=2500 logs 1500 ms and
		// adds it to elapsedTotal.
		long timeSpan = System.currentTimeMillis() - lastTickTime;
		elapsedTotal += timeSpan;

		String loginFlag = "";
		if(uploadMode == 5){
			loginFlag = "账号：" + userPhone + "（密码" + userPassword + "）" + (loginSuccess?"√":"×");
		}else{
			loginFlag = "数据";
		}
		resultView.setText(resultView.getText() + "\n第" + doneCount + "个" + loginFlag
				+ ",处理时长:" + timeSpan + "毫秒\n");
	}

	/**
	 * 一次数据处理完成
	 */
	final void onRoundFinished() {
		Log.e("nTotles", "nTotles::" + doneCount + ":nMin:" + intervalMinutes);

		// Because && binds tighter than ||, this reads as (mode != 1 and doneCount reached
		// intervalMinutes) or not running. With mode 3 and intervalMinutes 5, the fifth round
		// stops the test; mode 1 keeps going until a tick or the stop button ends it.
		if (uploadMode != 1 && doneCount == intervalMinutes || !running) {
			stopTest();// 停止整个任务
		} else {
			scheduleNext();
		}

	}

	/**
	 * 停止测试
	 */
	final void stopTest() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The running check means only the first stop after a start writes results and unlocks the
		// controls; later calls only dismiss the dialog.
		if (running) {
			typeSpinner.setClickable(true);
			progressRow.setVisibility(View.GONE);
			if (doneCount > 0) {
				// Integer arithmetic: successCount 7 and doneCount 9 give 700 / 9 = 77%.
				progressEdit.setText(successCount * 100 / doneCount + "%");
				// The divisor is read back from totalEdit, which recordProcessed set to doneCount.
				// For example, 4500 ms over 3 rounds shows 1500毫秒.
				averageEdit.setText(elapsedTotal
						/ Long.parseLong(totalEdit.getText().toString()) + "毫秒");
			}
			running = false;
			uploadButton.setClickable(true);
		}
	}

	/**
	 * 接收时钟广播类
	 */
	class TimeTickReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with any other action are ignored.
			if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				onTimeTick();
			}
		}
	}

	/**
	 * 按钮事件：上传
	 */
	OnClickListener uploadClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			Log.e("click", "Click!");

			startTest();
		}
	};

	/**
	 * 按钮事件：停止测试
	 */
	OnClickListener stopClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			stopTest();
		}
	};

	// ---------------域变量----------------
	private TimeTickReceiver timeTickReceiver = null;
	private IntentFilter receiverFilter = null;
	EditText startTimeEdit;
	EditText endTimeEdit;
	EditText successEdit;
	EditText totalEdit;
	EditText progressEdit;
	EditText intervalEdit;
	EditText recordCountEdit;
	EditText averageEdit;
	TextView currentTimeView;
	TextView resultView;
	TextView intervalTitle;
	TextView progressLabel;
	ProgressBar progressBar;
	Button stopButton;
	Button uploadButton;
	LinearLayout resultLayout;
	TableRow progressRow;
	Spinner typeSpinner;
	ProgressDialog progressDialog = null;

	CheckBox useOssCheckBox;
	TextView useOssLabel;

	long startTime;
	long endTime;
	boolean running = false;// 轮询是否已开始
	int processedCount = 0;// 当前间隔已处理次数
	int doneCount = 0;// 总处理次数
	int successCount = 0;// 成功处理次数
	int intervalMinutes = 60;// 测试总间隔分钟数
	int recordCount = 10000;
	boolean useOss = true;
	String dataDirectory;
	String shopId;
	long accountId;
	String userId;
	String text;
	String[] typeNames;

	/**
	 * Passed to upload request threads as their handler, so upload progress is handled on the UI
	 * thread.
	 */
	Handler uiHandler = new UploadProgressHandler(this);// 在此UI线程中完成处理

	/**
	 * Default credentials; in mode 5, PhoneNumberTask replaces both with the generated number
	 * before each login.
	 */
	String userPhone = "909001";

	String userPassword = "123456";

	/**
	 * Shown as √ or × next to each mode-5 account in recordProcessed.
	 */
	boolean loginSuccess = false; // default login failure

	/**
	 * 1–5, set from the spinner position; runTask, UploadHandler, onDestroy and the finish checks
	 * all branch on it.
	 */
	int uploadMode = 1;

	/**
	 * Cached connection returned by getDatabase; setting it to null forces a reopen on the next
	 * call.
	 */
	SQLiteDatabase database = null;

	/**
	 * Passed to download request threads as their handler.
	 */
	Handler downloadHandler = new ProgressMessageHandler(this);

	/**
	 * Start time of the current request, set by UploadHandler and read by recordProcessed.
	 */
	long lastTickTime = 0;

	long elapsedTotal = 0;

	/**
	 * The login started by PhoneNumberTask in mode 5.
	 */
	NetworkConnector loginTask = null;
}
