/*
 * Edits one USB printer entry: its name, usage, read-only type and live connection status, with
 * save and test-print actions. onCreate installs the custom title, attaches the view holders,
 * wires listeners and hands the intent's serialized selection to the presenter. The presenter then
 * drives the screen through the UsbPrinterEditView methods. Those reached from connection and
 * print callbacks post small runnables through runOnUi. A broadcast receiver, registered only
 * between onStart and onStop, feeds USB attach, detach and permission events back to the
 * presenter.
 */
package com.ixsalia.print.type.usb;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.ui.AbstractActivity;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.PrinterLabels;

public class UsbPrinterEditActivity extends AbstractActivity implements UsbPrinterEditView {
	/**
	 * Built with only the root id. onCreate attaches it to the inflated content before initViews
	 * and bindListeners touch its widgets.
	 */
	UsbPrinterEditLayout layout = new UsbPrinterEditLayout(R.id.content);
	/**
	 * Built at field initialization, before onCreate, with this activity passed as both the
	 * Context and the view. Its constructor already fetches both store singletons with that
	 * context.
	 */
	UsbPrinterEditPresenter presenter = new UsbPrinterEditPresenter(this, this);

	/**
	 * Fills the custom title bar and styles the four rows as two rounded pairs, name over usage
	 * and type over status. The lower row of each pair gets the clickable shape, and the status
	 * text gets a color state list driven by the activated flag.
	 */
	private void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTextView.setText(R.string.printer_type_usb);
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
		layout.nameItem.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
		layout.usageItem.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
		layout.typeItem.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
		layout.statusItem.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
		setLabelText(layout.nameItem.label, getString(R.string.printer_name));
		setLabelText(layout.usageItem.title, getString(R.string.printer_usage));
		setLabelText(layout.typeItem.label, getString(R.string.printer_type));
		setLabelText(layout.statusItem.title, getString(R.string.printer_status));
		layout.statusItem.value.getView().setTextColor(getResources().getColorStateList(R.color.activable_text_color));
	}

	/**
	 * Tapping the root hides the keyboard, the status row connects, the usage row opens the
	 * picker, and the first row's buttons save and test print. Edits to the name field go to
	 * NameTextWatcher.
	 */
	private void bindListeners() {
		layout.getView().setOnClickListener(new HelpClickListener(this));
		layout.statusItem.getView().setOnClickListener(new DeviceCheckClickListener(this));
		layout.usageItem.getView().setOnClickListener(new UsageClickListener(this));
		layout.buttonBar.firstRow.firstButton.getView().setOnClickListener(new SaveClickListener(this));
		layout.buttonBar.firstRow.secondButton.getView().setOnClickListener(new TestPrintClickListener(this));

		layout.nameItem.field.getView().addTextChangedListener(new NameTextWatcher(this));
	}

	/**
	 * Item order here defines the positions that UsageSelectListener maps to usage types, so the
	 * two must change together.
	 */
	final void showUsageDialog() {
		SpinnerDialog dialog = new SpinnerDialog(this,
				new String[] { getString(R.string.printer_usage_receipt), getString(R.string.printer_usage_tag), getString(R.string.printer_usage_kitchen) },
				new UsageSelectListener(this));
		dialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
		dialog.show();
	}

	/**
	 * The presenter saves the selection through the usage store and then calls closeScreen, which
	 * finishes this activity.
	 */
	final void onSaveClick() {
		presenter.closeAndUnregister();
	}

	final void onTestPrintClick() {
		presenter.testPrint();
	}

	/**
	 * A connect is started only while the store reports the printer as disconnected. The result
	 * arrives later through PresenterConnectionListener.
	 */
	final void onDeviceCheckClick() {
		if (!presenter.isConnected()) {
			presenter.registerListener();
		}
	}

	/* (non-Javadoc)
	 * @see com.ixsalia.print.type.usb.UsbPrinterEditView#refreshPrintControls()
	 */
	@Override
	public void refreshPrintControls() {
		// Disables a print button before the task is submitted; the success and failure notifiers
		// re-enable a button chosen by the same presenter state.
		runOnUi(new ButtonStateRefresher(this));
	}

	/* (non-Javadoc)
	 * @see com.ixsalia.print.type.usb.UsbPrinterEditView#showType(int)
	 */
	@Override
	public void showType(int type) {
		// The int type is shown as a label from PrinterLabels, and setEditingEnabled disables this
		// field.
		layout.typeItem.field.getView().setText(PrinterLabels.typeLabel(type));
	}

	/* (non-Javadoc)
	 * @see com.ixsalia.print.type.usb.UsbPrinterEditView#showUsage(com.ixsalia.print.usage.PrinterUsageType)
	 */
	@Override
	public void showUsage(PrinterUsageType usageType) {
		layout.usageItem.value.getView().setText(PrinterLabels.usageLabel(usageType));
	}

	/* (non-Javadoc)
	 * @see com.ixsalia.print.type.usb.UsbPrinterEditView#showName(java.lang.String)
	 */
	@Override
	public void showName(String name) {
		// bindListeners runs before loadSelection, so this setText also fires the NameTextWatcher
		// added there.
		layout.nameItem.field.getView().setText(name);
	}

	/* (non-Javadoc)
	 * @see com.ixsalia.print.type.usb.UsbPrinterEditView#showConnected(boolean)
	 */
	@Override
	public void showConnected(boolean connected) {
		// The value is captured now and applied later on the UI thread, so calls take effect in
		// the order they were made.
		runOnUi(new ConnectionStatusUpdater(this, connected));
	}

	/* (non-Javadoc)
	 * @see com.ixsalia.print.type.usb.UsbPrinterEditView#showPrintSuccess()
	 */
	@Override
	public void showPrintSuccess() {
		runOnUi(new PrintSuccessNotifier(this));
	}

	/* (non-Javadoc)
	 * @see com.ixsalia.print.type.usb.UsbPrinterEditView#setEditingEnabled(int)
	 */
	@Override
	public void setEditingEnabled(int state) {
		// These two widgets are disabled for every state, and the switch has only a default
		// branch, so the state argument changes nothing here.
		layout.statusItem.value.getView().setEnabled(false);
		layout.typeItem.field.getView().setEnabled(false);
		switch (state) {
			default:
				return;
		}
	}

	/* (non-Javadoc)
	 * @see com.ixsalia.print.type.usb.UsbPrinterEditView#showPrintFailure()
	 */
	@Override
	public void showPrintFailure() {
		runOnUi(new PrintFailureNotifier(this));
	}

	@Override
	public void closeScreen() {
		// The presenter calls this after saving the selection.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, and setFeatureInt must come
		// after it, for the custom title bar layout to be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_usb_printer_edit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		// Every later step that reads layout fields depends on this attach.
		layout.attach(findViewById(layout.getLayoutId()));

		initViews();
		bindListeners();
		// The launching intent must carry a serialized PrinterUsage under "selection", because the
		// presenter's refreshView reads it right away.
		PrinterUsage exselection = (PrinterUsage) getIntent().getSerializableExtra("selection");
		presenter.loadSelection(exselection);
	}

	/**
	 * Created once with the activity and registered again on each onStart, then unregistered on
	 * each onStop.
	 */
	private BroadcastReceiver usbReceiver = new UsbEventReceiver(this);

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		// The attach action carries the device under "device", and the permission
		// action must carry a boolean "permission".
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		// This string must match the action that UsbEventReceiver compares against.
		filter.addAction("com.ixsalia.USB_PERMISSION");
		registerReceiver(usbReceiver, filter);
	}

	@Override
	protected void onStop() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Every exception is swallowed so that super.onStop still runs.
		try {
			unregisterReceiver(usbReceiver);
		} catch (Exception e) {
		}
		super.onStop();
	}
}
