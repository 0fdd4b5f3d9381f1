/*
 * Drives a POS printer-settings page: onCreateView inflates the layout, copies every stored value
 * from SettingsStore into the form and its preview views, and wires pickers and text watchers so
 * the preview follows each edit. A spinner picks the printer type (serial, network, USB on API
 * 12+, Bluetooth when the Bluetooth printer can reconnect), and showPrinterSettings shows the
 * matching section. saveSettings writes the form back through a fresh SettingsStore that it closes
 * itself. USB rows are rebuilt by showUsbPrintList and bound by UsbPermissionListener. Bluetooth
 * discovery events reach bluetoothHandler, which adds rows through addBluetoothDevice and marks
 * the connected one through selectBluetoothDevice.
 */
package com.ixsalia.pos.settings;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.BluetoothPrinter;
import com.ixsalia.pos.printer.UsbPrinterHelper;
import com.ixsalia.util.SettingsStore;
import com.landenix.usbprint.UsbPrintManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that holds every view reference as a field, so the listeners below, the handler and
 * saveSettings can all read the same widgets; they are only valid after onCreateView has run.
 */
public class InitSettingPage2 extends Fragment {
	private int[] fontSizeStringIds = new int[] { R.string.big_font, R.string.small_font };

    /**
     * Preview labels: the s* and j* title and bottom views mirror titleEdit and bottomEdit through
     * the text watchers set in onCreateView.
     */
    TextView sTitleView, sBottomView;
    private TextView sHeaderView, sContentView, sFooterView;
	private TextView jTitleView;
	TextView jBottomView;
	ScrollView scrollView;
    private CheckBox usbCheck,savePatternCheck,smallTicketCheck;
    private CheckBox networkPrinterCheck;
    TextView sizeView, serialPortView;
	TextView titleFontSizeView, oneFontSizeView, twoFontSizeView,
			threeFontSizeView, bottomFontSizeView;
	TextView serialRateView;
	/**
	 * Holds the five font pickers in the order title, first, second, third, bottom; this order
	 * matches both the comma list saved by saveSettings and sectionViews, so index i in one refers
	 * to index i in the others.
	 */
	private TextView[] fontSizeViews;
	TextView[] sectionViews;
	EditText titleEdit, bottomEdit, rowsEdit, copiesEdit;
	LinearLayout blankLayout;
	/**
	 * Sizes passed to TextView.setTextSize(float), which reads them as sp; 20 marks the big font
	 * and 14 the small one.
	 */
	int bigFontSize = 20;
	int smallFontSize = 14;
    /**
     * Index 0 is the small font and index 1 the big one; that index is what gets stored, so the
     * order must not change.
     */
    String[] fontSizeNames;
    SettingsStore settings;
    UsbPrintManager usbManager;
    private EditText networkIpEdit,networkPortEdit;
    private LinearLayout portSetLayout,openPortLayout,networkLayout,usbScanLayout;
    private TextView usbSelectNameView;
    LinearLayout usbListLayout;
    private Button scanUsbButton;
    CompoundButton bluetoothCheck;
    /**
     * Cleared when the printer reports MESSAGE_SCAN_STOP; the scan button only calls
     * startDiscovery while it is false.
     */
    boolean scanning;
    Button scanBluetoothButton;
    private View bluetoothLayout;
    ViewGroup bluetoothListLayout;
    private View bluetoothNameLayout;
    private TextView bluetoothNameView;
    View bluetoothProgressView;
    BluetoothPrinter bluetoothPrinter;

	/**
	 * Shared target of the pop-up pickers: each click listener points it at the view it edits
	 * before showing a dialog, and the dialog callback writes the chosen text into it.
	 */
	TextView selectedView = null;

    /**
     * Each map comes from UsbPrinterHelper.listDevices and carries the device key under "key",
     * which showUsbPrintList reads for every row.
     */
    ArrayList< HashMap<String, Object> > usbDeviceList = null;
	OnClickListener sizeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selectedView = sizeView;
			final String[] printSizes = getResources().getStringArray(
					R.array.print_size);
			ActionSheetDialog dialog = new ActionSheetDialog(getActivity(),
					printSizes, null);
			// Title row and layout animation are switched off; the item listener is attached right
			// after show, before the user can tap an entry.
			dialog.isTitleShow(false).layoutAnimation(null)
					.show();
			dialog.setOnOperItemClickL(new OnOperItemClickL() {
				@Override
				public void onOperItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes the same printSizes array the sheet was built from, so
					// the chosen label goes straight into sizeView.
					String size = printSizes[position];
					sizeView.setText(size);
				}
			});
		}
	};
    OnClickListener serialPortClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selectedView = serialPortView;
			final String[] portNames = GlobalController.getInstance()
					.getDropdownItems(GlobalController.SERIAL_PORT);
			// Stays -1 when the current text matches no port name, which makes the dialog open
			// with no item checked.
			int selected = -1;
			String name = serialPortView.getText().toString().trim();
			for (int i = 0; i < portNames.length; i++) {
				if (portNames[i].equals(name)) {
					selected = i;
					break;
				}
			}

			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setSingleChoiceItems(portNames, selected,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Dismissing first, then writing the pick into selectedView,
									// which this listener set to serialPortView before opening the
									// dialog.
									dialog.dismiss();
									String port = portNames[which].toString();
									selectedView.setText(port);
								}
							}).create();

			dialog.setCanceledOnTouchOutside(true);

			dialog.show();
		}
	};
    OnClickListener serialRateClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selectedView = serialRateView;
			final String[] rateNames = GlobalController.getInstance()
					.getDropdownItems(GlobalController.SERIAL_PORT_RATE);
			// Same lookup as for the port: the current rate text picks which entry starts checked,
			// or none when it is -1.
			int selected = -1;
			String name = serialRateView.getText().toString().trim();
			for (int i = 0; i < rateNames.length; i++) {
				if (rateNames[i].equals(name)) {
					selected = i;
					break;
				}
			}

			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setSingleChoiceItems(rateNames, selected,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									String port = rateNames[which].toString();
									// Writes the chosen rate into serialRateView through
									// selectedView.
									selectedView.setText(port);
								}
							}).create();

			dialog.setCanceledOnTouchOutside(true);

			dialog.show();
		}
	};
    String[] printerTypeNames;
    private ArrayAdapter<String> printerTypeAdapter;
	private Spinner ticketTypeSpinner;

	AdapterView.OnItemSelectedListener ticketTypeSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes printerTypeNames, the same array backing the spinner adapter,
			// so the name matches the visible item.
			showPrinterSettings(printerTypeNames[position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	OnClickListener fontSizeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each font-size row layout carries its TextView as tag (set in onCreateView), so one
			// listener serves all five rows.
			selectedView = (TextView) v.getTag();
			String fontSize = selectedView.getText().toString().trim();
			final String[] fontSizes = getResources().getStringArray(
					R.array.print_font);
			int selected = -1;
			for (int i = 0; i < fontSizes.length; i++) {
				if (fontSizes[i].equals(fontSize)) {
					selected = i;
					break;
				}
			}

			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setSingleChoiceItems(fontSizes, selected,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									selectedView.setText(fontSizes[which]);
									// Index 1 is the big font: choosing it sets 20sp on the picker
									// text, any other choice sets 14sp.
									if (which == 1)
										selectedView
												.setTextSize(bigFontSize);
									else
										selectedView
												.setTextSize(smallFontSize);
								}
							}).create();

			dialog.setCanceledOnTouchOutside(true);

			dialog.show();
		}
	};

    OnClickListener unusedClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		    LinearLayout openPortLayout= (LinearLayout) getView().findViewById(R.id.show_open_port);
            final int visibility=openPortLayout.getVisibility();
            if(visibility==View.GONE){
                openPortLayout.setVisibility(View.VISIBLE);
                openPortLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
            }else{
                openPortLayout.setVisibility(View.GONE);
            }
		}
	};
    /**
     * Reads every form field, writes it into a new SettingsStore and closes that store; the page's
     * own settings field is left untouched.
     */
    public void saveSettings() {
		String serialPort = serialPortView.getText().toString().trim();
		String serialRate = serialRateView.getText().toString().trim();
        String title = titleEdit.getText().toString().trim();
        String bottom = bottomEdit.getText().toString().trim();
        String NetWorkPort= networkPortEdit.getText().toString().trim();
        String NetWorkIp= networkIpEdit.getText().toString().trim();

		SettingsStore tmpSettings = new SettingsStore(getActivity());

        tmpSettings.setNetworkPort(NetWorkPort);
        tmpSettings.setNetworkIp(NetWorkIp);

	    tmpSettings.setNetworkPrinterEnabled(networkPrinterCheck.isChecked());

        // Rebuilds the USB device state without adding rows to the list; when the spinner is not
        // on the USB type it only logs.
        showUsbPrintList(false);
		tmpSettings.setUsbPrinterEnabled(usbCheck.isChecked());
        tmpSettings.setSmallTicketPrinterEnabled(smallTicketCheck.isChecked());
		tmpSettings.setSavePatternEnabled(savePatternCheck.isChecked());
		tmpSettings.setSerialPort(serialPort);
		tmpSettings.setSerialPortRate(serialRate);
		tmpSettings.setPrintTitle(title);
		tmpSettings.setPrintBottom(bottom);
		tmpSettings.setPrintSize(sizeView.getText().toString().trim());
		String rows = rowsEdit.getText().toString().trim();
		// An empty rows or copies field leaves the stored value unchanged instead of saving an
		// empty string.
		if (rows != null && !"".equals(rows))
			tmpSettings.setBlankRows(rows);

		String copies = copiesEdit.getText().toString().trim();
		if (copies != null && !"".equals(copies))
			tmpSettings.setPrintCopies(copies);

		// Builds the stored font list from picker text, e.g. small, big, big, small, small gives
		// "0,1,1,0,0".
		StringBuffer tmp = new StringBuffer();
		for (int i = 0; i < fontSizeViews.length; i++) {
			int index = indexOfFontSize(fontSizeViews[i].getText().toString()
					.trim());
			tmp.append(index);
			tmp.append(",");
		}

		// Drops the trailing comma; fontSizeViews has five entries, so the buffer always holds at
		// least one.
		tmp.deleteCharAt(tmp.length() - 1);

		tmpSettings.setFontSizes(tmp.toString());

		tmpSettings.close();

		Toast.makeText(getActivity(), getString(R.string.successfully_saved),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Maps a picker label back to its stored index by linear search over fontSizeNames; text that
	 * matches neither name falls back to 0, the small font.
	 */
	private int indexOfFontSize(String fontSize) {
		for (int i = 0; i < fontSizeNames.length; i++) {
			if (fontSizeNames[i].equals(fontSize)) {
				return i;
			}
		}

		return 0;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without a parent, so the layout is not attached here and the fragment manager
        // adds the returned view itself.
        View rootView = inflater.inflate(R.layout.pos_initsetting_serial_port_printer, null);

        final LinearLayout rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_right);

        // Long-lived store used by the Bluetooth code and the handler to read and write the
        // selected device; saving and loading use their own short-lived stores.
        settings = new SettingsStore(getActivity());
        fontSizeNames = new String[] {
                getString(R.string.small_font), getString(R.string.big_font) };
        sizeView = (TextView) rootView.findViewById(R.id.tvPosSize);
        LinearLayout sizeLayout=(LinearLayout) rootView.findViewById(R.id.llPosSize);				//选择打印小票的类型
        sizeLayout.setOnClickListener(sizeClickListener);

        networkLayout= (LinearLayout) rootView.findViewById(R.id.networkPortKitchenPrinter);
        usbListLayout = ((LinearLayout) rootView.findViewById(R.id.usb_listview));
        usbDeviceList = new ArrayList< HashMap<String, Object> >();
        usbScanLayout= (LinearLayout) rootView.findViewById(R.id.show_usb_scan);

        LinearLayout serialPortLayout= (LinearLayout) rootView.findViewById(R.id.llPosSerialPort);		//打印连接端口
        serialPortLayout.setOnClickListener(serialPortClickListener);
        LinearLayout serialRateLayout= (LinearLayout) rootView.findViewById(R.id.llPosSerialPortRate); //波特率
        serialRateLayout.setOnClickListener(serialRateClickListener);
        Button btnTestPrint = (Button) rootView.findViewById(R.id.btnPostTestPrint);				//测试点击事件
        btnTestPrint.setOnClickListener(testPrintListener);
        scanUsbButton = ((Button) rootView.findViewById(R.id.btnScanUsb));
        scanUsbButton.setOnClickListener(new OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onClick(View v) {
                showUsbPrintList(true);
            }
        });
        serialPortView = (TextView) rootView.findViewById(R.id.etPosSerialPort);
        scrollView=(ScrollView) rootView.findViewById(R.id.pos_scrollview);
        // On finger lift, hides the soft keyboard whenever some view holds focus; returning false
        // lets the scroll view still handle the touch and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                View currentFocus=getActivity().getCurrentFocus();
                if (MotionEvent.ACTION_UP == motionEvent.getAction()
                        && currentFocus!=null && !(view instanceof EditText)&&!((view instanceof AutoCompleteTextView))) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        networkPrinterCheck= (CheckBox) rootView.findViewById(R.id.openNetWorkPrinter);
        networkPortEdit=(EditText) rootView.findViewById(R.id.etPosNetWorkPort);
        networkIpEdit=(EditText) rootView.findViewById(R.id.etPosNetWorkIP);
        
        sTitleView = (TextView) rootView.findViewById(R.id.sTitle);
        sHeaderView = (TextView) rootView.findViewById(R.id.sHeader);
        sContentView = (TextView) rootView.findViewById(R.id.sContent);
        sFooterView = (TextView) rootView.findViewById(R.id.sFooter);
        sBottomView = (TextView) rootView.findViewById(R.id.sBottom);
        jTitleView = (TextView) rootView.findViewById(R.id.jTitle);
        jBottomView = (TextView) rootView.findViewById(R.id.jBottom);

        usbCheck = (CheckBox) rootView.findViewById(R.id.openUsbPrinter);
        savePatternCheck = (CheckBox) rootView.findViewById(R.id.openSerialPortSmallTicketSavePattern);
        smallTicketCheck = (CheckBox) rootView.findViewById(R.id.openSmallTicketPrinter);

        // Starts in the serial layout, the first spinner entry: USB checkbox hidden, small-ticket
        // checkbox shown; showPrinterSettings flips these per type.
        usbCheck.setVisibility(View.GONE);   //usb打印机选项
        smallTicketCheck.setVisibility(View.VISIBLE);

        serialRateView = (TextView) rootView.findViewById(R.id.etPosSerialPorterRate);
        titleEdit = (EditText) rootView.findViewById(R.id.etPosTitle);
        bottomEdit = (EditText) rootView.findViewById(R.id.etPosBottom);
        rowsEdit = (EditText) rootView.findViewById(R.id.etPosRows);
        copiesEdit = (EditText) rootView.findViewById(R.id.etPosCopies);
        blankLayout = (LinearLayout) rootView.findViewById(R.id.sBlank);

        portSetLayout= (LinearLayout) rootView.findViewById(R.id.show_port_set);

        openPortLayout= (LinearLayout) rootView.findViewById(R.id.show_open_port);
        View.inflate(getActivity(),R.layout.spinner_day, null);
        // Spinner entries are built in order: serial, network, then USB only on API 12 or newer
        // (where Android's USB host API exists), then Bluetooth below.
        ArrayList< String> printerTypes = new ArrayList<String>();
        printerTypes.add(getString(R.string.Pos_SerialPort_Printer_Setting));
        printerTypes.add(getString(R.string.Pos_Network_Printer_Setting));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            printerTypes.add(getString(R.string.Pos_Usb_Printer_Setting));
        }

        // The printer singleton is given bluetoothHandler, so its discovery and connection events
        // end up in handleMessage on this page.
        bluetoothPrinter= BluetoothPrinter.getInstance(getActivity(), bluetoothHandler);
        bluetoothLayout= rootView.findViewById(R.id.bluetooth_l);
        bluetoothListLayout= (ViewGroup) bluetoothLayout.findViewById(R.id.bluetooth_listview);
        bluetoothNameLayout= bluetoothLayout.findViewById(R.id.bluetooth_name_l);
        bluetoothNameView= (TextView) bluetoothNameLayout.findViewById(R.id.bluetooth_name);
        // Progress row is inflated once and reused: added to the device list while scanning and
        // removed when the scan stops.
        bluetoothProgressView= LayoutInflater.from(getActivity()).inflate(R.layout.print_bluetooth_progressbar, null);
        // The Bluetooth type, its checkbox listener and its scan button are only set up when the
        // printer can reconnect; otherwise bluetoothCheck and scanBluetoothButton stay null.
        if(bluetoothPrinter.canReconnect()){
            printerTypes.add(getString(R.string.Pos_bluetooth_Printer_Setting));
            bluetoothCheck = (CompoundButton)bluetoothLayout.findViewById(R.id.openBluetoothPrinter);
            bluetoothCheck.setChecked(settings.isBluetoothPrinterEnabled());
            bluetoothCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking the box hides it, resumes the printer and starts a scan by clicking
                    // the scan button; unchecking drops found devices and pauses the printer.
                    if (isChecked) {
                        bluetoothCheck.setVisibility(View.GONE);
                        bluetoothPrinter.onResume();
                        scanBluetoothButton.performClick();
                    } else {
                        bluetoothPrinter.clearDevices();
                        bluetoothPrinter.onPause();
                    }
                }
            });
            // Starts with no listed devices and the printer paused until the user enables
            // Bluetooth printing.
            bluetoothPrinter.clearDevices();
            bluetoothPrinter.onPause();
            scanBluetoothButton= (Button) bluetoothNameLayout.findViewById(R.id.btnScanBluetooth);
            // The button's tag is a Boolean toggle: false means idle, so the first click starts a
            // scan and sets true, the next click stops it and sets false.
            scanBluetoothButton.setTag(false);
            scanBluetoothButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean tag = (boolean)view.getTag();
                    if(!tag){
                        // The progress row is added only when it has no parent, because a view can
                        // sit in only one parent at a time.
                        if(bluetoothProgressView.getParent()==null){
                            bluetoothListLayout.addView(bluetoothProgressView);
                        }
                        if(!scanning){
                            bluetoothPrinter.startDiscovery();
                        }
                        // Passing null selects nothing, so every device row is made visible again
                        // while scanning.
                        updateBluetoothDeviceList(null);
                        bluetoothNameLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
                        view.setTag(true);
                    } else {
                        bluetoothPrinter.stopDiscovery();
                        if(bluetoothProgressView.getParent()!=null){
                            bluetoothListLayout.removeView(bluetoothProgressView);
                        }
                        updateBluetoothBackground(false);
                        view.setTag(false);
                    }
                }
            });
        }
        // Array order fixes spinner positions: serial is 0, network is 1, then USB and Bluetooth
        // when present.
        printerTypeNames = printerTypes.toArray(new String[0]);
        ticketTypeSpinner = (Spinner) rootView.findViewById(R.id.spTicketPrinterSetting);
        usbSelectNameView= (TextView) rootView.findViewById(R.id.usb_select_name);
        printerTypeAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, printerTypeNames);
        printerTypeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ticketTypeSpinner.setPrompt(getString(R.string.ticket_printer_type));
        ticketTypeSpinner.setAdapter(printerTypeAdapter);
        ticketTypeSpinner.setOnItemSelectedListener(ticketTypeSelectedListener);

        titleFontSizeView = (TextView) rootView.findViewById(R.id.tvPosTitleFontSize);	//标题
        LinearLayout lTitleFontSizeLayout= (LinearLayout) rootView.findViewById(R.id.llPosTitleFontSize);
        lTitleFontSizeLayout.setOnClickListener(fontSizeClickListener);
        // The tag links the row to its label for fontSizeClickListener; the same pattern repeats
        // for the other four rows.
        lTitleFontSizeLayout.setTag(titleFontSizeView);

        oneFontSizeView = (TextView) rootView.findViewById(R.id.tvPosOneFontSize);					//一类商品
        LinearLayout lOneFontSizeLayout= (LinearLayout) rootView.findViewById(R.id.llPosOneFontSize);
        lOneFontSizeLayout.setOnClickListener(fontSizeClickListener);
        lOneFontSizeLayout.setTag(oneFontSizeView);

        twoFontSizeView = (TextView) rootView.findViewById(R.id.tvPosTwoFontSize);					//二类商品
        LinearLayout lTwoFontSizeLayout= (LinearLayout) rootView.findViewById(R.id.llPosTwoFontSize);
        lTwoFontSizeLayout.setOnClickListener(fontSizeClickListener);
        lTwoFontSizeLayout.setTag(twoFontSizeView);

        threeFontSizeView = (TextView) rootView.findViewById(R.id.tvPosThreeFontSize);					//三类商品
        LinearLayout lThreeFontSizeLayout= (LinearLayout) rootView.findViewById(R.id.llPosThreeFontSize);
        lThreeFontSizeLayout.setOnClickListener(fontSizeClickListener);
        lThreeFontSizeLayout.setTag(threeFontSizeView);

        bottomFontSizeView = (TextView) rootView.findViewById(R.id.tvPosBottomFontSize);
        LinearLayout lBottomFontSizeLayout= (LinearLayout) rootView.findViewById(R.id.llPosBottomFontSize);
        lBottomFontSizeLayout.setOnClickListener(fontSizeClickListener);
        lBottomFontSizeLayout.setTag(bottomFontSizeView);
		
		// Both arrays must keep the same five-entry order, since the load loop below sizes
		// sectionViews[i] from the index shown in fontSizeViews[i].
		fontSizeViews = new TextView[] { titleFontSizeView, oneFontSizeView,
				twoFontSizeView,threeFontSizeView, bottomFontSizeView };
		sectionViews = new TextView[] { sTitleView, sHeaderView, sContentView,
				sFooterView,sBottomView };

		// Separate store used only to fill the form; it is closed once the text watchers are in
		// place.
		SettingsStore serialPortSettings = new SettingsStore(getActivity());
        networkPortEdit.setText(serialPortSettings.getNetworkPort());
        networkIpEdit.setText(serialPortSettings.getNetworkIp());

        networkPrinterCheck.setChecked(serialPortSettings.isNetworkPrinterEnabled());
        savePatternCheck.setChecked(serialPortSettings.isSavePatternEnabled());
        usbCheck.setChecked(serialPortSettings.isUsbPrinterEnabled());
        smallTicketCheck.setChecked(serialPortSettings.isSmallTicketPrinterEnabled());
        serialPortView.setText(serialPortSettings.getSerialPort());
        serialRateView.setText(serialPortSettings.getSerialPortRate());
        titleEdit.setText(serialPortSettings.getPrintTitle());
        sTitleView.setText(serialPortSettings.getPrintTitle());
        jTitleView.setText(serialPortSettings.getPrintTitle());
        bottomEdit.setText(serialPortSettings.getPrintBottom());
        sBottomView.setText(serialPortSettings.getPrintBottom());
        jBottomView.setText(serialPortSettings.getPrintBottom());
        sizeView.setText(serialPortSettings.getPrintSize());
        rowsEdit.setText(serialPortSettings.getBlankRows());
        // Clears the preview before adding rows so the count shown matches the stored value
        // instead of piling up.
        blankLayout.removeAllViewsInLayout();
        addBlankLines(serialPortSettings.getBlankRows());
        copiesEdit.setText(serialPortSettings.getPrintCopies());
        String fontSize = serialPortSettings.getFontSizes();
        // Expects at least five comma-separated integers; e.g. "0,1,0,0,1" shows big only for the
        // second and fifth sections. An index outside 0..1 leaves the picker text as it was but
        // still gives the section the small size.
        String[] fontSizes = fontSize.split(",");
        for (int i = 0; i < fontSizeViews.length; i++) {
            int size = Integer.parseInt(fontSizes[i]);
            if (size >= 0 && size < fontSizeNames.length)
                fontSizeViews[i].setText(fontSizeNames[size]);
            if (size == 1)
                sectionViews[i].setTextSize(bigFontSize);
            else
                sectionViews[i].setTextSize(smallFontSize);
        }
        rowsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty rows text keeps the old preview; any other text rebuilds it, with
                // non-numbers giving zero rows.
                if (!isTextEmpty(rowsEdit)) {
                    blankLayout.removeAllViewsInLayout();
                    addBlankLines(rowsEdit.getText().toString());
                }
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title leaves the previews on their last non-empty value; the bottom
                // watcher below follows the same rule.
                if (!isTextEmpty(titleEdit)) {
                    sTitleView.setText(s.toString().trim());
                    jTitleView.setText(s.toString().trim());
                }
            }
        });
        bottomEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isTextEmpty(bottomEdit)) {
                    sBottomView.setText(s.toString().trim());
                    jBottomView.setText(s.toString().trim());
                }
            }
        });
        serialPortSettings.close();

        // For any locale whose country is not CN, the right panel is hidden and the three
        // checkboxes get the alternate drawable.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {

        } else {
            rightLayout.setVisibility(View.GONE);
            usbCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
            smallTicketCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
            savePatternCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
        }
        return rootView;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Puts the printer back into its resumed state, undoing the onPause call made while this page
	 * was set up.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(bluetoothPrinter.canReconnect()){
            bluetoothPrinter.onResume();
        }
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Discovered devices are dropped together with the view that listed them.
		bluetoothPrinter.clearDevices();
	}

	/**
	 * Blocks saving until both a port and a rate are filled in, showing a hint for whichever is
	 * empty first.
	 */
	OnClickListener serialPortSettingsClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String serialPort = serialPortView.getText().toString().trim();
			String serialRate = serialRateView.getText().toString().trim();

			if (serialPort == null || "".equals(serialPort)) {
				Toast.makeText(getActivity(),
						getString(R.string.please_select_serial_port),
						Toast.LENGTH_SHORT).show();

				return;
			}

			if (serialRate == null || "".equals(serialRate)) {
				Toast.makeText(getActivity(),
						getString(R.string.please_select_serial_port_rate),
						Toast.LENGTH_SHORT).show();

				return;
			}

			saveSettings();

			Toast.makeText(getActivity(), getString(R.string.successfully_saved),
					Toast.LENGTH_SHORT).show();
		}
	};
	
    /**
     * Test print picks a path in order: a checked network printer wins, then the spinner's USB
     * type, then its serial type; anything else shows a hint.
     */
    OnClickListener testPrintListener = new OnClickListener() {
        @Override
		public void onClick(View v) {
            SettingsStore tmpSettings = new SettingsStore(getActivity());
            NetWorkPortfun usbloadUtils = new NetWorkPortfun(getActivity());
            // The network check does not look at the spinner, so a checked network box takes this
            // path whichever type is shown.
            if (networkPrinterCheck.isChecked() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                if (tmpSettings.isNetworkPrinterConfigured()) {
                    usbloadUtils.test9100Print();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_select_network_port), Toast.LENGTH_SHORT)
                            .show();
                }
            }else if(printerTypeNames[ticketTypeSpinner.getSelectedItemPosition()].equals(getString(R.string.Pos_Usb_Printer_Setting))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1
                    && tmpSettings.isUsbPrinterEnabled()){
                // USB test runs only when a ticket printer device is selected and reported
                // connected.
                if (tmpSettings.isUsbTicketPrinterSelected() && tmpSettings.isUsbPrinterConnected()) {
                    usbloadUtils.testusbPrint();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_select_usb_print), Toast.LENGTH_SHORT)
                            .show();
                }
            }else if(printerTypeNames[ticketTypeSpinner.getSelectedItemPosition()].equals(getString(R.string.Pos_SerialPort_Printer_Setting))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1
                    && tmpSettings.isSerialPortPrinterEnabled()){
                // Port and rate strings of three characters or fewer are treated as not chosen.
                if (!(tmpSettings.getSerialPort().length()>3
                        && tmpSettings.getSerialPortRate().length()>3)) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_usb_print), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.toast_powerful_tip_set, Toast.LENGTH_SHORT).show();
            }

            tmpSettings.close();
        }
    };
	
	/**
	 * Adds one rounded row per blank line to the preview; text that fails to parse gives 0, and
	 * zero or negative counts add nothing, e.g. "3" adds three rows.
	 */
	public void addBlankLines(String numText) {
		int num = 0;
		try {
			num = Integer.parseInt(numText);
		} catch (Exception e) {
			num = 0;
		}
		
		for (int i = 0; i < num; i++) {
			TextView blank = new TextView(getActivity());
			// Rows are as wide as the layout, with a 10px gap below each.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 10);
			blank.setLayoutParams(params);
			blank.setBackgroundResource(R.anim.shape_rounded_rectangle_red);
			blankLayout.addView(blank);
		}
	}
	/**
	 * A null view or text that is empty after trimming both count as empty.
	 */
	boolean isTextEmpty(TextView textView) {
		String text = null;
		if (textView != null) {
			text = textView.getText().toString().trim();
		}

		return (text == null || "".equals(text));
	}

	/**
	 * Handler built with no looper argument, so it runs on the looper of the thread that creates
	 * the fragment.
	 */
	Handler bluetoothHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case AutoPrintUtils.MESSAGE_SCOND:
					String devicesaddress=settings.getPrintCopies();
					if (devicesaddress.length()>3) {
						usbSelectNameView.setText(getString(R.string.bluetooth_isconnection));
						bluetoothCheck.setVisibility(View.GONE);
					}
					break;
				// Adds the printer's paired device as a row in the device list.
				case AutoPrintUtils.MESSAGE_FIRST:
					BluetoothDevice paireddevice = bluetoothPrinter.getPairedDevice();
					addBluetoothDevice(paireddevice);
					break;
				// Scan finished: the progress row is removed, and if no rows remain the checkbox
				// is unchecked and shown again, which through its listener also clears devices and
				// pauses the printer.
				case BluetoothPrinter.MESSAGE_SCAN_STOP:
					scanning = false;
					if(bluetoothProgressView.getParent()!=null){
						bluetoothListLayout.removeView(bluetoothProgressView);
					}
                    if (bluetoothListLayout.getChildCount()==0) {
                        bluetoothCheck.setChecked(false);
                        bluetoothCheck.setVisibility(View.VISIBLE);
                    }
                    updateBluetoothBackground(false);
					break;
				// New devices are only listed while nothing is connected; once connected,
				// discovery is stopped instead.
				case BluetoothPrinter.MESSAGE_BOND_FOUND:
					if(!bluetoothPrinter.isConnected()) {
						addBluetoothDevice((BluetoothDevice) msg.obj);
					} else {
						bluetoothPrinter.stopDiscovery();
					}
					break;
				// Both cases find the row whose tagged device has the message's address and
				// refresh its state text; a connection also selects that row, stops discovery and
				// hides the scan button.
				case BluetoothPrinter.MESSAGE_BOND_STATE_CHANGED:
				case BluetoothPrinter.MESSAGE_BLUETOOTH_CONNECTED:
					String bluetoothAddress = null;
					if(msg.obj!=null){
						bluetoothAddress = ((BluetoothDevice)msg.obj).getAddress();
					}
					// Every child except the progress view is cast to a device.
					if(bluetoothAddress!=null && bluetoothAddress.length()>0) {
						for (int i = 0; i < bluetoothListLayout.getChildCount(); i++) {
							View child = bluetoothListLayout.getChildAt(i);
							if (child == bluetoothProgressView) {
								continue;
							}
							BluetoothDevice device = (BluetoothDevice) child.getTag();
							if (device.getAddress().equals(bluetoothAddress)) {
								bindBluetoothDevice(child);
								if(msg.what==BluetoothPrinter.MESSAGE_BLUETOOTH_CONNECTED) {
									selectBluetoothDevice(child);
									bluetoothPrinter.stopDiscovery();
									// One child left means only the connected row is in the list,
									// so the checkbox is hidden too.
									if (bluetoothListLayout.getChildCount() == 1) {
										bluetoothCheck.setVisibility(View.GONE);
									}
									scanBluetoothButton.setVisibility(View.GONE);
								}
								break;
							}
						}
					}
					break;
				case BluetoothPrinter.MESSAGE_CONNECT_SUCCESS:
					break;
			}
		}
	};
	/**
	 * Per-row USB connect handler keyed by device key: with permission it stores the key and
	 * rebuilds the shown list, otherwise it asks for permission and shows a hint, so the user taps
	 * again once access is granted.
	 */
	class UsbPermissionListener implements View.OnClickListener {
		private Button button;
		private String deviceKey;

		private UsbPermissionListener(Button button, String deviceKey){
			this.button = button;
			this.deviceKey = deviceKey;
		}

		@Override
		public void onClick(View v) {
			if(usbManager.hasPermission(UsbPrinterHelper.findDevice(usbManager, deviceKey))){
				//如果有这个USB设备的访问权限
                SettingsStore tempsettings = new SettingsStore(getActivity());
                tempsettings.setUsbPrinterDevice(deviceKey);
                tempsettings.close();
                InitSettingPage2.this.showUsbPrintList(true);
            }else{
				usbManager.requestPermission(UsbPrinterHelper.findDevice(usbManager, deviceKey));
				Toast usbhint1=Toast.makeText(getActivity(),
                        "请先获取该设备权限", Toast.LENGTH_LONG);
				usbhint1.show();
			}
		}
	}

	/**
	 * Rebuilds the USB list only when the spinner is on the USB type and the API is 12 or newer;
	 * showlist decides whether rows are added and which background shape the scan layout gets.
	 */
	public void showUsbPrintList(boolean showlist){

		if(!printerTypeNames[ticketTypeSpinner.getSelectedItemPosition()].equals(getString(R.string.Pos_Usb_Printer_Setting))) {
			Log.e("showUsbPrintList", "not select");
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				usbManager = UsbPrintManager.getInstance(getActivity());
				this.usbDeviceList.clear();
				// The old list is cleared and then replaced by the fresh one from listDevices.
				this.usbDeviceList=UsbPrinterHelper.listDevices(usbManager);
				usbListLayout.removeAllViews();
				// Cleared first so that getConnectionStatus can set it again when a row matches
				// the stored ticket printer.
				usbSelectNameView.setText("");
				if (this.usbDeviceList.size() > 0) {
					if (showlist) {
						usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
					} else {
						usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
					}
					for (int i = 0; i < this.usbDeviceList.size(); i++) {
						View simpleTextView = LayoutInflater.from(getActivity()).inflate(R.layout.simpletextview_usb_list, null);
						TextView usbName = (TextView) simpleTextView.findViewById(R.id.usb_name);
						TextView usbDevice =(TextView)simpleTextView.findViewById(R.id.usb_device);
						Button usbConn =(Button)simpleTextView.findViewById(R.id.usb_conn);
						// Device labels are numbered from 1, e.g. the first key in the list gets
						// suffix 1.
						usbName.setText("外接设备" + (i + 1));
						String deviceKey = this.usbDeviceList.get(i).get("key").toString();
						usbDevice.setText(getConnectionStatus(deviceKey, i + 1));
						if (showlist) {
							usbListLayout.addView(simpleTextView);
						}
						usbConn.setOnClickListener(new UsbPermissionListener(usbConn, deviceKey));
					}
				} else {
					Toast usbhint = Toast.makeText(getActivity(),
							"找不到USB打印设备，请确保已经正确连接！", Toast.LENGTH_SHORT);
					usbhint.show();
                    usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
				}
			}
		}

	}

	/**
	 * Counts how many stored printer roles use this key (ticket, label, or both; stored keys of
	 * three characters or fewer never match) and returns a status text; a ticket match also sets
	 * usbSelectNameView to the device's numbered label.
	 */
	private String getConnectionStatus(String devicesId, int i){
		SettingsStore SerialPortSet = new SettingsStore(getActivity());
		String rt="";
		int devicesUse = 0;
		String firstDevicesName= "";
		if((SerialPortSet.getTicketPrinterUsbDevice()).length()>3
				&& SerialPortSet.getTicketPrinterUsbDevice().equals(devicesId)){
			devicesUse++;
			firstDevicesName = "小票打印机";
			usbSelectNameView.setText("外接设备"+i);
		}
		String secondDevicesName = "";
		if((SerialPortSet.getLabelPrinterUsbDevice()).length()>3
				&& SerialPortSet.getLabelPrinterUsbDevice().equals(devicesId)){
			devicesUse++;
			secondDevicesName = "标签打印机" ;
		}
		SerialPortSet.close();
		// With one match the other name is empty, so concatenating both yields just the matching
		// role.
		if(devicesUse==1){
			rt+="已连接到"+firstDevicesName+secondDevicesName;
		} else if(devicesUse==2){
			rt+="已连接到"+ firstDevicesName +"," + secondDevicesName;
		} else{
			rt+="空闲";
		}
		return rt;
	}

    /**
     * Each branch sets the visibility of all sections for one printer type, so only that type's
     * section shows; an unknown name changes nothing.
     */
    void showPrinterSettings(String printer){
        if (printer.equals(getString( R.string.Pos_SerialPort_Printer_Setting))) {
            usbCheck.setVisibility(View.GONE);
            smallTicketCheck.setVisibility(View.VISIBLE);
            openPortLayout.setVisibility(View.VISIBLE);
            openPortLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
            portSetLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            usbScanLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.GONE);
        }else if (printer.equals(getString(R.string.Pos_Usb_Printer_Setting))) {
            usbCheck.setVisibility(View.VISIBLE);
            smallTicketCheck.setVisibility(View.GONE);
            portSetLayout.setVisibility(View.GONE);
            usbScanLayout.setVisibility(View.VISIBLE);
            openPortLayout.setVisibility(View.VISIBLE);
            openPortLayout.setBackgroundResource(R.anim.shape_rounded_rectangle);
            networkLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.GONE);
        }else if (printer.toString().equals(getString(R.string.Pos_Network_Printer_Setting))) {
            usbCheck.setVisibility(View.GONE);
            smallTicketCheck.setVisibility(View.GONE);
            usbScanLayout.setVisibility(View.GONE);
            portSetLayout.setVisibility(View.GONE);
            openPortLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            bluetoothLayout.setVisibility(View.GONE);
        }else if (printer.equals(getString(R.string.Pos_bluetooth_Printer_Setting))) {
            usbScanLayout.setVisibility(View.GONE);
            usbCheck.setVisibility(View.GONE);
            smallTicketCheck.setVisibility(View.GONE);
            portSetLayout.setVisibility(View.GONE);
            openPortLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Builds a device row tagged with its BluetoothDevice whose connect button selects it, inserts
	 * it at index 0 so the progress row stays last, and auto-selects a bonded device when nothing
	 * is connected.
	 */
	View addBluetoothDevice(BluetoothDevice device) {
		View bluetoothView = LayoutInflater.from(getActivity()).inflate(R.layout.print_bluetooth_item,null);
		bluetoothView.setTag(device);
		View connectButton = bluetoothView.findViewById(R.id.connect);
		connectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectBluetoothDevice(bluetoothView);
			}
		});
		bindBluetoothDevice(bluetoothView);
		// Counts device rows already listed, excluding the progress row and the connected row;
		// e.g. progress plus one other row gives 2 - 1 = 1, so the new row keeps its separator.
		int count = bluetoothListLayout.getChildCount();
		if(bluetoothProgressView.getParent()!=null){
			//loading view一直在最后一个位置，进度条显示时不计算进去
			count --;
		}
		if(bluetoothPrinter.isConnected()){
			count --;
		}
		if(count<=0){
			bluetoothView.findViewById(R.id.line).setVisibility(View.GONE);
		}
		bluetoothListLayout.addView(bluetoothView,0);
		if(device.getBondState()==BluetoothDevice.BOND_BONDED
				&& !bluetoothPrinter.isConnected()){
			// Clicking selects the device at once: its address and name are stored and its row is
			// hidden.
			connectButton.performClick();
		}
        updateBluetoothBackground(true);
		return bluetoothView;
	}

	/**
	 * With moreDevice true, sets the open shape if any child is visible; with false, sets the
	 * closed shape only when no child is visible. The progress row counts as a child.
	 */
	void updateBluetoothBackground(boolean moreDevice) {
		boolean visibleDevice = false;
		for(int i=0;i<bluetoothListLayout.getChildCount();i++) {
			View view = bluetoothListLayout.getChildAt(i);
			if(view.getVisibility()==View.VISIBLE) {
				visibleDevice = true;
				break;
			}
		}
		if(moreDevice){
			if(visibleDevice) {
				bluetoothNameLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
			}
		} else {
			if(!visibleDevice){
				bluetoothNameLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
			}
		}
	}

	/**
	 *
	 * @param selectedView 如果为null,则清空所有绑定设备
     */
	void selectBluetoothDevice(View selectedView){
		if(selectedView==null){
			bluetoothNameView.setText(null);
			settings.setBluetoothAddress("");
			settings.setBluetoothName("");
		} else {
			BluetoothDevice device = (BluetoothDevice) selectedView.getTag();
			bluetoothNameView.setText(device.getName());
			settings.setBluetoothAddress(device.getAddress());
			settings.setBluetoothName(device.getName());
		}
		// Hides the selected row and shows the others; with null every row is shown.
		updateBluetoothDeviceList(selectedView);
	}

	void bindBluetoothDevice(View bluetoothView) {
		if(bluetoothView!=null) {
			BluetoothDevice device = (BluetoothDevice) bluetoothView.getTag();
			TextView nameView = (TextView) bluetoothView.findViewById(R.id.name);
			TextView stateView = (TextView) bluetoothView.findViewById(R.id.state);
			String name=device.getName();
			// Falls back to the device address when the name is null or empty.
			nameView.setText(name!=null&&name.length()!=0?name:device.getAddress());
			stateView.setText(bluetoothPrinter.getBondStateText(device));
		}
	}

	/**
	 * Hides the selected row after refreshing its text, shows every other row with its separator,
	 * then hides the separator of the last shown row; e.g. rows A, B, C with B selected leave A
	 * and C shown and C's separator hidden.
	 */
	void updateBluetoothDeviceList(View selectedView) {
        int count = bluetoothListLayout.getChildCount();
        // The progress row is skipped by shrinking the count, which relies on it always being the
        // last child.
        if(bluetoothProgressView.getParent()!=null){
            //loading view一直在最后一个位置，进度条显示时不计算进去
            count --;
        }

        View lastView = null;
        for (int i = 0; i< count; i++){
            View view = bluetoothListLayout.getChildAt(i);
            if(view == selectedView){
                view.setVisibility(View.GONE);
                bindBluetoothDevice(view);
            } else {
                view.setVisibility(View.VISIBLE);
                lastView = view.findViewById(R.id.line);
                lastView.setVisibility(View.VISIBLE);
            }
        }

        if(lastView!=null){
            lastView.setVisibility(View.GONE);
        }
	}
}
