/*
 * Screen for adding or editing a network printer, acting as the view for NetPrinterEditPresenter.
 * onCreate binds the layout holder, styles the rows and attaches small listener classes that call
 * back into this activity's package-private methods or the presenter. It then passes the intent's
 * "selection" PrinterUsage to the presenter, which fills every field through the
 * NetPrinterEditView setters. Toasts and button or status changes are wrapped in Runnable classes
 * and handed to postToUi. The updating flag is shared with PortTextWatcher so a port change is not
 * forwarded while another is in progress.
 */
package com.ixsalia.print.type.net;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.ui.AbstractActivity;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.util.ActivityRouter;

public class NetPrinterEditActivity extends AbstractActivity implements NetPrinterEditView {

    /**
     * Built at construction, before onCreate, with this activity as both its Context and its
     * NetPrinterEditView.
     */
    NetPrinterEditPresenter presenter = new NetPrinterEditPresenter(this, this);
    /**
     * Holder keyed by R.id.content; onCreate binds it to the found view before any row is styled
     * or given listeners.
     */
    NetPrinterEditLayout layout = new NetPrinterEditLayout(R.id.content);

    /**
     * Guard read and set by PortTextWatcher: while true, a change to the port text is not passed
     * to the presenter.
     */
    boolean updating = false;

    /**
     * Maps a printer type code to its label, so 3 gives the network label. Codes outside 1 to 4
     * fall back to the unknown label.
     */
    private String printerTypeName(int n) {
        String printerName = getString(R.string.printer_type_unknown);
        switch(n) {
            case 2:
                printerName = getString(R.string.printer_type_bluetooth);
                break;
            case 3:
                printerName = getString(R.string.printer_type_net);
                break;
            case 4:
                printerName = getString(R.string.printer_type_serial);
                break;
            case 1:
                printerName = getString(R.string.printer_type_usb);
                break;
        }
        return printerName;
    }

    /**
     * Maps a usage code to its label: 0 unspecified, 1 receipt, 2 tag, 3 kitchen. Any other code
     * yields an empty string, whereas printerTypeName falls back to the unknown label.
     */
    private String usageName(int usage) {
        String usageName = "";
        switch(usage) {
            case 1:
                usageName = getString(R.string.printer_usage_receipt);
                break;
            case 2:
                usageName = getString(R.string.printer_usage_tag);
                break;
            case 3:
                usageName = getString(R.string.printer_usage_kitchen);
                break;
            case 0:
                usageName = getString(R.string.printer_usage_unspecified);
                break;
        }
        return usageName;
    }

    /**
     * Sets the title bar text and hides its help button, then gives name and usage one pair of top
     * and bottom backgrounds and type, address, port and status another. The port field gets a
     * numeric input type, and the status value gets a color state list whose choice follows the
     * activated and enabled flags ConnectionStateRunnable sets.
     */
    private void initTitleBarAndViews() {
        ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.printer_type_net);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);

        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));

        layout.layoutName.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
        layout.layoutUsage.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);

        layout.layoutType.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
        layout.layoutAddress.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
        layout.layoutPort.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
        layout.layoutStatus.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);

        setLabel(layout.layoutName.label, getString(R.string.printer_name));
        setLabel(layout.layoutUsage.label, getString(R.string.printer_usage));

        setLabel(layout.layoutType.label, getString(R.string.printer_type));
        setLabel(layout.layoutAddress.label, getString(R.string.printer_net_address));
        setLabel(layout.layoutPort.label, getString(R.string.printer_net_port));
        setLabel(layout.layoutStatus.label, getString(R.string.printer_status));

        layout.layoutPort.value.getView().setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.layoutStatus.value.getView().setTextColor(getResources().getColorStateList(R.color.activable_text_color));
    }

    /**
     * Creates one listener object per control, each holding this activity. The address click
     * listener sits on the layout's root view, the status row reconnects, and the port watcher
     * parses edits and passes them to updatePort.
     */
    private void bindListeners() {
        layout.getView().setOnClickListener(new AddressClickListener(this));
        layout.layoutStatus.getView().setOnClickListener(new ConnectClickListener(this));

        layout.layoutButton.printButtons.saveButton.getView().setOnClickListener(new SaveClickListener(this));
        layout.layoutButton.printButtons.testButton.getView().setOnClickListener(new TestPrintClickListener(this));
        layout.layoutButton.detectButtons.detectButton.getView().setOnClickListener(new DetectClickListener(this));

        layout.layoutUsage.getView().setOnClickListener(new UsageClickListener(this));

        layout.layoutName.value.getView().addTextChangedListener(new NameTextWatcher(this));

        layout.layoutAddress.value.getView().addTextChangedListener(new AddressTextWatcher(this));
        layout.layoutPort.value.getView().addTextChangedListener(new PortTextWatcher(this));
    }

    /**
     * Setting text here fires the field's text watcher, so values pushed by the presenter come
     * back through the watchers.
     */
    @Override
    public void setNameText(String name) {
        layout.layoutName.value.getView().setText(name);
    }

    @Override
    public void showInvalidName() {
       postToUi(new InvalidNameRunnable(this));
    }

    @Override
    public void setTypeText(int type) {
        layout.layoutType.value.getView().setText(printerTypeName(type));
    }

    @Override
    public void setAddressText(String address) {
        layout.layoutAddress.value.getView().setText(address);
    }

    @Override
    public void showInvalidAddress() {
        postToUi(new InvalidAddressRunnable(this));
    }

    /**
     * Hides the soft keyboard; in the shown code this is all a click on the layout root does.
     */
    final void openAddressSelector() {
        ActivityRouter.hideSoftInputFromActivity(this);
    }

    /**
     * setText fires PortTextWatcher, which calls updatePort. During init that happens before the
     * presenter sets initialized, so in edit mode saveIfValid skips saving, yet in both modes the
     * connected flag is cleared before refreshView connects.
     */
    @Override
    public void setPortText(int port) {
        layout.layoutPort.value.getView().setText(String.valueOf(port));
    }

    @Override
    public void showInvalidPort() {
       postToUi(new InvalidPortRunnable(this));
    }

    @Override
    public void setUsageText(PrinterUsageType type) {
        // Shows the label for type.getValue(); a code outside 0 to 3 leaves the usage row empty.
        layout.layoutUsage.value.getView().setText(usageName(type.getValue()));
    }

    @Override
    public void showUsageUnspecified() {
        postToUi(new UsageUnspecifiedRunnable(this));
    }

    /**
     * Offers receipt, tag and kitchen in that order; UsageChoiceListener maps indexes 0, 1 and 2
     * back to those types, so the array and that switch must change together. Unspecified is not
     * offered, so a chosen usage can only be replaced by another.
     */
    final void showUsageDialog() {
        SpinnerDialog dialog = new SpinnerDialog(this, new String[] {
                getString(R.string.printer_usage_receipt),getString(R.string.printer_usage_tag),getString(R.string.printer_usage_kitchen),
        }, new UsageChoiceListener(this));
        dialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
        dialog.show();
    }

    /**
     * True shows the connected label and activates the value view, false shows the disconnected
     * label and deactivates it; the view state change goes through postToUi.
     */
    @Override
    public void setConnected(boolean connected) {
        setLabel(layout.layoutStatus.value, connected ? getString(R.string.printer_connected) : getString(R.string.printer_disconnected));
        postToUi(new ConnectionStateRunnable(this, connected));
    }

    /**
     * isTestable returns false, so every status click asks the printer store to connect the
     * current printer again.
     */
    final void onConnectClicked() {
        if(!presenter.isTestable()) {
            presenter.resetConnection();
        }
    }

    /**
     * Saves through the presenter and closes without validating input, unlike onDetectClicked.
     */
    final void onSaveClicked() {
        presenter.saveAndExit();
    }

    final void onTestPrintClicked() {
        presenter.testPrint();
    }

    /**
     * Refreshes the view, validates, and on success submits a sample print whose success saves the
     * usage and closes the screen.
     */
    final void onDetectClicked() {
        presenter.connectAndSave();
    }

    @Override
    public void setPrintButtonsDisabled() {
        postToUi(new DisablePrintRunnable(this));
    }

    @Override
    public void enableTestButton() {
        postToUi(new EnableTestButtonRunnable(this));
    }

    @Override
    public void onTestPrintFailed() {
        postToUi(new PrintFailedRunnable(this));
    }

    /**
     * The status and type values start disabled, so type stays display-only. The button bar then
     * shows the detect button in add mode or the print buttons in edit mode; any other mode leaves
     * the bar as laid out.
     */
    @Override
    public void setTypeDisplayMode(int mode) {
        layout.layoutStatus.value.getView().setEnabled(false);
        layout.layoutType.value.getView().setEnabled(false);
        switch(mode) {
            case NetPrinterEditPresenter.MODE_ADD_DEVICE:
                layout.layoutButton.showDetectButton();
                break;
            case NetPrinterEditPresenter.MODE_EDIT_PRINTER:
                layout.layoutButton.showPrintButtons();
                break;
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Order matters: the custom title must be requested before setContentView, bindView must come
     * before styling and listeners, and presenter.init comes last because refreshView writes into
     * the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("tag", "onCreate");

        // Set layout
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_net_printer_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // Times only the bindView call and logs the milliseconds.
        long start_at = System.currentTimeMillis();

        layout.bindView(findViewById(layout.getLayoutId()));

        long cost = System.currentTimeMillis() - start_at;

        Log.i("tag","time cost : "+cost);

        initTitleBarAndViews();
        bindListeners();

        // A missing "selection" extra yields null, which makes the presenter start add mode with a
        // new printer; otherwise the given usage is edited.
        PrinterUsage printerEditModel = (PrinterUsage) this.getIntent().getSerializableExtra("selection");
        presenter.init(printerEditModel);
    }
}
