/*
 * Drives a repeated timing test of backups or restores on the local database. startTest checks the
 * inputs and resets the counters. Each run then goes from startTask to prepareData, which may
 * regenerate rows, then CompletionHandler, then BackupThread or RestoreThread, then
 * ProgressHandler, which times the run and calls startTask again until maxCount runs finish or
 * running is cleared. Worker threads and handlers share state through this activity's
 * package-private fields, and the handlers, created on the UI thread, update the views. A
 * minute-tick receiver refreshes the clock, and finishTest reports the success rate and the
 * average duration.
 */
package com.ixsalia.test.backup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.backup.BackupFiles;
import com.ixsalia.db.ActivityHelper;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class testBackUp extends Activity {

    /**
     * Only the minute-tick action refreshes the clock; any other intent is ignored.
     */
    private class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String timetick = "android.intent.action.TIME_TICK";
            if (intent.getAction().equals(timetick)) {
                refreshClock();
            }
        }

    }

    EditText startTimeInput;
    EditText endTimeInput;
    EditText totalCountInput;
    EditText successCountInput;
    EditText progressInput;
    EditText intervalMinutesInput;
    EditText intervalTimeInput;
    EditText recordCountInput;
    EditText averageTimeInput;

    TextView nowTimeView;
    TextView resultView;
    TextView intervalTitle;
    TextView progressLabel;

    LinearLayout resultLayout;
    ProgressBar progressBar;
    Spinner typeSpinner;
    TableRow progressRow;
    TableRow intervalRow;

    Button startButton;
    Button stopButton;

    /**
     * Created lazily by showProgress and reused. It stays null until a data-generation run first
     * shows it, which is why callers check it before dismissing.
     */
    ProgressDialog progressDialog = null;
    /**
     * Set by startTest and cleared by finishTest. startTask, ProgressHandler and refreshClock all
     * check it, so clearing it ends the loop.
     */
    boolean running = false;
    /**
     * Minutes elapsed in a running plain backup test, counted by refreshClock.
     */
    int tickCount = 0;
    /**
     * Runs finished so far, which is also the index of the next file to restore.
     */
    int processedCount = 0;
    int successCount = 0;

    /**
     * Number of runs, read from intervalMinutesInput. For a plain backup test it is also the
     * minute count that ends the test.
     */
    int maxCount = 100;
    /**
     * Rows TestDataThread inserts before each backup run.
     */
    int recordTotal = 1000;
    /* 是否自动 */
    boolean enabled = true;
    /**
     * Wait before each automatic backup, 15000 ms by default. startTest replaces it with the
     * seconds input times 1000.
     */
    long intervalMillis = 15 * 1000;

    /* 通过这个receiver获取 分钟级别更新 */
    private TimeTickReceiver timeTickReceiver = null;
    private IntentFilter receiverFilter = null;

    String shopId;
    String userId;
    long warehouseId;

    long currentTime;
    long rangeStart;
    /**
     * A value from 1 to 4, the 1-based position of the selected label in typeOptions: backup,
     * restore, automatic backup, restore of automatic backups.
     */
    int backupType = 1;
    /**
     * Set when the test starts; the base for the next automatic time shown by CompletionHandler.
     */
    long lastBackupTime = 0;
    /**
     * The handle cached by openDatabase. Code that closes it sets this back to null so the next
     * call reopens the file.
     */
    SQLiteDatabase database = null;
    /**
     * Written by the worker thread around the backup or restore call, and read by ProgressHandler
     * to time one run.
     */
    long opStartTime;
    long opEndTime;
    /**
     * Built during construction on the UI thread, so it is bound to the main looper and its
     * messages are handled there.
     */
    Handler progressHandler = new ProgressHandler(this);
    /**
     * Sum of all run durations, divided by processedCount in finishTest.
     */
    long totalElapsed = 0;

    View.OnClickListener startClickListener = new StartClickListener(this);
    View.OnClickListener stopClickListener = new StopClickListener(this);

    /**
     * Files listed at start; RestoreThread reads each entry's name key, and startTest's deletion
     * reads its path key.
     */
    ArrayList<HashMap<String, Object>> backupFiles;


    PendingIntent alarmIntent = null;
    AlarmManager alarmManager = null;

    String[] typeOptions;

    private void prepareData(Handler handler) {
        // Backup types regenerate rows on a worker thread first. Restore types need no fresh rows,
        // so what 1 is sent at once and the handler starts the restore straight away.
        if (backupType == 1 || backupType == 3) {
            showProgress("正在创建测试数据");
            TestDataThread thread = new TestDataThread(this, handler);
            thread.start();
        } else {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * The horizontal dialog is built once. Each call only changes the title, resets the message
     * and shows the dialog again.
     */
    void showProgress(String tips) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(true);
        }
        progressDialog.setTitle(tips);
        progressDialog.setMessage("waiting ……");
        progressDialog.show();
    }

    private void refreshClock() {
        // In a running plain backup test, the bar counts minutes. For example, maxCount 100 ends
        // the test at the 100th tick.
        if (running && backupType == 1) {
            tickCount++;
            progressBar.setProgress(tickCount);
            if (tickCount == maxCount) {
                finishTest();
            }
        }
        nowTimeView.setText(DateUtil.formatDateMinute(System.currentTimeMillis()
                + ""));
    }

    /**
     * Returns the cached handle if there is one; otherwise it opens the app's ixsalia.db without
     * localized collators. If the open throws, the exception is swallowed and the field stays
     * null, so null is returned.
     */
    final SQLiteDatabase openDatabase() {
        if (database != null)
            return database;
        String databasePath = "/data/data/" + getPackageName() + "/";
        String databaseFilename = databasePath + "ixsalia.db";
        try {
            database = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            if (database != null)
                database.close();
        }
        return database;
    }

    final void startRestore() {
        new RestoreThread(this).start();
    }

    final void startBackup() {
        new BackupThread(this).start();
    }

    /**
     * Does nothing once running is cleared. ProgressHandler calls it after each result, which
     * forms the run loop.
     */
    final void startTask() {
        if (running) {
            new ActivityHelper().init(this);
            prepareData(new CompletionHandler(this));
        }
    }

    final void startTest() {
        // Automatic types use .lq206 files, the others .lq205.
        backupFiles = BackupFiles.listFiles(BackupFiles.getBackupDir(this), backupType > 2 ? ".lq206" : ".lq205", true);
        // A plain backup test deletes all earlier files first. This happens before the inputs are
        // checked, so it runs even when a check below rejects the start.
        if (backupType == 1) {
            for (int i = 0; i < backupFiles.size(); i++) {
                BackupFiles.deleteFile(backupFiles.get(i).get("path").toString());
            }
        }
        lastBackupTime = System.currentTimeMillis();

        // Each parse failure shows a toast and returns before running is set, so the test does not
        // start. Values parsed before the failure remain stored.
        try {
            maxCount = Integer.parseInt(intervalMinutesInput.getText()
                    .toString());
        } catch (Exception e) {
            Toast.makeText(this, "请正确设置间隔长度", 1000).show();
            return;
        }

        try {
            intervalMillis = Integer.parseInt(intervalTimeInput.getText()
                    .toString()) * 1000;
        } catch (Exception e) {
            Toast.makeText(this, "请正确设置间隔时间", 1000).show();
            return;
        }

        try {
            recordTotal = Integer.parseInt(recordCountInput.getText()
                    .toString());
        } catch (Exception e) {
            Toast.makeText(this, "请正确设置生成记录数", 1000).show();
            return;
        }

        // Restore run n uses list entry n, so at least maxCount files are needed. For example, 5
        // files with maxCount 10 refuses the start.
        if (backupType == 2 || backupType == 4) {
            if (backupFiles.size() < maxCount) {
                Toast.makeText(getBaseContext(),
                        "请先备份好" + maxCount + "个数据再恢复,当前"
                                + backupFiles.size() + "个", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }

        progressBar.setProgress(0);
        progressBar.setMax(maxCount);
        // Locking the spinner and start button keeps the type from changing mid-test and blocks a
        // second start.
        typeSpinner.setClickable(false);
        startButton.setClickable(false);
        tickCount = 0;
        processedCount = 0;
        successCount = 0;
        totalElapsed = 0;
        resultLayout.setVisibility(View.VISIBLE);
        progressRow.setVisibility(View.VISIBLE);
        resultView.setText("");
        progressLabel.setText("准备处理");
        progressInput.setText("");
        averageTimeInput.setText("");
        progressBar.setProgress(processedCount);
        running = true;
        long now = System.currentTimeMillis();
        // The estimate assumes one run per minute, so maxCount 100 puts the end 100 minutes from
        // now.
        long end = System.currentTimeMillis() + maxCount * 60 * 1000;
        startTimeInput.setText(DateUtil.formatDateTime(now));
        endTimeInput.setText(DateUtil.formatDateTime(end));
        startTask();
    }

    /**
     * Can be called more than once: the dialog is always dismissed, but results and controls are
     * updated only while running is still set.
     */
    final void finishTest() {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (running) {
            typeSpinner.setClickable(true);
            progressRow.setVisibility(View.GONE);
            progressInput.setText(TextUtil.formatPercent(successCount,
                    processedCount));
            // Floating division, so 1500 ms over 3 runs gives 500.0. With no runs finished, 0/0
            // gives NaN.
            double avg = (double) totalElapsed / processedCount;
            averageTimeInput.setText(new StringBuilder(String.valueOf(avg))
                    .append("毫秒").toString());
            running = false;
            startButton.setClickable(true);
        }
    }

    /**
     * Must run before bindListeners and initDefaults, which use these view fields.
     */
    public void bindViews() {
        resultView = (TextView) findViewById(R.id.tv_result);
        startTimeInput = (EditText) findViewById(R.id.upload_start);
        endTimeInput = (EditText) findViewById(R.id.upload_end);
        stopButton = (Button) findViewById(R.id.upload_stop);

        totalCountInput = (EditText) findViewById(R.id.upload_totle);
        successCountInput = (EditText) findViewById(R.id.upload_succ);

        progressInput = (EditText) findViewById(R.id.upload_pro);

        intervalMinutesInput = (EditText) findViewById(R.id.upload_min);
        recordCountInput = (EditText) findViewById(R.id.upload_num);
        intervalTimeInput = (EditText) findViewById(R.id.jg_time);
        averageTimeInput = (EditText) findViewById(R.id.upload_average);

        nowTimeView = (TextView) findViewById(R.id.upload_now);
        intervalTitle = (TextView) findViewById(R.id.upload_min_title);
        progressLabel = (TextView) findViewById(R.id.tv_progress);

        startButton = (Button) findViewById(R.id.upload_btn);

        resultLayout = (LinearLayout) findViewById(R.id.upload_result);
        progressBar = (ProgressBar) findViewById(R.id.upload_progress);
        progressRow = (TableRow) findViewById(R.id.show_progress);
        intervalRow = (TableRow) findViewById(R.id.show_jg_time);

        typeSpinner = (Spinner) findViewById(R.id.sel_type);
    }

    public void bindListeners() {
        startButton.setOnClickListener(startClickListener);
        stopButton.setOnClickListener(stopClickListener);
    }

    public void initDefaults() {
        intervalMinutesInput.setText("100");

        recordCountInput.setText("1000");

        SettingsStore helper = new SettingsStore(this);
        shopId = helper.getShopId();
        warehouseId = helper.getWarehouseId();
        userId = helper.getUserId();
        helper.close();
        currentTime = System.currentTimeMillis();
        // The long literal keeps 30 days, 2592000000 ms, from overflowing int arithmetic.
        rangeStart = currentTime - 30L * 24 * 60 * 60 * 1000;
        resultLayout.setVisibility(View.GONE);
        progressRow.setVisibility(View.GONE);

        // Fills the clock right away instead of waiting for the first minute tick.
        refreshClock();

        // The order of these labels sets the backupType numbers used throughout.
        typeOptions = new String[]{"数据备份效率", "数据恢复效率", "自动数据备份效率",
                "自动备份数据恢复效率"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, typeOptions);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_upload);
        bindViews();
        bindListeners();
        initDefaults();

        // The null check keeps the receiver from being registered a second time.
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver();
            receiverFilter = new IntentFilter();
            receiverFilter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(timeTickReceiver, receiverFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SQLiteDatabase database = openDatabase();

        // Empties the test data table before the screen goes away.
        database.execSQL("DELETE FROM t_accountdoc");
        // VACUUM rebuilds the file so the space freed by the delete is given back.
        database.execSQL("VACUUM");
        database.close();

        // Unregistering a receiver that was never registered throws IllegalArgumentException. Only
        // that message is tolerated; any other is thrown again.
        try {
            unregisterReceiver(timeTickReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }

    }

}
