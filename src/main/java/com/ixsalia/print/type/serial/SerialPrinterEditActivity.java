/*
 * Serial printer edit screen: it builds the form, routes each click and dialog choice through
 * small listener classes to the presenter, and implements PrinterEditView so the presenter can
 * update the rows. The presenter and the layout holders are created in the constructor, but the
 * views are only usable after onCreate binds the layout. onCreate then reads an optional selection
 * extra and hands it to the presenter, which picks EDIT_MODE when there is none and VIEW_MODE
 * otherwise.
 */
package com.ixsalia.print.type.serial;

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

public class SerialPrinterEditActivity extends AbstractActivity implements
        PrinterEditView {
    SerialPrinterEditPresenter presenter;
    PrinterEditLayout layout;

    /**
     * The activity passes itself as both Context and view, so the presenter fetches its stores
     * from this instance before onCreate runs.
     */
    public SerialPrinterEditActivity() {
        presenter = new SerialPrinterEditPresenter(this, this);
        layout = new PrinterEditLayout(R.id.content);
    }

    /**
     * Sets the title bar text and back handler, hides the help button, assigns each row's
     * background drawable and title, and gives the status value a colour state list that follows
     * its state flags.
     */
    private void initViews() {
        this.<TextView>findViewById(R.id.ui_titlebar_txt).setText(
                R.string.printer_type_serial);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(
                new BackClickListener(this));
        layout.nameRow.getView().setBackgroundResource(
                R.anim.shape_rounded_rectangle_up);
        layout.usageRow.getView().setBackgroundResource(
                R.anim.shape_rounded_rectangle_down_click);
        layout.typeRow.getView().setBackgroundResource(
                R.anim.shape_rounded_rectangle_up);
        layout.pathRow.getView().setBackgroundResource(
                R.anim.shape_rounded_rectangle_unupdown_click);
        layout.rateRow.getView().setBackgroundResource(
                R.anim.shape_rounded_rectangle_unupdown_click);
        layout.statusRow
                .getView()
                .setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);

        setText(layout.nameRow.title, getString(R.string.printer_name));
        setText(layout.usageRow.title, getString(R.string.printer_usage));
        setText(layout.typeRow.title, getString(R.string.printer_type));
        setText(layout.pathRow.title, getString(R.string.printer_serial_path));
        setText(layout.rateRow.title, getString(R.string.printer_serial_rate));
        setText(layout.statusRow.title, getString(R.string.printer_status));

        layout.statusRow.value
                .getView()
                .setTextColor(
                        getResources().getColorStateList(
                                R.color.activable_text_color));
    }

    /**
     * Wires each row and button to its listener; the content layout itself gets HelpClickListener,
     * and the name field reports edits through NameTextWatcher.
     */
    private void bindListeners() {
        layout.getView().setOnClickListener(new HelpClickListener(this));
        layout.pathRow.getView().setOnClickListener(new PathClickListener(this));
        layout.usageRow.getView().setOnClickListener(new UsageClickListener(this));
        layout.statusRow.getView().setOnClickListener(new StatusClickListener(this));
        layout.buttonRow.firstGroup.first.getView().setOnClickListener(
                new SaveClickListener(this));
        layout.buttonRow.firstGroup.second.getView().setOnClickListener(new TestPrintClickListener(
                this));
        layout.buttonRow.secondGroup.first.getView()
                .setOnClickListener(new PrintClickListener(this));
        layout.nameRow.value.getView().addTextChangedListener(new NameTextWatcher(this));
        layout.rateRow.getView().setOnClickListener(new RateClickListener(this));
    }

    /**
     * The dialog lists the paths scanned in presenter.load, so the selected position indexes that
     * same array.
     */
    final void showPathDialog() {
        SpinnerDialog dialog = new SpinnerDialog(this,
                presenter.getDevicePaths(), new PathSelectListener(this));
        dialog.setTitle(getString(R.string.printer_serial_path_dialog_title));
        dialog.show();
    }

    /**
     * The names come from the presenter's static array, built from SerialPrinter.BAUD_RATES in
     * order, so a position maps straight back to a rate.
     */
    final void showRateDialog() {
        SpinnerDialog dialog = new SpinnerDialog(this,
                presenter.getBaudRateNames(), new RateSelectListener(this));
        dialog.setTitle(getString(R.string.printer_serial_rate_dialog_title));
        dialog.show();
    }

    /**
     * Registers the presenter's connection listener and asks the store to connect; the result
     * arrives later through showConnected.
     */
    final void toggleConnection() {
        presenter.startListening();
    }

    /**
     * The item order here must match UsageSelectListener, where positions 0, 1 and 2 map to
     * receipt, tag and kitchen.
     */
    final void showUsageDialog() {
        SpinnerDialog dialog = new SpinnerDialog(this, new String[] {
                getString(R.string.printer_usage_receipt),
                getString(R.string.printer_usage_tag),
                getString(R.string.printer_usage_kitchen) },
                new UsageSelectListener(this));
        dialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
        dialog.show();
    }

    final void savePrinter() {
        presenter.save();
    }

    final void testPrint() {
        presenter.printTestPage();
    }

    final void print() {
        presenter.print();
    }

    @Override
    public void notifyInvalidName() {
        runOnUi(new InvalidNameToast(this));
    }

    @Override
    public void showType(int type) {
        setText(layout.typeRow.value, getString(PrinterLabels.typeLabel(type)));
    }

    @Override
    public void showUsage(PrinterUsageType usageType) {
        setText(layout.usageRow.value,
                getString(PrinterLabels.usageLabel(usageType)));
    }

    @Override
    public void showName(String name) {
        setText(layout.nameRow.value, name);
    }

    /**
     * The text is set at once, while the enabled and activated flags are changed through
     * ConnectionStateRunnable.
     */
    @Override
    public void showConnected(boolean connected) {
        setText(layout.statusRow.value, connected ? getString(R.string.printer_connected)
                : getString(R.string.printer_disconnected));
        runOnUi(new ConnectionStateRunnable(this, connected));
    }

    @Override
    public void notifyUnspecifiedUsage() {
        runOnUi(new UnspecifiedUsageToast(this));
    }

    @Override
    public void showRate(int rate) {
        setText(layout.rateRow.value, String.valueOf(rate));
    }

    @Override
    public void showPath(String path) {
        setText(layout.pathRow.value, path);
    }

    @Override
    public void notifyInvalidPath() {
        runOnUi(new InvalidPathToast(this));
    }

    /**
     * The status and type values are disabled here, and refreshView resets the status right after
     * through showConnected; EDIT_MODE shows the second button group with the print button,
     * VIEW_MODE the first group with save and test print, and any other mode changes neither.
     */
    @Override
    public void showButtonMode(int mode) {
        layout.statusRow.value.getView().setEnabled(false);
        layout.typeRow.value.getView().setEnabled(false);

        switch (mode) {
        case SerialPrinterEditPresenter.EDIT_MODE:
            layout.buttonRow.showSecondGroup();
            break;
        case SerialPrinterEditPresenter.VIEW_MODE:
            layout.buttonRow.showFirstGroup();
            break;
        default:
            break;
        }
    }

    @Override
    public void notifyInvalidBaudrate() {
        runOnUi(new InvalidBaudrateToast(this));
    }

    @Override
    public void enableButton() {
        runOnUi(new EnableButtonRunnable(this));
    }

    @Override
    public void notifyPrintFailed() {
        runOnUi(new PrintFailedRunnable(this));
    }

    @Override
    public void disableButton() {
        runOnUi(new DisableButtonRunnable(this));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws when the
        // custom title is requested.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_serial_printer_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.ui_titlebar);

        // Binding must precede initViews and bindListeners, which reach the row views through the
        // holders.
        layout.bind(findViewById(layout.getId()));

        initViews();
        bindListeners();

        // A missing extra gives null, which makes load create a new printer in EDIT_MODE.
        PrinterUsage selection = (PrinterUsage) getIntent()
                .getSerializableExtra("selection");

        // Loading last lets refreshView write into views that are already bound.
        presenter.load(selection);
    }
}
