/*
 * Runs a test screen that creates sample data, measures how long repeated upload, download, backup
 * and restore steps take, and shows the results. Taps on the screen's buttons are routed to
 * listener objects created with this activity, and one of these calls initMode to pick between
 * upload mode and backup mode. startUploadTest reads the user's counts, resets the shared counters
 * and calls runNextStep. Each step starts a worker thread whose handler reports back through
 * onRecordDone and checkFinished until finishTest writes the success rate and average time.
 * buildReceipt separately formats the sample receipt rows into header, body and footer text using
 * width-aware padding.
 */
package com.ixsalia.initsetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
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
import com.ixsalia.backup.BackupFiles;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.data.ProductDocManager;
import com.ixsalia.db.ActivityHelper;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.StartScreen;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.sample.SampleDataProvider;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the test state; worker threads and handlers read and change its package-visible
 * fields, so the counters and views below are shared between them.
 */
public class FactoryTest extends Activity {

	private Button aKeyTestButton;
	private Button cashTestButton;
	private Button hardwareTestButton;
	private Button networkTestButton;
	private Button titleBackButton;
	private Button cashierButton;
	private Button memberButton;
	private Button upgradeButton;
	private Button backupButton;
	private Button cloudButton;
	private Button titleHelpButton;
	private String paperSize;
	private boolean dualPaper;
	private String paperSizeSecond;
	private String receipt58Text;
	private String receipt80Text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// A custom title must be requested before setContentView adds content, or the window
		// refuses the feature; the title layout itself is set only after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.pos_initsetting_factorytest);
				
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar); 	
				
		// Cleared on each creation; bindViews and bindListeners need the listener fields, which
		// field initializers have already built before onCreate runs.
		initialized = false;
		bindViews();
		bindListeners();
		
		// Sample orders and accounts are built once here, so the receipt and data tests work from
		// the same in-memory groups.
		SampleDataProvider testData = new SampleDataProvider(this);
		objectRowGroups = testData.buildOrders();
		
		System.out.println(objectRowGroups.size());
		
		stringRowGroups = testData.buildAccounts();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Removes the generated test rows from the table that matches the last test type, then
	 * compacts and closes the database before releasing the clock receiver.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		SQLiteDatabase database = this.getDatabase();
		// 执行sql
		if (testType <= 2) {
			database.execSQL("DELETE FROM t_accountdoc");
		} else {
			if (testType == 3) {
				database.execSQL("DELETE FROM T_PRODUCT");
			} else {
				database.execSQL("DELETE FROM T_BPARTNER");
			}
		}
		// VACUUM rebuilds the file so space freed by the bulk delete goes back to the device.
		database.execSQL("VACUUM");
		database.close();
		
		// The receiver is registered only by initMode, so a screen closed before any test was
		// chosen reaches here with nothing to unregister.
		try {
			unregisterReceiver(this.timeTickReceiver);
		} catch (IllegalArgumentException e) {
			// Only the "not registered" case is swallowed; any other IllegalArgumentException
			// still propagates.
			if (e.getMessage().contains("Receiver not registered")) {
				// receiver was never registered, nothing to do
			} else {
				// unexpected, re-throw
				throw e;
			}
		}
	}

	TextView testResultView;

	/**
	 * The first four buttons are looked up by resource name through MResource, the rest through
	 * generated R ids; both must exist in the layout or the later setOnClickListener calls fail.
	 */
	private void bindViews() {
		
		testResultView = (TextView) findViewById(MResource.getIdByName(this, "id", "tvTestResult"));		
		aKeyTestButton = (Button) findViewById(MResource.getIdByName(this,"id", "AKeyTest_button"));
		cashTestButton = (Button) findViewById(MResource.getIdByName(this,"id", "cashTest_button"));
		hardwareTestButton = (Button) findViewById(MResource.getIdByName(this,"id",
				"hardwareTest_button"));
		networkTestButton = (Button) findViewById(MResource.getIdByName(this,"id",
				"networkTest_button"));
		cashierButton = (Button) findViewById(R.id.cashier_button);
		titleBackButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		titleHelpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.test_akeyTest));
		titleHelpButton.setText(getString(R.string.pos_test_completed));
		memberButton = (Button) findViewById(R.id.member_button);
		upgradeButton = (Button) findViewById(R.id.upgrade_button);
		pressTestLayout = (LinearLayout)findViewById(R.id.show_press_test);
		backupButton = (Button) findViewById(R.id.backup_button);
		cloudButton = (Button) findViewById(R.id.cloud_button);
	}

	/**
	 * 给各个控件加监听器
	 */
	private void bindListeners() {
		// 按钮触发监听事件
		aKeyTestButton.setOnClickListener(reloadDataFirstListener);
		upgradeButton.setOnClickListener(upgradeListener);
		cashTestButton.setOnClickListener(cashTestListener);
		hardwareTestButton.setOnClickListener(hardwareTestListener);
		networkTestButton.setOnClickListener(uploadListener);
		titleBackButton.setOnClickListener(backListener);
		titleHelpButton.setOnClickListener(helpListener);
		cashierButton.setOnClickListener(cashierListener);
		memberButton.setOnClickListener(memberListener);
		backupButton.setOnClickListener(backupListener);
		cloudButton.setOnClickListener(cloudListener);
	}

	// 返回监听器
	View.OnClickListener backListener = new BackClickListener(this);

	View.OnClickListener helpListener = new HelpClickListener(this);

	View.OnClickListener upgradeListener = new ResetClickListener(this);

	View.OnClickListener backupListener = new BackupClickListener(this);

	View.OnClickListener cloudListener = new CloudClickListener(this);

	View.OnClickListener memberListener = new ChargeTestClickListener(this);

	View.OnClickListener cashierListener = new DataOperationTestClickListener(this);

	View.OnClickListener cashTestListener = new ReloadDataClickListener(this);

	View.OnClickListener hardwareTestListener = new PrinterTestClickListener(this);

	/**
	 * Field initializers like this one run during construction, before onCreate, so every handler
	 * and listener already exists when bindListeners attaches them.
	 */
	Handler timerHandler = new TimerHandler(this);

	View.OnClickListener uploadListener = new UploadClickListener(this);

	/**
	 * Minutes counted by the clock tick during a type 1 run; compared with totalCount to end the
	 * run.
	 */
	int completedCount = 0;
	/**
	 * Steps finished so far; it drives the progress bar, the result log and the averages.
	 */
	int processedCount = 0;
	/**
	 * Successful steps; finishTest divides it by processedCount for the success percentage.
	 */
	int successCount = 0;
	long startTime;
	long rangeStartTime;
	/**
	 * Start of the current step in milliseconds; onRecordDone subtracts it from the current time
	 * to get the step's duration.
	 */
	long stepStartMillis = 0L;
	long totalStepMillis = 0L;
	/**
	 * Number of minutes for a type 1 run, otherwise the number of steps; it also becomes the
	 * progress bar maximum.
	 */
	int totalCount = 60;
	int recordCount = 10000;
	boolean loginOk = false;
	/**
	 * Lazily filled by initPaddings; appendTruncated reads it, so initPaddings must run first.
	 */
	String[] paddings;
	String deviceId;
	long shopId;
	String shopName;
	TableRow jgTimeRow;
	/**
	 * Sample order groups and account groups; buildReceipt reads the single group copied into
	 * receiptRows and accountRows.
	 */
	public ArrayList<ArrayList<HashMap<String, Object>>> objectRowGroups = new ArrayList<ArrayList<HashMap<String, Object>>>();
	public ArrayList<ArrayList<HashMap<String, String>>> stringRowGroups = new ArrayList<ArrayList<HashMap<String, String>>>();
	ArrayList<HashMap<String, Object>> receiptRows = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, String>> accountRows = new ArrayList<HashMap<String, String>>();
	/**
	 * Set by buildReceipt to "-" for every transaction type except "100001", and put in front of
	 * quantities and amounts.
	 */
	private String signPrefix = "";
	private String companyInfo = "示例·云POS\n400-000-0000\nhttp://dn.example";
	int receiptCopies = 1;
	PromotionCalculator posSettings = null;
	String receiptHeader = null;
	String receiptBody = null;
	String receiptFooter = null;
	String emptyText = "";
	/**
	 * Receipt totals rebuilt from zero on each buildReceipt call.
	 */
	double receivedTotal = 0.0D;
	double discountTotal = 0.0D;
	double originalTotal = 0.0D;
	String receivableLabel = "应收";
	String bankCardLabel = "银行卡";
	double consumedSum = 0.0D;
	double chargedSum = 0.0D;
	/**
	 * Expected record counts and checked counts per document kind, used when the generated data is
	 * compared.
	 */
	int chargeDocRecords = 0;
	int productDocRecords = 12;
	int accountDocRecords = 2;
	int checkedAccountDocRecords = 0;
	int checkedChargeDocRecords = 0;
	int checkedProductDocRecords = 0;
	boolean initialized = false;
	SpannableStringBuilder receiptText = new SpannableStringBuilder();
	EditText uploadStartView;
	EditText uploadSuccView;
	EditText uploadEndView;
	EditText uploadTotalView;
	EditText uploadProgressView;
	EditText uploadMinView;
	EditText uploadNumView;
	EditText uploadAverageView;
	EditText jgTimeView;
	TextView uploadNowView;
	TextView resultView;
	TextView uploadMinTitleView;
	TextView progressTextView;
	Button uploadStopButton;
	Button uploadButton;
	LinearLayout pressTestLayout;
	LinearLayout uploadResultLayout;
	ProgressBar uploadProgressBar;
	Spinner typeSpinner;
	TableRow progressRow;
	CheckBox useOssCheckBox;
	TextView useOssTextView;

	ArrayList<HashMap<String, Object>> backupList;
	com.ixsalia.network.ResultHandler uploadCallback;
	com.ixsalia.network.ResultHandler downloadCallback;
	long startTimeMillis;
	long endTimeMillis;

	private boolean finishedFlag = false;

	/**
	 * Prepares the stress-test panel for one mode: hides the result text, binds the upload views
	 * and their buttons, fills the type spinner, and registers the minute-tick receiver.
	 */
	void initMode(int testMode) {

		this.setResultVisible(false);

		this.mode = testMode;

		this.dataDirPath = "/data/data/" + getPackageName() + "/";

		this.bindUploadViews();
		this.bindUploadListeners();

		this.initTypeSpinner();

		// The null check keeps repeated calls from registering a second receiver; the system sends
		// TIME_TICK once a minute, which drives updateClock.
		if (this.timeTickReceiver == null) {
			this.timeTickReceiver = new TimeTickReceiver();
			this.timeTickFilter = new IntentFilter();
			this.timeTickFilter.addAction("android.intent.action.TIME_TICK");
			registerReceiver(this.timeTickReceiver, this.timeTickFilter);
		}

	}

	/**
	 * Builds the printable receipt from receiptRows and stores it in receiptHeader, receiptBody,
	 * receiptFooter and the per-width texts; receiptRows and accountRows must each hold at least
	 * one row, and every row needs fAmount and fOriginalAmount as numeric strings.
	 */
	final void buildReceipt() {
		// Synchronized on the activity so a concurrent call cannot interleave its writes to the
		// shared totals and text fields.
		synchronized (this) {
			HashMap<String, Object> topRow = receiptRows.get(0);
			String orderNo = (String) topRow.get("sOrderNo");
			String buyer = "";
			if (topRow.get("sBPartnerContact") != null) {
				buyer = new StringBuilder(String.valueOf(buyer)).append(
						topRow.get("sBPartnerContact").toString()).toString();
			}
			if (topRow.get("sBPartnerMobile") != null) {
				buyer = new StringBuilder(String.valueOf(buyer)).append(
						topRow.get("sBPartnerMobile").toString()).toString();
			}
			// Only transaction type "100001" prints unsigned figures; any other type prints them
			// negated.
			if (!"100001".equals(topRow.get("nProductTransacType"))) {
				signPrefix = "-";
			}
			if ("100001".equals(topRow.get("nProductTransacType"))) {
				signPrefix = "";
			}
			receivedTotal = 0.0D;
			discountTotal = 0.0D;
			originalTotal = 0.0D;
			for (int i = 0; i < receiptRows.size(); i++){
				receivedTotal += Double.parseDouble((String) receiptRows
						.get(i).get("fAmount"));
				originalTotal += Double.parseDouble((String) receiptRows
						.get(i).get("fOriginalAmount"));
			}

			// Example: original amounts 100 and received 92.5 give a discount of 7.5.
			discountTotal = originalTotal - receivedTotal;
			// Change is the first row's receivable minus the received total; a receivable of 100
			// against 92.5 received gives 7.5.
			String odds = String
					.valueOf(Double.valueOf(
							receiptRows.get(0).get("fReceivable").toString())
							.doubleValue() - receivedTotal);
			SettingsStore printSettings = new SettingsStore(this);
			printSettings
					.setTransactionType(topRow.get("nProductTransacType").toString());
			// On 58mm paper the name column shrinks to 8 columns and each product name gets its
			// own line.
			boolean spaceTab = "58mm".equals(printSettings
					.getPrintPaperWidth());
			paperSize = printSettings
					.getPaperSize();
			paperSizeSecond = printSettings
					.getSecondPaperSize();

			StringBuffer buffer58 = null;
			StringBuffer buffer80 = null;
			// Exactly one buffer comes from the first paper size; the dual-paper check adds the
			// other only when the second size differs.
			if ("58mm".equals(paperSize))
				buffer58 = new StringBuffer();
			else
				buffer80 = new StringBuffer();

			if (dualPaper)
				if ("58mm".equals(paperSizeSecond)) {
					if (buffer58 == null)
						buffer58 = new StringBuffer();
				} else if (buffer80 == null)
					buffer80 = new StringBuffer();

			// The header goes to receiptHeader only; the per-width buffers receive just a divider
			// line.
			StringBuffer buffer = new StringBuffer();
			buffer.append(
					getString(R.string.order_no)).append(
					orderNo);
			buffer.append("\n"
					+ getString(R.string.pos_member_title)
					+ "：")
					.append(buyer);
			buffer.append("\n"
					+ getString(R.string.receipt_staff_title))
					.append(topRow.get("sUserPhone"));
			buffer.append("\n");
			if (buffer58 != null)
				buffer58.append("--------------------\n");
			if (buffer80 != null)
				buffer80.append("--------------------\n");
			receiptHeader = buffer.toString();

			printSettings.close();

			StringBuffer sellBuffer = new StringBuffer();
			// Left column width: 24 columns normally, 8 on 58mm paper.
			int leftWidth = 24;
			if (spaceTab)
				leftWidth = 8;
			// appendTruncated indexes paddings, so it is filled before the first call.
			if (paddings == null)
				initPaddings();
			sellBuffer = appendTruncated(
					getString(R.string.receipt_product_name),
					leftWidth, sellBuffer);
			sellBuffer
					.append(new StringBuilder(
					String.valueOf(getString(R.string.pos_quantity_title)))
					.append(" ")
					.append(
							getString(R.string.receipt_price_name)).append("   ")

					.append(getString(R.string.pos_pay_amount_title))
							.append("\n")
					.toString());

			if (buffer58 != null) {
				buffer58 = appendTruncated(
						getString(R.string.receipt_product_name),
						24, buffer58);
				buffer58.append(new StringBuilder(
						String.valueOf(getString(R.string.pos_quantity_title))).append("\n")
						.toString());
			}

			if (buffer80 != null) {
				buffer80 = appendTruncated(
						getString(R.string.receipt_product_name),
						40, buffer80);
				buffer80.append(new StringBuilder(
						String.valueOf(getString(R.string.pos_quantity_title))).append("\n")
						.toString());
			}

			for (int k = 0; k < receiptRows.size(); k++)
				System.out.println(receiptRows.get(k));
			// Each row is also added to receiptRowList, which is not cleared here, so repeated
			// calls keep adding the same rows.
			for (int k = 0; k < receiptRows.size(); k++) {
				receiptRowList.add(receiptRows.get(k));
				// A row with a taste value prints as the name followed by the taste in square
				// brackets; otherwise only the name is shown.
				String orderLine = (String) receiptRows
						.get(k).get("taste") == null ? (String) receiptRows
						.get(k).get("sProductName")
						: new StringBuilder(
								String.valueOf(
										(String) receiptRows
												.get(k).get("sProductName")))
								.append("[")
								.append((String) receiptRows
										.get(k).get("taste")).append("]")
								.toString();

				// On narrow paper the name is followed by a newline and 8 spaces, so the quantity
				// lines up under the 8-column name heading.
				if (spaceTab) {
					sellBuffer.append(orderLine).append("\n        ");
				} else {
					sellBuffer = appendPadded(orderLine, leftWidth, sellBuffer);
				}
				// Quantity and unit price each take 8 columns; the amount follows without padding
				// and ends the line.
				sellBuffer = appendTruncated(
						new StringBuilder(String.valueOf(signPrefix)).append((String) receiptRows
								.get(k).get("nProductQty")).toString(),
						8, sellBuffer);

				sellBuffer = appendTruncated(
						(String) receiptRows.get(k)
								.get("fOriginalPrice"), 8, sellBuffer);
				sellBuffer.append(
						new StringBuilder(String.valueOf(signPrefix)).append(

								(String) receiptRows.get(k)
										.get("fAmount")).toString())

						.append("\n");

				if (buffer58 != null) {
					buffer58 = appendPadded(orderLine, 24, buffer58);
					buffer58.append(
							new StringBuilder(String
									.valueOf((String) receiptRows
											.get(k).get("nProductQty")))
									.append("\n")
									.toString())

					;
				}

				if (buffer80 != null) {
					buffer80 = appendPadded(orderLine, 40, buffer80);
					buffer80.append(
							new StringBuilder(String
									.valueOf((String) receiptRows
											.get(k).get("nProductQty")))
									.append("\n")
									.toString())

					;
				}

			}

			if (buffer58 != null) {
				receipt58Text = buffer58.toString();
			}

			if (buffer80 != null) {
				receipt80Text = buffer80.toString();
			}
			receiptBody = sellBuffer.toString();

			// The same buffer is reused for the footer after the body text has been saved.
			sellBuffer.setLength(0);
			sellBuffer = appendTruncated(
					new StringBuilder(String
							.valueOf(getString(R.string.pos_pay_amount_title))).append(":")
							.toString(), leftWidth, sellBuffer);
			sellBuffer
					.append(
							new StringBuilder(String.valueOf(signPrefix)).append(

									NumberUtil.formatDecimal(
											originalTotal,
											PosSettings.decimalPlaces)).toString())

					.append("\n");

			sellBuffer = appendTruncated(
						new StringBuilder(String.valueOf(
								getString(R.string.pos_pay_discount_title))).append(":")
								.toString(), leftWidth, sellBuffer);
				sellBuffer
						.append(
								new StringBuilder(
										String.valueOf(signPrefix)).append(

										NumberUtil.formatDecimal(
												discountTotal,
												PosSettings.decimalPlaces))
										.toString()

										).append("\n");
			sellBuffer = appendTruncated(
					new StringBuilder(String.valueOf(receivableLabel)).append(":")
							.toString(), leftWidth, sellBuffer);
			sellBuffer
					.append(
							new StringBuilder(String.valueOf(signPrefix)).append(

									NumberUtil.formatDecimal(
											receivedTotal,
											PosSettings.decimalPlaces)).toString()

									).append("\n");

			// The payment line is labelled with the first account's name and shows the first row's
			// receivable.
			sellBuffer = appendTruncated(
					new StringBuilder(String
							.valueOf(accountRows.get(0).get("sAccountName")
									.toString())).append(":").toString(),
					leftWidth, sellBuffer);
			sellBuffer
					.append(
							new StringBuilder(
									String.valueOf(signPrefix)).append(

									NumberUtil.formatDecimalText(
											receiptRows.get(0)
													.get("fReceivable")
													.toString(),
											PosSettings.decimalPlaces))
									.toString()

									).append("\n");
			sellBuffer = appendTruncated(
					new StringBuilder(String.valueOf(
							getString(R.string.pos_pay_odd_change_title))).append(":")
							.toString(), leftWidth, sellBuffer);
			sellBuffer
					.append(
							new StringBuilder(String.valueOf(signPrefix)).append(

									NumberUtil.formatDecimalText(odds,
											PosSettings.decimalPlaces)).toString())
					.append("\n");
			receiptFooter = sellBuffer.toString();

		}
	}

	String[] testTypeNames;

	/**
	 * Looks up the stress-test views by id and shows the checkbox and its label; must run before
	 * initTypeSpinner and bindUploadListeners, which use these fields.
	 */
	public void bindUploadViews() {

		useOssCheckBox = (CheckBox) findViewById(R.id.bUseOss);
		useOssTextView = (TextView) findViewById(R.id.bUseOssTv);
		useOssCheckBox.setVisibility(View.VISIBLE);
		useOssTextView.setVisibility(View.VISIBLE);

		uploadStartView = (EditText) findViewById(R.id.upload_start);
		uploadEndView = (EditText) findViewById(R.id.upload_end);
		uploadStopButton = (Button) findViewById(R.id.upload_stop);
		uploadSuccView = (EditText) findViewById(R.id.upload_succ);
		uploadTotalView = (EditText) findViewById(R.id.upload_totle);
		uploadProgressView = (EditText) findViewById(R.id.upload_pro);
		uploadMinView = (EditText) findViewById(R.id.upload_min);
		uploadNumView = (EditText) findViewById(R.id.upload_num);
		uploadAverageView = (EditText) findViewById(R.id.upload_average);
		uploadNowView = (TextView) findViewById(R.id.upload_now);
		resultView = (TextView) findViewById(R.id.tv_result);
		uploadMinTitleView = (TextView) findViewById(R.id.upload_min_title);
		progressTextView = (TextView) findViewById(R.id.tv_progress);
		uploadButton = (Button) findViewById(R.id.upload_btn);
		uploadResultLayout = (LinearLayout) findViewById(R.id.upload_result);
		uploadProgressBar = (ProgressBar) findViewById(R.id.upload_progress);
		progressRow = (TableRow) findViewById(R.id.show_progress);
		jgTimeRow = (TableRow) findViewById(R.id.show_jg_time);
		jgTimeView = (EditText) findViewById(R.id.jg_time);
		typeSpinner = (Spinner) findViewById(R.id.sel_type);
	}

	public void bindUploadListeners() {
		uploadButton.setOnClickListener(startListener);
		uploadStopButton.setOnClickListener(stopListener);
	}

	/**
	 * Both modes read device id, shop id and shop name from the settings store and set the same
	 * start times; they differ in spinner labels, selection listener, and the backup mode's
	 * default counts of 100 and 1000.
	 */
	public void initTypeSpinner() {
		if (this.mode == MODE_UPLOAD) {
			SettingsStore settings = new SettingsStore(
					this);
			this.deviceId = settings.getDeviceId();
			// Long.parseLong throws NumberFormatException if the stored shop id is not a number.
			this.shopId = Long.parseLong(settings.getShopId());
			this.shopName = settings.getShopName();

			settings.close();

			this.startTime = System.currentTimeMillis();
			// 25920 × 100000 = 2,592,000,000 ms, which is 30 days before the start time.
			this.rangeStartTime = this.startTime - 25920L * 100000L;

			this.uploadResultLayout.setVisibility(View.GONE);
			this.progressRow.setVisibility(View.GONE);

			this.updateClock();

			// Five upload-mode test types; the listener maps the chosen position to testType
			// values 1 to 5.
			this.testTypeNames = new String[] { "多人请求云服务处理", "上传平均时长",
					"商品下载平均时长", "会员下载平均时长", "多账号登陆上传下载" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, testTypeNames);
			this.typeSpinner.setAdapter(adapter);
			this.typeSpinner.setOnItemSelectedListener(new TestTypeSelectedListener(this));
		} else {
			this.uploadMinView.setText("100");
			this.uploadNumView.setText("1000");

			SettingsStore settings = new SettingsStore(
					this);
			this.deviceId = settings.getDeviceId();
			this.shopId = Long.parseLong(settings.getShopId());
			this.shopName = settings.getShopName();

			settings.close();

			this.startTime = System.currentTimeMillis();
			this.rangeStartTime = this.startTime - 25920L * 100000L;

			this.uploadResultLayout.setVisibility(View.GONE);
			this.progressRow.setVisibility(View.GONE);

			this.updateClock();

			this.testTypeNames = new String[] { "数据备份效率", "数据恢复效率", "自动数据备份效率",
					"自动备份数据恢复效率" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, testTypeNames);
			this.typeSpinner.setAdapter(adapter);
			this.typeSpinner
					.setOnItemSelectedListener(new TestTypeSelectedListener2(this));
		}
	}

	long totalCostMillis = 0L;
	long backupStartMillis = 0L;
	int mode = 0;
	String dataDirPath;
	String dataDirSuffix;
	long intervalMillis = 15000L;
	private final static int MODE_UPLOAD = 1;
	boolean testRunning = false;

	/**
	 * Starts the data-preparation step for the current test type; every path ends by sending
	 * what=1 to postHandler, directly or from the worker thread.
	 */
	private void startTestThread(final Handler postHandler) {
		if (this.mode == MODE_UPLOAD) {
			long start = System.currentTimeMillis();
			this.showProgressDialog("正在创建测试数据");

			switch (this.testType) {
			case 1:
			case 2:
				new AccountDocResetThread(this, postHandler).start();
				break;
			case 3: {
				new ProductResetThread(this, postHandler).start();
				break;
			}
			case 4: {
				new BPartnerResetThread(this, postHandler).start();
				// The cached database reference is dropped so the next getDatabase call opens a
				// new connection.
				this.database = null;
				break;
			}
			// Type 5 needs no generated data, so the handler is told at once that preparation is
			// finished.
			case 5: {
				Message msg = new Message();
				msg.what = 1;
				postHandler.sendMessage(msg);
				break;
			}
			}
		} else {
			// In backup mode only types 1 and 3 create data first; the restore types go straight
			// to the handler.
			if ((this.testType == 1) || (this.testType == 3)) {
				// 创建测试数据
				this.showProgressDialog("正在创建测试数据");
				new AccountDocResetTimedThread(this, postHandler).start();
			} else {
				Message msg = new Message();
				msg.what = 1;
				postHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Does nothing once testRunning is false, which is how a stop request ends the loop; each step
	 * gets a new handler for its mode.
	 */
	final void runNextStep() {
		if (this.mode == MODE_UPLOAD) {
			if (this.testRunning) {
				new ActivityHelper().prepare(this);
				this.startTestThread(new StepCompleteHandler(this));
				if (this.testType == 1) {
					this.progressTextView.setText("正在处理" + this.completedCount + "/"
							+ this.totalCount);
				}
			}
		} else if (this.testRunning) {
			new ActivityHelper().prepare(this);
			this.startTestThread(new FinishHandler(this));
		}
	}

	/**
	 * Records one finished step: the counter, progress text and bar, and a result log line with
	 * the step's duration.
	 */
	final void onRecordDone() {
		this.processedCount += 1;
		this.uploadTotalView.setText(new StringBuilder().append(this.processedCount).toString());
		this.progressTextView.setText("正在处理" + this.processedCount + "/"
				+ this.totalCount);
		this.uploadProgressBar.setProgress(this.processedCount);

		long now = System.currentTimeMillis();
		// Elapsed time is measured from stepStartMillis, so the step's start must be stored there
		// before this runs.
		long elapsed = now - this.stepStartMillis;
		this.totalStepMillis += elapsed;
		String method = "";

		// Type 5 logs the account used and a tick or cross from loginOk; the other types log a
		// generic data entry.
		if (this.testType == 5) {
			method = "账号：" + this.testAccount + "（密码" + this.testPassword + "）"
					+ (this.loginOk ? "√" : "×");
		} else {
			method = "数据";
		}

		this.resultView.setText(this.resultView.getText() + "\n第"
				+ this.processedCount + "个" + method + ",处理时长:" + elapsed
				+ "毫秒" + "\n");
	}

	/**
	 * Loop control: type 1 ignores the step count and ends only when testRunning is false, since
	 * the clock decides its length; the other types stop after totalCount steps.
	 */
	final void checkFinished() {
		Log.e("nTotles", "nTotles::" + this.processedCount + ":nMin:"
				+ this.totalCount);
		if (((this.testType != 1) && (this.processedCount == this.totalCount)) 
				|| (!this.testRunning)) {
			this.finishTest();
		} else {
			this.runNextStep();
		}
	}

	/**
	 * Writes the final figures, makes the spinner and start button usable again, and clears
	 * testRunning; the early return makes a second call harmless.
	 */
	final void finishTest() {
		if (this.mode == MODE_UPLOAD) {
			if (!this.testRunning) {
				return;
			}

			this.typeSpinner.setClickable(true);
			this.progressRow.setVisibility(View.GONE);
			// Integer percentage, e.g. 45 successes of 60 steps gives 4500 / 60 = 75%; zero steps
			// shows 0.
			this.uploadProgressView.setText(new StringBuilder()
					.append(this.processedCount == 0 ? 0 : this.successCount * 100 / this.processedCount).append("%").toString());

			// Divides by the number shown in the total field, which onRecordDone keeps equal to
			// processedCount.
			this.uploadAverageView
					.setText(new StringBuilder()
							.append(this.processedCount == 0 ? 0 : (this.totalStepMillis / Long
									.parseLong(this.uploadTotalView.getText()
											.toString()))).append("毫秒")
							.toString());

			this.testRunning = false;
			this.uploadButton.setClickable(true);
		} else {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
			if (!this.testRunning) {
				return;
			}

			this.typeSpinner.setClickable(true);
			this.progressRow.setVisibility(View.GONE);

			this.uploadProgressView.setText(TextUtil.formatPercent(
					this.successCount, this.processedCount));

			// Floating-point division, so zero processed steps gives NaN or Infinity instead of an
			// exception.
			double average = (double) this.totalCostMillis
					/ this.processedCount;

			this.uploadAverageView.setText(new StringBuilder()
					.append(average).append("毫秒").toString());

			this.testRunning = false;
			this.uploadButton.setClickable(true);
		}

		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Counts display columns: a character whose hex code has four digits (0x1000 and above) counts
	 * as 2, anything lower as 1. Example: a character at 0x4E2D gives "4e2d", so 2 columns; 'A'
	 * gives "41", so 1. Null counts as 0.
	 */
	public int textWidth(String str) {
		int length = 0;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				String charString = Integer.toHexString(str.charAt(i));

				if (charString.length() == 4) {
					length += 2;
				} else {
					length++;
				}
			}

		}

		return length;
	}

	/**
	 * Entry n-1 holds n spaces, so paddings[remaining - 1] pads by exactly remaining columns, up
	 * to 24.
	 */
	private void initPaddings() {
		this.paddings = new String[24];
		this.paddings[0] = " ";
		this.paddings[1] = "  ";
		this.paddings[2] = "   ";
		this.paddings[3] = "    ";
		this.paddings[4] = "     ";
		this.paddings[5] = "      ";
		this.paddings[6] = "       ";
		this.paddings[7] = "        ";
		this.paddings[8] = "         ";
		this.paddings[9] = "          ";
		this.paddings[10] = "           ";
		this.paddings[11] = "            ";
		this.paddings[12] = "             ";
		this.paddings[13] = "              ";
		this.paddings[14] = "               ";
		this.paddings[15] = "                ";
		this.paddings[16] = "                 ";
		this.paddings[17] = "                  ";
		this.paddings[18] = "                   ";
		this.paddings[19] = "                    ";
		this.paddings[20] = "                     ";
		this.paddings[21] = "                      ";
		this.paddings[22] = "                       ";
		this.paddings[23] = "                        ";
	}

	/**
	 * Appends text then fills with spaces up to minWidth columns; e.g. width 3 in a 24-column
	 * field adds 21 spaces. Text wider than minWidth is kept whole and followed by a newline and
	 * minWidth spaces, so the next column stays aligned on the new line.
	 */
	private StringBuffer appendPadded(String text, int minWidth,
			StringBuffer buffer) {
		int width = textWidth(text);
		int remaining = minWidth - width;
		if (width <= minWidth) {
			buffer.append(text);
			for (int i = remaining; i > 0; i--) {
				buffer.append(" ");
			}
		} else {
			buffer.append(text);
			buffer.append("\n");
			for (int i = minWidth; i > 0; i--) {
				buffer.append(" ");
			}
		}
		return buffer;
	}

	/**
	 * Like appendPadded, but text wider than minWidth is cut and ends with ".". Example with
	 * minWidth 8: "ABCDEFGHIJ" keeps A to G (7 columns) plus ".", 8 columns in all; four-digit-hex
	 * characters add 2 each, so their sums run 2, 4, 6, 8 and the fourth is still appended before
	 * the break, giving 9 columns with the dot.
	 */
	public StringBuffer appendTruncated(String text, int minWidth,
			StringBuffer buffer) {
		String hexValue = null;
		int sum = 0;
		int textLength = textWidth(text);
		int remaining = minWidth - textLength;

		if (textLength <= minWidth) {
			buffer.append(text);
			// Gaps wider than the 24-entry table are first reduced with single spaces until the
			// table can supply the rest.
			for (; remaining > this.paddings.length; remaining--) {
				buffer.append(" ");
			}
			if (remaining > 0) {
				buffer.append(this.paddings[(remaining - 1)]);
			}
		} else {
			for (int i = 0; i < text.length(); i++) {
				int charValue = text.charAt(i);
				hexValue = Integer.toHexString(charValue);
				if (hexValue.length() == 4) {
					sum += 2;
				} else {
					sum += 1;
				}
				if (sum < minWidth - 1) {
					buffer.append((char) charValue);
				}

				if (sum == minWidth - 1) {
					buffer.append((char) charValue);
					break;
				}

				if (sum > minWidth - 1) {
					buffer.append((char) charValue);
					break;
				}

			}

			buffer.append(".");
		}

		return buffer;
	}

	/**
	 * Returns counts in a fixed order: index 0 orders, 1 products, 2 members.
	 */
	public int[] readDeviceCounts() {
		LocalDatabase localDatabase = new LocalDatabase(this);
		int[] countArray = new int[3];
		countArray[0] = localDatabase.getOrderCount();
		countArray[1] = localDatabase.getProductCount();
		countArray[2] = localDatabase.getMemberCount();
		localDatabase.close();
		return countArray;
	}

	/**
	 * Prunes old records for the saved shop, then stores the database's local number in the
	 * "settings" preferences.
	 */
	public void saveShopSettings() {
		new ActivityHelper().prepare(this);
		LocalDatabase localDatabase = new LocalDatabase(this);
		SharedPreferences preferences = this
				.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// A missing shop id defaults to -1, which skips pruning but still saves the local number.
		long shopId = Long.parseLong(preferences.getString("shop_id", "-1"));

		if (shopId > 0L) {
			long[] timeRange = localDatabase.getTimeRange(shopId);
			// Retention in days times MILLIS_PER_DAY; e.g. 10 days keeps data newer than newest −
			// 864,000,000 ms.
			long retentionPeriod = getRetentionPeriod() * MILLIS_PER_DAY;
			long endTime = timeRange[1] - retentionPeriod;
			// Deletes only when the cutoff falls after the oldest record, so short histories are
			// left whole.
			if (endTime > timeRange[0]) {
				localDatabase.deleteRange(shopId, timeRange[0], endTime);
			}
		}
		String localNumber = localDatabase.getLocalNumber();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(StartScreen.KEY_LOCAL_NUMBER, localNumber);
		editor.commit();
		localDatabase.close();
	}

	/**
	 * Retention period in days, defaulting to 10000 when unset; a non-numeric value makes
	 * parseLong throw.
	 */
	protected long getRetentionPeriod() {
		SharedPreferences preferences = this.getSharedPreferences(
				"com.ixsalia.milestone_preferences", Context.MODE_PRIVATE);
		return Long.parseLong(preferences.getString("cf_DataRetentionPeriod",
				"10000"));
	}

	/**
	 * Builds one random member plus a charge and a consume record as JSON and hands them to a
	 * background thread.
	 */
	public void createTestMembers() {

		JSONObject settingsJson = new JSONObject();
		String discountRate = "90";
		String initialAmount = "1000";
		if ((discountRate == null) || ("".equals(discountRate))) {
			discountRate = "100";
		}
		if ((initialAmount != null) && ("".equals(initialAmount))) {
		}
		// Math.random gives [0, 1), so the code ranges from 0 to 999999; two runs can repeat a
		// code.
		String memberCode = String.valueOf((int) (Math.random() * 1000000.0D));
		try {
			settingsJson.put("sNumber", memberCode);
			settingsJson.put("sBPartnerTypeName", "金卡");
			settingsJson.put("nBPartnerType", "1402975138612");
			settingsJson.put("fDiscount", discountRate);
			settingsJson.put("sContactMobilephone", "130000000");
			settingsJson.put("sName", "测试会员");
			settingsJson.put("fAmount", initialAmount);
			settingsJson.put("fPoints", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject cardInfoJson = new JSONObject();
		try {
			cardInfoJson.put("fChargeAmount", "100");
			cardInfoJson.put("fReceived", "100");
			cardInfoJson.put("sNumber", memberCode);
			// The charge raises the balance from 1000 to 1100 by 100.
			cardInfoJson.put("fAmount", "1100");
			cardInfoJson.put("fOldAmount", "1000");
			cardInfoJson.put("fNewAmount", "1100");
			cardInfoJson.put("nChargeType", "370004");
			// 充值
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject consumeJson = new JSONObject();
		try {
			consumeJson.put("fChargeAmount", "100");
			consumeJson.put("fReceived", "100");
			consumeJson.put("sNumber", memberCode);
			consumeJson.put("nChargeType", "370005");
			// 消费
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
		new Thread(new MemberCreateThread(this, settingsJson,
				jsonObjectList, cardInfoJson, consumeJson)).start();

	}

	/**
	 * Compares stored totals from the last 30 days with the expected sums: charges (370004)
	 * against chargedSum, reported as what 13 or 14, and consumption (370005) against consumedSum,
	 * reported as 15 or 16.
	 */
	public void verifyTotals() {

		String[] condition = new String[2];
		condition[0] = String
				.valueOf(System.currentTimeMillis() - 30 * MILLIS_PER_DAY);
		condition[1] = String.valueOf(System.currentTimeMillis());

		ArrayList<HashMap<String, Object>> consumeList = new ArrayList<HashMap<String, Object>>();
		BPartnerChargeDoc bPartnerDoc = new BPartnerChargeDoc(this);
		ArrayList<HashMap<String, Object>> list = bPartnerDoc
				.getDailyChargeSummary(condition, null, new String[] {
						"370004" }, null, "date");
		bPartnerDoc.release();
		double totalAmount = 0;
		for (int i = 0; i < list.size(); i++) {
			totalAmount += Double.valueOf(list.get(i).get("fReceivedAmount")
					.toString());
		}
		System.out.println("fReceived=" + this.consumedSum);
		System.out.println("totalAmount=" + totalAmount);
		// Exact double equality, so the summed values must match to the last bit.
		if (totalAmount == this.chargedSum) {
			Message msg = new Message();
			msg.what = 13;
			this.verifyHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 14;
			this.verifyHandler.sendMessage(msg);
		}
		ProductDocManager pDocManager = new ProductDocManager(this);
		consumeList = pDocManager.getDailyReport(condition, null, "370005", null,
				"date");
		double totalConmsumeAmount = 0;
		for (int i = 0; i < consumeList.size(); i++) {
			totalConmsumeAmount += Double.valueOf(consumeList.get(i)
					.get("fReceivedAmount").toString());
		}
		System.out.println("totalConmsumeAmount=" + totalConmsumeAmount);
		System.out
				.println("fMemberConsumeReceived=" + this.chargedSum);
		if (totalConmsumeAmount == this.consumedSum) {
			Message msg = new Message();
			msg.what = 15;
			this.verifyHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 16;
			this.verifyHandler.sendMessage(msg);
		}

	}

	Handler verifyHandler = new VerifyHandler(this);

	/**
	 * Checks the action before acting, since onReceive may be called for any intent that matches
	 * its filter.
	 */
	class TimeTickReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
				FactoryTest.this.updateClock();
			}
		}
	}

	/**
	 * 24 × 3600 × 1000 = 86,400,000 ms; the value fits in int, and multiplying by the long
	 * constant keeps later products in long.
	 */
	private static final long MILLIS_PER_DAY = 24 * 3600 * 1000;
	ProgressDialog progressDialog = null;
	
	/**
	 * One dialog is reused for the whole activity; each call resets it to a horizontal bar at 0
	 * with the new title.
	 */
	final void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setCancelable(true);
		progressDialog.setTitle(message);
		progressDialog.setMessage("waiting ……");
		progressDialog.show();
	}

	private TimeTickReceiver timeTickReceiver = null;
	private IntentFilter timeTickFilter = null;

	/**
	 * Runs on each minute tick: during a type 1 run it advances the minute count and ends the test
	 * at totalCount; in every case it refreshes the displayed current time.
	 */
	private void updateClock() {
		if (this.testRunning && (this.testType == 1)) {
			this.completedCount += 1;
			this.uploadProgressBar.setProgress(this.completedCount);
			if (this.completedCount == this.totalCount) {
				this.finishTest();
			}
		}
		this.uploadNowView.setText(DateUtil.formatDateMinute(new StringBuilder().append(System.currentTimeMillis()).toString()));
	}

	/**
	 * Account and password used by the login test type, also printed in the result log.
	 */
	String testAccount = "YOUR_ACCOUNT";
	String testPassword = "YOUR_PASSWORD";

	/**
	 * Selected test type, 1-based; onDestroy, startTestThread and the counters all branch on it.
	 */
	int testType = 1;

	Handler loggingHandler = new LoggingHandler(this);

	View.OnClickListener reloadDataFirstListener = new ReloadDataFirstClickListener(this);

	SQLiteDatabase database = null;

	/**
	 * Returns the cached connection or opens the app's "ixsalia.db"; without OPEN_READONLY the
	 * file is opened read-write.
	 */
	final SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;
		if (this.database != null) {
			db = this.database;
		} else {
			String path = "/data/data/" + getPackageName() + "/";
			String name = path + "ixsalia.db";
			try {
				this.database = SQLiteDatabase.openDatabase(name, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			} catch (Exception e) {
				this.database.close();
			}
			db = this.database;
		}
		return db;
	}


	/**
	 * Rows collected by buildReceipt across calls.
	 */
	ArrayList<HashMap<String, Object>> receiptRowList = new ArrayList<HashMap<String, Object>>();

	Handler resultHandler = new TestLogHandler(this);
	Handler errorHandler = new ResultHandler(this);

	Handler refreshHandler = new RefreshHandler(this);

	Handler finishHandler = new FinishHandler(this);

	Handler progressHandler = new ErrorHandler(this);

	/**
	 * Each call starts a new thread, so calls made while one is running overlap.
	 */
	final void startBackupTask() {
		new StartBackupThread(this).start();
	}

	final void startRestoreTask() {
		new StartRestoreThread(this).start();
	}

	View.OnClickListener startListener = new StartClickListener(this);
	boolean clearBeforeRun = true;

	/**
	 * Validates the user's numbers and starts a run; any parse failure shows a toast and returns
	 * without changing the counters.
	 */
	final void startUploadTest() {

		if (this.mode == MODE_UPLOAD) {
			// Whether the checkbox is ticked is read once per run.
			this.clearBeforeRun = this.useOssCheckBox.isChecked();
			try {
				this.totalCount = Integer.parseInt(this.uploadMinView.getText()
						.toString());
			} catch (Exception e) {
				Toast.makeText(this, "请正确设置间隔长度", 1000).show();
				return;
			}
			try {
				this.recordCount = Integer.parseInt(this.uploadNumView
						.getText().toString());
			} catch (Exception e) {
				Toast.makeText(this, "请正确设置生成记录数", 1000).show();
				return;
			}

			this.uploadProgressBar.setProgress(0);
			this.uploadProgressBar.setMax(this.totalCount);
			this.typeSpinner.setClickable(false);
			this.uploadButton.setClickable(false);

			this.completedCount = 0;
			this.processedCount = 0;
			this.successCount = 0;

			this.stepStartMillis = 0L;
			this.totalStepMillis = 0L;

			this.uploadResultLayout.setVisibility(View.VISIBLE);
			this.progressRow.setVisibility(View.VISIBLE);

			this.resultView.setText("");
			this.progressTextView.setText("准备处理");
			this.uploadProgressView.setText("");
			this.uploadAverageView.setText("");

			this.uploadProgressBar.setProgress(this.processedCount);

			this.testRunning = true;

			long startMillis = System.currentTimeMillis();
			// Planned end time shown to the user: totalCount minutes later, e.g. 60 gives
			// 3,600,000 ms.
			long endMillis = (System.currentTimeMillis() + this.totalCount * 60
					* 1000);

			this.uploadStartView.setText(DateUtil
					.formatDateTime(startMillis));
			this.uploadEndView
					.setText(DateUtil.formatDateTime(endMillis));

			this.uploadCallback = new UploadCallback(this);

			this.downloadCallback = new DownloadCallback(this);

			this.runNextStep();
		} else {
			// Backup types 1 and 2 use ".lq205" files, types 3 and 4 ".lq206".
			this.backupList = BackupFiles.listBackups(BackupFiles.getBackupDir(this),
					this.testType <= 2 ? ".lq205" : ".lq206", true);
			// Type 1 deletes the existing backups before the inputs below are checked, so a
			// rejected input still leaves them deleted.
			if (this.testType == 1) {
				for (int i = 0; i < this.backupList.size(); i++) {
					BackupFiles
							.deleteBackup(this.backupList.get(i).get("path").toString());
				}
			}

			this.backupStartMillis = System.currentTimeMillis();
			try {
				this.totalCount = Integer.parseInt(this.uploadMinView.getText()
						.toString());
			} catch (Exception e) {
				Toast.makeText(this, "请正确设置间隔长度", 1000).show();
				return;
			}

			try {
				// The interval is entered in seconds; e.g. 15 becomes 15000 ms.
				this.intervalMillis = Integer.parseInt(this.jgTimeView
						.getText().toString()) * 1000;
			} catch (Exception e) {
				Toast.makeText(this, "请正确设置间隔时间", 1000).show();
				return;
			}

			try {
				this.recordCount = Integer.parseInt(this.uploadNumView
						.getText().toString());
			} catch (Exception e) {
				Toast.makeText(this, "请正确设置生成记录数", 1000).show();
				return;
			}

			// Restore types need at least totalCount backups already present; otherwise nothing
			// starts.
			if (((this.testType == 2) || (this.testType == 4))
					&& (this.backupList.size() < this.totalCount)) {
				Toast.makeText(getBaseContext(), "请先备份好" + this.totalCount
						+ "个数据再恢复,当前" + this.backupList.size() + "个", Toast.LENGTH_SHORT).show();
			} else {
				this.uploadProgressBar.setProgress(0);
				this.uploadProgressBar.setMax(this.totalCount);
				this.typeSpinner.setClickable(false);
				this.uploadButton.setClickable(false);

				this.completedCount = 0;
				this.processedCount = 0;
				this.successCount = 0;

				this.totalCostMillis = 0L;

				this.uploadResultLayout.setVisibility(View.VISIBLE);
				this.progressRow.setVisibility(View.VISIBLE);

				this.resultView.setText("");
				this.progressTextView.setText("准备处理");
				this.uploadProgressView.setText("");
				this.uploadAverageView.setText("");

				this.uploadProgressBar.setProgress(this.processedCount);

				this.testRunning = true;

				long startMillis = System.currentTimeMillis();
				long endMillis = (System.currentTimeMillis() + this.totalCount
						* 60 * 1000);

				this.uploadStartView.setText(DateUtil
						.formatDateTime(startMillis));
				this.uploadEndView.setText(DateUtil
						.formatDateTime(endMillis));

				this.runNextStep();
			}
		}
	}

	View.OnClickListener stopListener = new StopClickListener(this);

	/**
	 * Switches between the stress-test panel and the plain result text so only one shows at a
	 * time.
	 */
	void setResultVisible(boolean isResultVisible) {

		if (isResultVisible) {
			pressTestLayout.setVisibility(View.GONE);
			testResultView.setVisibility(View.VISIBLE);
		} else {
			pressTestLayout.setVisibility(View.VISIBLE);
			testResultView.setVisibility(View.GONE);
		}
	}

	com.ixsalia.network.NetworkConnector networkClient = null;

	Handler stepHandler = new StepHandler(this);

}
