/*
 * Hosts the device check screen: onCreate inflates the content and the custom title bar, builds a
 * TestRunner whose tests are bound to row views, and wires the buttons. setupTests can run again,
 * and StartClickListener calls it before each start, so every run gets a fresh runner and fresh
 * test objects. Row views observe each test through its listener. DetectRunnerCallback observes
 * the runner and relabels the stop button.
 */
package com.ixsalia.devicetest;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ViewUtils;

/**
 * 设备检测主页：显示所有检测项，支持启动/停止，并展示单项结果详情。
 */
public class DetectActivity extends ActivityRoot {
    TitleBarViews titleBar;
    DetectViews detectViews;
    TestRunner testRunner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the custom title feature has to precede setContentView, which
        // DetectViews.inflate calls next; TitleBarViews.attach then installs the title layout, so
        // applyTitle and bindClickListeners can only run after both steps.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        detectViews = DetectViews.inflate(this);
        titleBar = TitleBarViews.attach(this);
        applyTitle();
        setupTests();
        bindClickListeners();
    }

    private void bindClickListeners() {
        detectViews.startButton.setOnClickListener(new StartClickListener(this));
        // The second button toggles: while the runner is running it pauses it, otherwise it resets
        // the runner to the first test.
        detectViews.stopButton.setOnClickListener(new ToggleClickListener(this));
        titleBar.backButton.setOnClickListener(new BackClickListener(this));
        titleBar.helpButton.setOnClickListener(new DownloadOpenClickListener(this));
    }

    final void openDownload() {
        startActivity(new Intent(this, DownloadActivity.class));
    }

    final void setupTests() {
        // Resetting the old runner bumps its reset counter, so a test still executing on it
        // neither advances nor starts the next test.
        if (testRunner != null) {
            testRunner.reset();
            testRunner = null;
        }
        testRunner = new TestRunner();

        // Each test is bound to its row before being queued; bindTest renders the initial Waiting
        // state and installs the listener that updates the row later.
        RebootTest rebootTest = new RebootTest(this);
        detectViews.bootTest.bindTest(rebootTest);
        ValueCheckTest valueCheckTest = new ValueCheckTest();
        detectViews.netTest.bindTest(valueCheckTest);
        ServerPingTest serverPingTest = new ServerPingTest();
        detectViews.serverTest.bindTest(serverPingTest);
        HttpAuthTest httpAuthTest = new HttpAuthTest();
        detectViews.ossTest.bindTest(httpAuthTest);

        MemoryTest memoryTest = new MemoryTest((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        detectViews.memoryTest.bindTest(memoryTest);
        BatteryTest batteryTest = new BatteryTest(this);
        detectViews.batteryTest.bindTest(batteryTest);

        PrinterTest printerTest = new PrinterTest(this);
        detectViews.printTest.bindTest(printerTest);

        DeviceInfoTest deviceInfoTest = new DeviceInfoTest();
        detectViews.sendTest.bindTest(deviceInfoTest);

        // Queue order is run order: the runner executes these seven tests one at a time in this
        // sequence.
        testRunner.addTest(rebootTest);
        testRunner.addTest(valueCheckTest);
        testRunner.addTest(serverPingTest);
        testRunner.addTest(httpAuthTest);
        testRunner.addTest(memoryTest);
        testRunner.addTest(batteryTest);
        testRunner.addTest(printerTest);
        // the last test is not queued; it reports the summary after all others finished
        testRunner.setReporter(deviceInfoTest);

        // This listener receives onCompleted after the last queued test, which triggers the
        // reporter's summary run.
        testRunner.setListener(new DetectRunnerCallback(this));
    }

    private void applyTitle() {
        titleBar.titleText.setText(R.string.app_name);
        titleBar.helpButton.setText("Downloads");
    }

    /**
     * Holds the detect layout's start and stop buttons and one TestRowView for each check row.
     */
    public static class DetectViews {
        public Button startButton;
        public Button stopButton;
        public View root;
        public TestRowView bootTest;
        public TestRowView netTest;
        public TestRowView serverTest;
        public TestRowView ossTest;
        public TestRowView memoryTest;
        public TestRowView batteryTest;
        public TestRowView printTest;
        public TestRowView sendTest;

        public DetectViews(View view) {
            root = view;
            startButton = (Button) ViewUtils.findView(root, R.id.btn_start);
            stopButton = (Button) ViewUtils.findView(root, R.id.btn_stop);
            bootTest = new TestRowView(ViewUtils.findView(root, R.id.layout_boot_test));
            netTest = new TestRowView(ViewUtils.findView(root, R.id.layout_net_test));
            serverTest = new TestRowView(ViewUtils.findView(root, R.id.layout_server_test));
            ossTest = new TestRowView(ViewUtils.findView(root, R.id.layout_oss_test));
            memoryTest = new TestRowView(ViewUtils.findView(root, R.id.layout_memory_test));
            batteryTest = new TestRowView(ViewUtils.findView(root, R.id.layout_battery_test));
            printTest = new TestRowView(ViewUtils.findView(root, R.id.layout_print_test));
            sendTest = new TestRowView(ViewUtils.findView(root, R.id.layout_send_test));
        }

        public static DetectViews inflate(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_detect, null);
            activity.setContentView(view);
            return new DetectViews(view);
        }
    }

    /**
     * Title bar widgets are looked up through the activity rather than the content root, because
     * the title layout sits in the window's title area, not in the inflated content.
     */
    public static class TitleBarViews {
        public Button backButton;
        public TextView titleText;
        public Button helpButton;
        public Button secondHelpButton;

        public TitleBarViews(Activity activity) {
            backButton = (Button) ViewUtils.findView(activity, R.id.ui_titlebar_back_btn);
            titleText = (TextView) ViewUtils.findView(activity, R.id.ui_titlebar_txt);
            helpButton = (Button) ViewUtils.findView(activity, R.id.ui_titlebar_help_btn);
            secondHelpButton = (Button) ViewUtils.findView(activity, R.id.ui_titlebar_help_btn2);
        }

        public static TitleBarViews attach(Activity activity) {
            // Loads ui_titlebar into the custom title area requested in onCreate; the
            // constructor's lookups depend on this having run first.
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
            return new TitleBarViews(activity);
        }
    }
}
