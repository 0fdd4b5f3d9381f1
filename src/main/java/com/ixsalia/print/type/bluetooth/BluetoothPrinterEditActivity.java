/*
 * Screen for editing one printer usage. It shows the usage, type and connection status of a
 * PrinterUsage passed in the launching intent, and it routes clicks to a PrinterEditPresenter.
 * onCreate must attach the layout before initViews and bindClicks, since both use the child view
 * holders. The presenter calls back through PrinterEditView, and several of those callbacks post
 * small Runnable tasks through runOnUi. A USB broadcast receiver is registered in onStart and
 * removed in onStop; it forwards attach, detach and permission events to the presenter.
 */
package com.ixsalia.print.type.bluetooth;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.ui.AbstractActivity;
import com.ixsalia.print.usage.PrinterLabels;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.util.ActivityRouter;

public class BluetoothPrinterEditActivity extends AbstractActivity implements PrinterEditView {

    /**
     * Holder for the content view; its child holders are not bound until attach runs in onCreate.
     */
    PrinterEditLayout layout = new PrinterEditLayout(R.id.content);
    /**
     * Receives this twice, once as the Context for the stores and once as the view it reports to.
     */
    PrinterEditPresenter presenter = new PrinterEditPresenter(this, this);
    /**
     * Lets the posted tasks reach the activity as a Context, for example for the toast in
     * PrintFailedTask.
     */
    BluetoothPrinterEditActivity self = this;

    /**
     * Created once per activity, so the instance registered in onStart is the same one
     * unregistered in onStop.
     */
    private BroadcastReceiver usbReceiver = new PrinterUsbReceiver(this);

    private void initViews() {
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.printer_type_usb);

        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));

        // All three rows start with the click-only background; updateTypeButton later changes the
        // type row's background to match the usage.
        layout.usageLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_only_click);
        layout.typeLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_only_click);
        layout.statusLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_only_click);

        setLabelText(layout.usageLayout.label, getString(R.string.printer_usage));
        setLabelText(layout.typeLayout.label, getString(R.string.printer_type));
        setLabelText(layout.statusLayout.label, getString(R.string.printer_status));

        // A color state list, so the status text can follow the view's state, such as the
        // activated flag that ConnectionStateTask sets.
        layout.statusLayout.value.getView().setTextColor(getResources().getColorStateList(R.color.activable_text_color));
    }

    /**
     * Chooses the type row background from the selected usage code. Code 1 keeps the click-only
     * shape, codes 2 and 3 switch to the up shape, and any other code leaves the background as it
     * was.
     */
    private void updateTypeButton() {
        switch (this.presenter.getSelection().getUsage().getCode()) {
            case 1:
                layout.typeLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_only_click);
                break;
            case 2:
                layout.typeLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
                break;
            case 3:
                layout.typeLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
                break;
            default:
                break;
        }
    }

    private void bindClicks() {
        // A click anywhere on the root view reaches showHelp, which only hides the soft keyboard.
        layout.getView().setOnClickListener(new HelpClickListener(this));

        layout.statusLayout.getView().setOnClickListener(new ConnectClickListener(this));

        layout.usageLayout.getView().setOnClickListener(new UsageClickListener(this));

        layout.buttonLayout.editGroup.saveButton.getView().setOnClickListener(new ConfirmClickListener(this));

        layout.buttonLayout.editGroup.testButton.getView().setOnClickListener(new TestPrintClickListener(this));
    }

    final void showHelp() {
        ActivityRouter.hideSoftInputFromActivity(this);
    }

    final void showUsageDialog() {
        // The item order here must match the indices that UsageSelectionListener maps: 0 receipt,
        // 1 tag, 2 kitchen.
        SpinnerDialog settingDialog = new SpinnerDialog(this, new String[]{getString(R.string.printer_usage_receipt), getString(R.string.printer_usage_tag), getString(R.string.printer_usage_kitchen)}, new UsageSelectionListener(this));
        settingDialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
        settingDialog.show();
    }

    final void saveSettings() {
        presenter.saveAndClose();
    }

    final void testPrint() {
        presenter.printTestPage();
    }

    final void connectPrinter() {
        // A connection is started only when the presenter reports that none exists, so taps while
        // connected do nothing.
        if (!presenter.isConnected()) {
            presenter.startWatching();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showType(int type) {
        layout.typeLayout.value.getView().setText(PrinterLabels.typeLabel(type));
    }

    /**
     * Also picks the type row background again, because that background depends on the usage code.
     */
    @Override
    public void showUsage(PrinterUsageType usageType) {
        layout.usageLayout.value.getView().setText(PrinterLabels.usageLabel(usageType));

        updateTypeButton();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setConnected(boolean connected) {
        // Posted through runOnUi so the status views are changed on the UI thread, whichever
        // thread calls this method.
        runOnUi(new ConnectionStateTask(this, connected));
    }

    @Override
    public void disableOptions() {
        runOnUi(new DisableSelectorTask(this));
    }

    /**
     * refreshView calls this before it fills the other fields; it disables the status and type
     * value views.
     */
    @Override
    public void onStateChanged(int state) {
        layout.statusLayout.value.getView().setEnabled(false);
        layout.typeLayout.value.getView().setEnabled(false);
    }

    @Override
    public void enableOptions() {
        runOnUi(new EnableSelectorTask(this));
    }

    @Override
    public void onPrintFailed() {
        runOnUi(new PrintFailedTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // has to come after it, or the title bar layout is not installed.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_bluetooth_printer_edit);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // Binds the holder tree to the inflated content, so the fields used by initViews and
        // bindClicks refer to real views.
        layout.attach(findViewById(layout.getLayoutId()));

        initViews();

        bindClicks();

        // The caller must put a serializable PrinterUsage in the intent under the key selection,
        // because bind reads its printer and usage at once.
        PrinterUsage selection = (PrinterUsage) getIntent().getSerializableExtra("selection");
        presenter.bind(selection);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Matches USB attach and detach and the app's own permission action; PrinterUsbReceiver
        // branches on exactly these three actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        filter.addAction("com.ixsalia.USB_PERMISSION");
        registerReceiver(usbReceiver, filter);
    }

    @Override
    protected void onStop() {
        // Any exception from unregistering is swallowed, so super.onStop is always reached.
        try {
            unregisterReceiver(usbReceiver);
        } catch (Exception e) {
        }
        super.onStop();
    }
}
