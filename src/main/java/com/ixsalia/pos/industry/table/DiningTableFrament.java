/*
 * Shows the dining-table screen: table counts, the list of pending orders or a create-table
 * button, status icons for the ticket and tag USB printers, and a weixin order button with a
 * new-message badge. The host must be a PosMainActivity, whose pendingOrders list and static
 * needsReload flag decide when the list is reloaded and rebuilt. KitchenPrinter's static
 * tableCount and pendingCount feed the count labels. onCreateView binds the views and listeners
 * and builds the list. onResume recolours the USB icons, reloads orders if flagged and restarts
 * the static order poller. A broadcast receiver recolours the icons on USB attach or detach, and
 * onDestroy unregisters it and stops the poller.
 */
package com.ixsalia.pos.industry.table;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.weiorder.WeiOrderService;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.printer.UsbPrinterHelper;
import com.ixsalia.util.SettingsStore;
import com.landenix.usbprint.UsbPrintManager;

public class DiningTableFrament extends Fragment {
	public static boolean isRefreshPending = false;
	/**
	 * Static, so one poller is shared by every instance of this fragment; onResume reconfigures
	 * and restarts it, and onDestroy stops it.
	 */
	static WeiOrderService orderPoller = new WeiOrderService();
	/**
	 * Last new-message count read from settings in onResume.
	 */
	static int newMessageCount = 0;
	View rootView;
	sPrinterReceiver usbReceiver;
	private ListView tableListView;
	private Button createTableButton;
	Button searchButton;
	private Button weixinButton;
	private TextView allCountView;
	private TextView usingCountView;
	private TextView idleCountView;
	private TableTypeAdapter tableAdapter;
	EditText barcodeEdit;
	private TextView ticketUsbStateView;
	private TextView tagUsbStateView;
	private TextView kitchenUsbStateView;
	private PosMainActivity posActivity;
	TextView weixinMessageView = null;
	/**
	 * Passed to the order poller in onResume.
	 */
	Handler handler = new OrderNotifyHandler(this);
	View.OnClickListener tableClickListener = new TableClickListener(this);
	View.OnClickListener createClickListener = new OpenTableTypeListClickListener(this);
	View.OnClickListener weixinClickListener = new TakeOutClickListener(DiningTableFrament.this);
	View.OnClickListener tagUsbClickListener = new PrinterSettingClickListener(this);
	View.OnClickListener ticketUsbClickListener = new PrinterSettingClickListener2(
			this);
	View.OnClickListener searchClickListener=new TableSearchClickListener(this);
	public DiningTableFrament() {

	}

	/**
	 * For each enabled printer, the state view is shown with a green icon when the device found by
	 * the configured printer id has USB permission, and red otherwise. A disabled printer's view
	 * is hidden.
	 */
	private void refreshUsbState() {
		Drawable redIcon = this.getActivity().getResources()
				.getDrawable(R.drawable.usb_state_red);
		Drawable greenIcon = this.getActivity().getResources()
				.getDrawable(R.drawable.usb_state_green);
		// setCompoundDrawables draws with the bounds already set on a drawable, so the bounds must
		// be set before use.
		redIcon.setBounds(0, 0, redIcon.getMinimumWidth(), redIcon.getMinimumHeight());
		greenIcon.setBounds(0, 0, redIcon.getMinimumWidth(), redIcon.getMinimumHeight());
		UsbPrintManager usb = UsbPrintManager.getInstance(this.getActivity());

		SettingsStore settings = new SettingsStore(getActivity());

		if (settings.isTicketUsbPrinterEnabled()) {
			ticketUsbStateView.setVisibility(View.VISIBLE);
			if (usb.hasPermission(UsbPrinterHelper.findDevice(usb,
					settings.getUsbPrinterId()))) {

				ticketUsbStateView.setCompoundDrawables(null, greenIcon, null, null);
			} else {
				ticketUsbStateView.setCompoundDrawables(null, redIcon, null, null);
			}
		} else {
			ticketUsbStateView.setVisibility(View.GONE);
		}
		if (settings.isTagUsbPrinterEnabled()) {
			tagUsbStateView.setVisibility(View.VISIBLE);
			if (usb.hasPermission(UsbPrinterHelper.findDevice(usb,
					settings.getUsbPrinterId()))) {

				tagUsbStateView.setCompoundDrawables(null, greenIcon, null, null);
			} else {
				tagUsbStateView.setCompoundDrawables(null, redIcon, null, null);
			}
		} else {
			tagUsbStateView.setVisibility(View.GONE);
		}

		// Closed only after both printer checks have read from it.
		settings.close();
	}

	/**
	 * Must run after rootView is inflated and before initListeners and refreshTables, which use
	 * these fields.
	 */
	private void initViws(){
		tableListView = (ListView) rootView.findViewById(
				R.id.lvDinerTableList);
		createTableButton = (Button) rootView.findViewById(
				R.id.btCreatDinerTable);
		searchButton=(Button)rootView.findViewById(R.id.btSearch);
		weixinButton = (Button) rootView.findViewById(
				R.id.btnPosWeiXin);
		allCountView = (TextView) rootView.findViewById(
				R.id.tvAllCount);
		usingCountView = (TextView) rootView.findViewById(
				R.id.tvUsingCount);
		idleCountView = (TextView) rootView
				.findViewById(R.id.tvIdleCount);
		barcodeEdit = (EditText) rootView.findViewById(
				R.id.etBarcode);
		weixinMessageView = (TextView) rootView.findViewById(
				R.id.weixin_new_message);
		ticketUsbStateView = (TextView) rootView
				.findViewById(R.id.tikets_usb_state);
		tagUsbStateView = (TextView) rootView
				.findViewById(R.id.tag_usb_state);
		kitchenUsbStateView = (TextView) rootView
				.findViewById(R.id.kitchen_usb_state);
		ticketUsbStateView = (TextView) rootView
				.findViewById(R.id.tikets_usb_state);
		// The badge stays hidden until onResume finds a nonzero message count.
		weixinMessageView.setVisibility(View.GONE);
	}
	
	/**
	 * Needs the views bound by initViws.
	 */
	private void initListeners(){
		barcodeEdit
			.setOnKeyListener(new TableEnterKeyListener(this));
		createTableButton.setOnClickListener(createClickListener);
		searchButton.setOnClickListener(searchClickListener);
		weixinButton.setOnClickListener(weixinClickListener);
		ticketUsbStateView
			.setOnClickListener(ticketUsbClickListener);
		tagUsbStateView
			.setOnClickListener(tagUsbClickListener);
	}
	
	private void initUsbReceiver(){
		// Register only once; later table refreshes reuse the same receiver
		if (usbReceiver != null) {
			return;
		}
		// The receiver is registered on the activity, so onDestroy unregisters it through the same
		// activity.
		usbReceiver = new sPrinterReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		getActivity().registerReceiver(usbReceiver,
				filter);
	}
	/**
	 * Empties the barcode field and gives it focus, so the next input lands there.
	 */
	final void clearBarcode() {
		barcodeEdit.setText("");
		barcodeEdit.requestFocus();
	}

	/**
	 * Fills the labels and rebuilds the adapter over the activity's current pendingOrders. The
	 * idle count is the difference of the two counts; for example, 20 tables with 7 pending shows
	 * 13 idle.
	 */
	public void refreshTables() {
		initUsbReceiver();
		allCountView.setText(new StringBuilder().append(
				KitchenPrinter.tableCount).toString());
		usingCountView.setText(new StringBuilder().append(
				KitchenPrinter.pendingCount).toString());
		idleCountView.setText(new StringBuilder().append(
				KitchenPrinter.tableCount - KitchenPrinter.pendingCount).toString());
		// A null or empty order list shows the create-table button instead of the list.
		if (posActivity.pendingOrders == null
				|| posActivity.pendingOrders.size() == 0) {
			tableListView.setVisibility(View.GONE);
			createTableButton.setVisibility(View.VISIBLE);
		} else {
			createTableButton.setVisibility(View.GONE);
			tableListView.setVisibility(View.VISIBLE);
			tableAdapter = new TableTypeAdapter(getActivity(),
					posActivity.pendingOrders, tableClickListener);
			tableListView.setAdapter(tableAdapter);
		}
	}

	/**
	 * Reuses the existing adapter instead of building a new one. If refreshTables has not yet
	 * built an adapter because there were no orders, only the labels change.
	 */
	public void refreshCounts() {
		if (tableAdapter != null) {
			tableAdapter.notifyDataSetChanged();
		}
		allCountView.setText(new StringBuilder().append(
				KitchenPrinter.tableCount).toString());
		usingCountView.setText(new StringBuilder().append(
				KitchenPrinter.pendingCount).toString());
		idleCountView.setText(new StringBuilder().append(
				KitchenPrinter.tableCount - KitchenPrinter.pendingCount).toString());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a PosMainActivity; any other activity fails this cast.
		posActivity = (PosMainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(
				R.layout.pos_dinner_table_frame_20140508, container,
				false);
		initViws();
		initListeners();
		refreshTables();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.getActivity().unregisterReceiver(usbReceiver);
		if (orderPoller != null)
			orderPoller.stop();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On becoming visible, focus goes back to the activity's barcode input, and pending orders
		// are reloaded only when needsReload is set.
		if (!hidden) {
			posActivity.barcodeInput.requestFocus();
			if (PosMainActivity.needsReload) {
				posActivity.loadPendingOrders();
				refreshTables();
				// Cleared after the reload, so showing the fragment again does not reload unless
				// something sets the flag again.
				PosMainActivity.needsReload = false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUsbState();

		// The same reload rule as in onHiddenChanged, applied on every resume.
		if (PosMainActivity.needsReload) {
			posActivity.loadPendingOrders();
			refreshTables();
			PosMainActivity.needsReload = false;
		}
		SettingsStore setting = new SettingsStore(getActivity());
		if (!setting.isWeixinOrderEnabled()) {
			weixinButton.setVisibility(View.GONE);
			weixinMessageView.setVisibility(View.GONE);
		} else {
			newMessageCount = setting.getWeixinNewMessageCount();
			weixinMessageView.setText(new StringBuilder().append(newMessageCount).toString());
			// The text is always updated, but a zero count leaves the badge's visibility
			// unchanged; it stays GONE from initViws or from an earlier disabled-weixin resume.
			if (newMessageCount != 0) {
				weixinMessageView
						.setVisibility(View.VISIBLE);
			}
			weixinButton.setVisibility(View.VISIBLE);
			// An interval below 5 leaves the poller untouched; for example, 3 neither restarts nor
			// stops it.
			long duration = setting.getWeixinPollInterval();
			// Restart polling for new orders when the interval is at least 5
			if (duration >= 5L) {
				// The poller gets the current activity, handler and interval first. The stop then
				// start restarts it with these values even if it was already running.
				orderPoller.configure(getActivity(), handler, duration);
				orderPoller.stop();
				orderPoller.start();
			}
		}
		setting.close();
	}

	/**
	 * Attach and detach both lead to the same full recolouring of the printer state icons.
	 */
	public class sPrinterReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				refreshUsbState();
			}
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				refreshUsbState();
			}
		}

	}

}
