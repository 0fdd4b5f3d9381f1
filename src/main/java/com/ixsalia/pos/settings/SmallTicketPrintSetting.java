/*
 * Lets the user view, edit and save receipt-printer settings for one of several connection types
 * (serial, network, USB when the platform supports it, Bluetooth when the Bluetooth helper allows
 * reconnection), with a live preview of title, bottom text, blank rows and font sizes. onCreate
 * fills the widgets from a SettingsStore and attaches listener objects built at field
 * initialization; saveSettings reads the widgets back and writes them to a fresh SettingsStore.
 * The spinner's selection drives showPrinterTypeSettings, which switches which layout groups are
 * visible. USB rows are rebuilt from the USB manager by showUsbPrinters, and Bluetooth rows are
 * inserted into bluetoothListLayout, which may also hold a shared progress view. posSettings is a
 * long-lived store used for the Bluetooth switch and the selected Bluetooth device, while the
 * other methods open and close their own short-lived stores.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.BluetoothPrinter;
import com.ixsalia.pos.printer.UsbPrinterHelper;
import com.ixsalia.util.SettingsStore;
import com.landenix.usbprint.UsbPrintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallTicketPrintSetting extends Activity {
    private int[] fontSizeResIds = {R.string.big_font, R.string.small_font};
    TextView posSizeView;
    private TextView networkPortView;
    private EditText networkIpEdit;
    private CheckBox networkPrinterCheck;
    private CheckBox usbPrinterCheck;
    CheckBox smallTicketPrinterCheck;
    TextView serialPortText;
    private CheckBox serialSavePatternCheck;
    TextView baudRateView;
    EditText titleEdit;
    TextView sectionTitleView;
    private TextView sectionHeaderView;
    private TextView sectionContentView;
    private TextView sectionFooterView;
    TextView journalTitleView;
    TextView[] sectionTextViews;
    EditText bottomEdit;
    TextView sectionBottomView;
    TextView journalBottomView;
    EditText rowsEdit;
    EditText copiesEdit;
    private LinearLayout portSetLayout;
    LinearLayout blankLayout;
    private LinearLayout networkPortLayout;
    private LinearLayout openPortLayout;
    private LinearLayout usbScanLayout;
    LinearLayout usbListLayout;

    private Spinner printerTypeSpinner;
    private ArrayAdapter<String> printerTypeAdapter;

    private TextView[] fontSizeViews;
    /**
     * Index 0 is the small label and index 1 the big label; the stored font-size code for a
     * section is its label's index here, so "1" means big and "0" means small.
     */
    String[] fontSizeNames;
    private View[] fontSizeRows;

    /**
     * Preview text sizes passed to TextView.setTextSize, which treats the number as scaled pixels:
     * big sections use 20 and small ones 14.
     */
    int bigTextSize = 20;
    int smallTextSize = 14;

    SettingsStore posSettings;

    String[] printerTypeNames;
    ScrollView scrollView;

    UsbPrintManager usbPermissionManager;

    private TextView usbSelectNameView;
    private Button scanUsbButton;

    TextView pendingView = null;

    /**
     * Each map describes one USB device and must carry a "key" entry; showUsbPrinters replaces
     * this list with the helper's fresh result on every refresh.
     */
    ArrayList<HashMap<String, Object>> usbDevices = null;
    private View bluetoothLayout;
    ViewGroup bluetoothListLayout;
    CompoundButton bluetoothPrinterSwitch;
    Button scanBluetoothButton;
    View bluetoothProgressView;
    private View bluetoothNameLayout;
    private TextView bluetoothNameView;
    BluetoothPrinter bluetoothManager;
    /**
     * Built at construction with this activity, so it exists before onCreate passes it to
     * BluetoothPrinter.getInstance.
     */
    Handler bluetoothHandler = new BluetoothSearchHandler(this);

    /**
     * Inflates a device row, tags it with the device, wires its connect button and inserts it at
     * the top of the list. The divider count leaves out the progress view when attached, and one
     * more row when the manager reports a connection. Example: progress view plus one device row,
     * not connected, gives 2 - 1 = 1, so the new row keeps its divider.
     */
    View addBluetoothDeviceItem(BluetoothDevice device) {
        View view = LayoutInflater.from(this).inflate(R.layout.print_bluetooth_item, null);
        view.setTag(device);
        View btn = view.findViewById(R.id.connect);
        btn.setOnClickListener(new BluetoothConnectClickListener(this, view));
        bindBluetoothDeviceView(view);
        int count = bluetoothListLayout.getChildCount();
        if (bluetoothProgressView.getParent() != null) {
            count--;
        }
        if (bluetoothManager.isConnected()) {
            count--;
        }
        // With no other counted rows the new row is the only one listed, so its divider is hidden.
        if (count <= 0) {
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }
        bluetoothListLayout.addView(view, 0);
        // A bonded device is connected at once by clicking its button, but only while nothing is
        // connected yet.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED && !bluetoothManager.isConnected()) {
            btn.performClick();
        }
        updateBluetoothBackground(true);
        return view;
    }

    /**
     * Per-row click handler for a USB device, identified by its key. With permission granted, the
     * key is saved as the ticket printer and the list is rebuilt with rows shown; otherwise
     * permission is requested and a toast asks the user to grant it first.
     */
    class UsbConnectListener implements View.OnClickListener {
        private Button connectButton;
        private String deviceKey;

        private UsbConnectListener(Button connectButton, String deviceKey) {
            this.connectButton = connectButton;
            this.deviceKey = deviceKey;
        }

        @Override
        public void onClick(View v) {
            boolean hasPermission = usbPermissionManager.hasPermission(UsbPrinterHelper.findDevice(usbPermissionManager, deviceKey));
            if (hasPermission) {
                SettingsStore ps = new SettingsStore(SmallTicketPrintSetting.this);
                ps.setUsbTicketPrinterKey(deviceKey);
                ps.close();
                // Passing true makes showUsbPrinters add the rows to the layout, so the new
                // connection state becomes visible.
                showUsbPrinters(true);
            } else {
                usbPermissionManager.requestPermission(UsbPrinterHelper.findDevice(usbPermissionManager, deviceKey));
                Toast.makeText(SmallTicketPrintSetting.this,
                        "请先获取该设备权限",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    // 构建 usb 设备 连接 状态描述；第二个参数为 usb 打印机 编号
    private String buildConnectionStatus(String deviceKey, int num) {
        // A stored key counts only when it is longer than three characters and equals deviceKey. A
        // ticket match also writes "外接设备" plus num into the selected-USB label. One match gives
        // "已连接到" plus whichever name is set, the other being empty; two give both names joined by
        // a comma; none gives "空闲". Example: a device matching only the label key returns
        // "已连接到标签打印机".
        String ticketName = "";
        String labelName = "";
        int matchCount = 0;
        SettingsStore ps = new SettingsStore(this);
        if (ps.getUsbTicketPrinterKey().length() > 3 && ps.getUsbTicketPrinterKey().equals(deviceKey)) {
            ticketName = "小票打印机";
            matchCount = 1;
            usbSelectNameView.setText("外接设备" + num);
        }
        if (ps.getUsbLabelPrinterKey().length() > 3 && ps.getUsbLabelPrinterKey().equals(deviceKey)) {
            matchCount++;
            labelName = "标签打印机";
        }
        ps.close();
        if (matchCount == 1) {
            return "已连接到" + ticketName + labelName;
        } else if (matchCount == 2) {
            return "已连接到" + ticketName + "," + labelName;
        } else {
            return "空闲";
        }
    }

    /**
     * The Bluetooth helper's device list is cleared once the activity finishes, so the next visit
     * starts from an empty list.
     */
    @Override
    public void finish() {
        super.finish();
        bluetoothManager.clearDevices();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // can then install the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_initsetting_serial_port_printer);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        Button backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
        Button helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_small_ticket_print_setting);
        backBtn.setOnClickListener(backClickListener);
        helpBtn.setOnClickListener(helpClickListener);

        LinearLayout llRight = (LinearLayout) findViewById(R.id.ll_right);
        fontSizeNames = new String[]{getString(R.string.small_font), getString(R.string.big_font)};
        posSettings = new SettingsStore(this);
        posSizeView = (TextView) findViewById(R.id.tvPosSize);
        LinearLayout llPosSize = (LinearLayout) findViewById(R.id.llPosSize);
        llPosSize.setOnClickListener(posSizeClickListener);

        networkPortLayout = (LinearLayout) findViewById(R.id.networkPortKitchenPrinter);

        usbListLayout = (LinearLayout) findViewById(R.id.usb_listview);
        usbDevices = new ArrayList<HashMap<String, Object>>();

        usbScanLayout = (LinearLayout) findViewById(R.id.show_usb_scan);

        LinearLayout llPosSerialPort = (LinearLayout) findViewById(R.id.llPosSerialPort);
        llPosSerialPort.setOnClickListener(serialPortClickListener);

        LinearLayout llPosSerialPortRate = (LinearLayout) findViewById(R.id.llPosSerialPortRate);
        llPosSerialPortRate.setOnClickListener(baudRateClickListener);
        // The title bar's right button is relabeled as submit and handled by helpClickListener.
        helpBtn.setText(getString(R.string.po_submitButton));

        Button btnPrint = (Button) findViewById(R.id.btnPostTestPrint);
        btnPrint.setOnClickListener(testPrintClickListener);

        btnPrint = (Button) findViewById(R.id.btnPostTestPrint);
        btnPrint.setOnClickListener(testPrintClickListener);

        scanUsbButton = (Button) findViewById(R.id.btnScanUsb);
        scanUsbButton.setOnClickListener(new SmallTicketSaveListener(this));

        serialPortText = (TextView) findViewById(R.id.etPosSerialPort);
        scrollView = (ScrollView) findViewById(R.id.pos_scrollview);
        FocusOnTouchListener focusListener = new FocusOnTouchListener(this);
        scrollView.setOnTouchListener(focusListener);
        networkPrinterCheck = (CheckBox) findViewById(R.id.openNetWorkPrinter);
        networkPortView = (TextView) findViewById(R.id.etPosNetWorkPort);
        networkIpEdit = (EditText) findViewById(R.id.etPosNetWorkIP);
        sectionTitleView = (TextView) findViewById(R.id.sTitle);
        sectionHeaderView = (TextView) findViewById(R.id.sHeader);
        sectionContentView = (TextView) findViewById(R.id.sContent);
        sectionFooterView = (TextView) findViewById(R.id.sFooter);
        sectionBottomView = (TextView) findViewById(R.id.sBottom);
        journalTitleView = (TextView) findViewById(R.id.jTitle);
        journalBottomView = (TextView) findViewById(R.id.jBottom);

        usbPrinterCheck = (CheckBox) findViewById(R.id.openUsbPrinter);
        serialSavePatternCheck = (CheckBox) findViewById(R.id.openSerialPortSmallTicketSavePattern);
        smallTicketPrinterCheck = (CheckBox) findViewById(R.id.openSmallTicketPrinter);
        // These starting visibilities are the ones showPrinterTypeSettings sets for the serial
        // type, which is the spinner's first entry.
        usbPrinterCheck.setVisibility(View.GONE);
        smallTicketPrinterCheck.setVisibility(View.VISIBLE);
        baudRateView = (TextView) findViewById(R.id.etPosSerialPorterRate);
        titleEdit = (EditText) findViewById(R.id.etPosTitle);
        bottomEdit = (EditText) findViewById(R.id.etPosBottom);
        rowsEdit = (EditText) findViewById(R.id.etPosRows);
        copiesEdit = (EditText) findViewById(R.id.etPosCopies);
        blankLayout = (LinearLayout) findViewById(R.id.sBlank);

        portSetLayout = (LinearLayout) findViewById(R.id.show_port_set);
        openPortLayout = (LinearLayout) findViewById(R.id.show_open_port);

        View.inflate(this, R.layout.spinner_day, null);

        // Row order is title, one, two, three, bottom; fontSizeViews, sectionTextViews and the
        // stored font-size codes use the same order.
        fontSizeRows = new View[]{findViewById(R.id.llPosTitleFontSize), findViewById(R.id.llPosOneFontSize), findViewById(R.id.llPosTwoFontSize), findViewById(R.id.llPosThreeFontSize), findViewById(R.id.llPosBottomFontSize)};
        // Spinner labels are added in order serial, network, then USB only on API 12 and later,
        // where USB host support exists, then Bluetooth only when canReconnect is true. A label's
        // position in printerTypeNames equals its spinner position.
        ArrayList<String> names = new ArrayList<String>();
        names.add(getString(R.string.Pos_SerialPort_Printer_Setting));
        names.add(getString(R.string.Pos_Network_Printer_Setting));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            names.add(getString(R.string.Pos_Usb_Printer_Setting));
        }
        // Assigned whatever canReconnect returns, because finish, onDestroy and
        // showPrintSettingRows call it without a check.
        bluetoothManager = BluetoothPrinter.getInstance(this, bluetoothHandler);
        bluetoothLayout = findViewById(R.id.bluetooth_l);
        bluetoothListLayout = (ViewGroup) bluetoothLayout.findViewById(R.id.bluetooth_listview);
        bluetoothNameLayout = bluetoothLayout.findViewById(R.id.bluetooth_name_l);
        bluetoothNameView = (TextView) bluetoothNameLayout.findViewById(R.id.bluetooth_name);
        // Inflated but not attached here; other methods test getParent to tell whether it
        // currently sits in the device list.
        bluetoothProgressView = LayoutInflater.from(this).inflate(R.layout.print_bluetooth_progressbar, null);
        // scanBluetoothButton and bluetoothPrinterSwitch are set up only in this branch, so any
        // code that touches them must check canReconnect first, as saveSettings does.
        if (bluetoothManager.canReconnect()) {
            names.add(getString(R.string.Pos_bluetooth_Printer_Setting));
            bluetoothPrinterSwitch = (CompoundButton) bluetoothLayout.findViewById(R.id.openBluetoothPrinter);
            bluetoothPrinterSwitch.setChecked(posSettings.isBluetoothPrinterEnabled());
            bluetoothPrinterSwitch.setOnCheckedChangeListener(new SmallTicketToggleListener(this));
            bluetoothManager.clearDevices();
            if (bluetoothManager.isConnected()) {
                loadConnectedBluetoothDevice();
            }
            // The pause issued here is matched by onResume in onDestroy under the same
            // canReconnect test.
            bluetoothManager.onPause();
            scanBluetoothButton = (Button) bluetoothNameLayout.findViewById(R.id.btnScanBluetooth);
            // The tag holds a Boolean scanning flag; false means no discovery is running, and
            // saveSettings reads it to decide whether to stop discovery.
            scanBluetoothButton.setTag(false);
            scanBluetoothButton.setOnClickListener(new SmallTicketActionClickListener(this));
        }
        printerTypeNames = names.toArray(new String[0]);
        printerTypeSpinner = (Spinner) findViewById(R.id.spTicketPrinterSetting);
        usbSelectNameView = (TextView) findViewById(R.id.usb_select_name);
        printerTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, printerTypeNames);
        printerTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        printerTypeSpinner.setPrompt(getString(R.string.ticket_printer_type));
        printerTypeSpinner.setAdapter(printerTypeAdapter);
        printerTypeSpinner.setOnItemSelectedListener(printerTypeSelectedListener);

        titleFontSizeView = (TextView) findViewById(R.id.tvPosTitleFontSize);
        LinearLayout llPosTitleFontSize = (LinearLayout) findViewById(R.id.llPosTitleFontSize);
        llPosTitleFontSize.setOnClickListener(fontSizeClickListener);
        // Each font-size row carries its label view as a tag, so the shared fontSizeClickListener
        // can find the label that belongs to the row that was clicked.
        llPosTitleFontSize.setTag(titleFontSizeView);
        oneFontSizeView = (TextView) findViewById(R.id.tvPosOneFontSize);
        LinearLayout llPosOneFontSize = (LinearLayout) findViewById(R.id.llPosOneFontSize);
        llPosOneFontSize.setOnClickListener(fontSizeClickListener);
        llPosOneFontSize.setTag(oneFontSizeView);
        twoFontSizeView = (TextView) findViewById(R.id.tvPosTwoFontSize);
        LinearLayout llPosTwoFontSize = (LinearLayout) findViewById(R.id.llPosTwoFontSize);
        llPosTwoFontSize.setOnClickListener(fontSizeClickListener);
        llPosTwoFontSize.setTag(twoFontSizeView);
        threeFontSizeView = (TextView) findViewById(R.id.tvPosThreeFontSize);
        LinearLayout llPosThreeFontSize = (LinearLayout) findViewById(R.id.llPosThreeFontSize);
        llPosThreeFontSize.setOnClickListener(fontSizeClickListener);
        llPosThreeFontSize.setTag(threeFontSizeView);
        bottomFontSizeView = (TextView) findViewById(R.id.tvPosBottomFontSize);
        LinearLayout llPosBottomFontSize = (LinearLayout) findViewById(R.id.llPosBottomFontSize);
        llPosBottomFontSize.setOnClickListener(fontSizeClickListener);
        llPosBottomFontSize.setTag(bottomFontSizeView);

        fontSizeViews = new TextView[]{titleFontSizeView, oneFontSizeView, twoFontSizeView, threeFontSizeView, bottomFontSizeView};
        sectionTextViews = new TextView[]{sectionTitleView, sectionHeaderView, sectionContentView, sectionFooterView, sectionBottomView};
        // A separate store is opened only to load values and is closed once the widgets are
        // filled.
        SettingsStore ps = new SettingsStore(this);

        networkIpEdit.setText(ps.getNetworkPrinterIp());
        networkPortView.setText(ps.getNetworkPrinterPort());
        networkPrinterCheck.setChecked(ps.isNetworkPrinterEnabled());

        serialSavePatternCheck.setChecked(ps.isSerialSavePatternEnabled());
        usbPrinterCheck.setChecked(ps.isUsbPrinterEnabled());
        smallTicketPrinterCheck.setChecked(ps.isSmallTicketPrinterEnabled());
        serialPortText.setText(ps.getSerialPort());
        baudRateView.setText(ps.getSerialBaudRate());
        titleEdit.setText(ps.getTicketTitle());
        sectionTitleView.setText(ps.getTicketTitle());
        journalTitleView.setText(ps.getTicketTitle());
        bottomEdit.setText(ps.getTicketBottom());
        sectionBottomView.setText(ps.getTicketBottom());
        journalBottomView.setText(ps.getTicketBottom());
        posSizeView.setText(ps.getPaperSize());
        rowsEdit.setText(ps.getBlankRows());
        // The blank-row preview is emptied before one red line per saved blank row is added.
        blankLayout.removeAllViewsInLayout();
        addBlankLines(ps.getBlankRows());
        copiesEdit.setText(ps.getCopies());
        // Stored sizes are comma-separated integers, one for each of the five sections, and the
        // string must hold at least five of them or parsing fails here. A code of 1 shows the big
        // label with 20 sp preview text; any other value shows small with 14 sp. Example:
        // "1,0,0,0,1" makes the title and bottom sections big.
        String[] sizes = ps.getFontSizes().split(",");
        for (int i = 0; i < fontSizeViews.length; i++) {
            if (Integer.parseInt(sizes[i]) == 1) {
                fontSizeViews[i].setText(getString(R.string.big_font));
                sectionTextViews[i].setTextSize(bigTextSize);
            } else {
                fontSizeViews[i].setText(getString(R.string.small_font));
                sectionTextViews[i].setTextSize(smallTextSize);
            }
        }
        // Watchers are attached only after setText has loaded saved values, so loading does not
        // fire preview updates.
        rowsEdit.addTextChangedListener(new TicketPreviewWatcher(this, TicketPreviewWatcher.ROWS));
        titleEdit.addTextChangedListener(new TicketPreviewWatcher(this, TicketPreviewWatcher.TITLE));
        bottomEdit.addTextChangedListener(new TicketPreviewWatcher(this, TicketPreviewWatcher.BOTTOM));
        ps.close();
        // Outside the CN country locale, the right-hand layout is hidden and the checkboxes use
        // the English checkbox drawable.
        if (!getResources().getConfiguration().locale.getCountry().equals("CN")) {
            llRight.setVisibility(View.GONE);
            usbPrinterCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
            smallTicketPrinterCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
            serialSavePatternCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses the onPause issued in onCreate, under the same condition.
        if (bluetoothManager.canReconnect()) {
            bluetoothManager.onResume();
        }
    }

    /**
     * Analytics page tracking; the page name passed to onPageEnd must match the one passed to
     * onPageStart in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ixsalia_android_small_ticket_print_setting_activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ixsalia_android_small_ticket_print_setting_activity");
    }

    /**
     * A null view clears the shown name and stores empty address and name strings; otherwise the
     * tagged device's address and name are stored in posSettings. The chosen row is then hidden
     * from the list, because its name is shown in the name view.
     */
    void updateSelectedDevice(View view) {
        if (view == null) {
            bluetoothNameView.setText(null);
            posSettings.setBluetoothPrinterAddress("");
            posSettings.setBluetoothPrinterName("");
        } else {
            BluetoothDevice device = (BluetoothDevice) view.getTag();
            bluetoothNameView.setText(device.getName());
            posSettings.setBluetoothPrinterAddress(device.getAddress());
            posSettings.setBluetoothPrinterName(device.getName());
        }
        showOnlyDeviceRow(view);
    }

    /**
     * exist is tri-state. null always picks a background: middle shape when any child is visible,
     * bottom-rounded otherwise. true only switches to the middle shape when a row is visible, and
     * false only switches to bottom-rounded when none is; in the other cases the background is
     * left unchanged.
     */
    void updateBluetoothBackground(Boolean exist) {
        boolean show = false;
        for (int i = 0; i < bluetoothListLayout.getChildCount(); i++) {
            if (bluetoothListLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                show = true;
                break;
            }
        }
        if (exist == null) {
            if (show) {
                bluetoothNameLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
            } else {
                bluetoothNameLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
            }
        } else if (exist) {
            if (show) {
                bluetoothNameLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
            }
        } else if (!show) {
            bluetoothNameLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
        }
    }

    /**
     * With a live connection, the name view is filled, the helper records the device, and a row is
     * created for it and then hidden as the current selection.
     */
    final void loadConnectedBluetoothDevice() {
        BluetoothDevice device = bluetoothManager.getConnectedDevice();
        if (device != null) {
            bluetoothNameView.setText(device.getName());
            bluetoothManager.addConnectedDevice();
            showOnlyDeviceRow(addBluetoothDeviceItem(device));
        }
    }

    /**
     * The progress view, when attached, is taken to be the last child, since only the first count
     * children are visited. The selected row is hidden and refreshed, every other row is shown
     * with its divider, and then the divider of the last visited row is hidden. A null selection
     * shows every row.
     */
    void showOnlyDeviceRow(View selectedView) {
        int count = bluetoothListLayout.getChildCount();
        if (bluetoothProgressView.getParent() != null) {
            count--;
        }
        View lastLineView = null;
        for (int i = 0; i < count; i++) {
            View view = bluetoothListLayout.getChildAt(i);
            if (view == selectedView) {
                view.setVisibility(View.GONE);
                bindBluetoothDeviceView(view);
                continue;
            }
            view.setVisibility(View.VISIBLE);
            lastLineView = view.findViewById(R.id.line);
            lastLineView.setVisibility(View.VISIBLE);
        }
        updateBluetoothBackground(null);
        if (lastLineView != null) {
            lastLineView.setVisibility(View.GONE);
        }
    }

    boolean scanInProgress;
    /**
     * Listener objects are created at construction with this activity passed in; onCreate attaches
     * them to views.
     */
    View.OnClickListener posSizeClickListener = new TicketSizeDialogListener(this);
    TextView titleFontSizeView;
    TextView oneFontSizeView;
    TextView twoFontSizeView;
    TextView threeFontSizeView;
    TextView bottomFontSizeView;
    View.OnClickListener fontSizeClickListener = new FontSizeClickListener3(this);
    View.OnClickListener helpClickListener = new ActionClickListener(this);
    View.OnClickListener backClickListener = new CloseClickListener(this);
    View.OnClickListener testPrintClickListener = new SaveSettingsClickListener(this);
    AdapterView.OnItemSelectedListener printerTypeSelectedListener = new SpinnerItemSelectListener(this);
    View.OnClickListener baudRateClickListener = new RatePickerClickListener(this);
    View.OnClickListener serialPortClickListener = new PortPickerClickListener(this);

    /**
     * True for a null view or for text that is empty after trimming, so whitespace-only input
     * counts as empty.
     */
    boolean isTextEmpty(TextView textView) {
        String text = null;
        if (textView != null) {
            String str = textView.getText().toString().trim();
            text = str;
        }
        return text == null || "".equals(text);
    }

    /**
     * The chosen label is matched against the string resources for each type. Every branch except
     * Bluetooth calls showPrintSettingRows, which hides the Bluetooth group and stops discovery.
     * The Bluetooth branch hides the font-size rows and leaves discovery running. A label that
     * matches no type changes nothing.
     */
    void showPrinterTypeSettings(String type) {
        if (type.equals(getString(R.string.Pos_SerialPort_Printer_Setting))) {
            usbPrinterCheck.setVisibility(View.GONE);
            usbScanLayout.setVisibility(View.GONE);
            smallTicketPrinterCheck.setVisibility(View.VISIBLE);
            openPortLayout.setVisibility(View.VISIBLE);
            openPortLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
            portSetLayout.setVisibility(View.VISIBLE);
            networkPortLayout.setVisibility(View.GONE);
            showPrintSettingRows();
        } else if (type.equals(getString(R.string.Pos_Usb_Printer_Setting))) {
            usbPrinterCheck.setVisibility(View.VISIBLE);
            usbScanLayout.setVisibility(View.VISIBLE);
            // With false, the USB list is refreshed but no rows are added to the layout.
            showUsbPrinters(false);
            smallTicketPrinterCheck.setVisibility(View.GONE);
            portSetLayout.setVisibility(View.GONE);
            openPortLayout.setVisibility(View.VISIBLE);
            openPortLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
            networkPortLayout.setVisibility(View.GONE);
            showPrintSettingRows();
        } else if (type.toString().equals(getString(R.string.Pos_Network_Printer_Setting))) {
            usbScanLayout.setVisibility(View.GONE);
            usbPrinterCheck.setVisibility(View.GONE);
            smallTicketPrinterCheck.setVisibility(View.GONE);
            portSetLayout.setVisibility(View.GONE);
            openPortLayout.setVisibility(View.GONE);
            networkPortLayout.setVisibility(View.VISIBLE);
            showPrintSettingRows();
        } else if (type.equals(getString(R.string.Pos_bluetooth_Printer_Setting))) {
            usbScanLayout.setVisibility(View.GONE);
            usbPrinterCheck.setVisibility(View.GONE);
            smallTicketPrinterCheck.setVisibility(View.GONE);
            portSetLayout.setVisibility(View.GONE);
            openPortLayout.setVisibility(View.GONE);
            networkPortLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < fontSizeRows.length; i++) {
                if (fontSizeRows[i] != null) {
                    fontSizeRows[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the label's index in fontSizeNames, which is the code that gets saved; a label that
     * matches neither name maps to 0, the small size.
     */
    private int indexOfFontSize(String font) {
        for (int i = 0; i < fontSizeNames.length; i++) {
            if (fontSizeNames[i].equals(font)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Switching to a non-Bluetooth type hides the Bluetooth group, stops any discovery and shows
     * all five font-size rows.
     */
    private void showPrintSettingRows() {
        bluetoothLayout.setVisibility(View.GONE);
        bluetoothManager.stopDiscovery();
        for (int i = 0; i < fontSizeRows.length; i++) {
            if (fontSizeRows[i] != null) {
                fontSizeRows[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the device name, or its address when the name is null or empty, along with the
     * helper's text for the bond state.
     */
    void bindBluetoothDeviceView(View view) {
        if (view != null) {
            BluetoothDevice device = (BluetoothDevice) view.getTag();
            TextView textName = (TextView) view.findViewById(R.id.name);
            TextView textState = (TextView) view.findViewById(R.id.state);
            String name = device.getName();
            textName.setText(name == null || name.length() == 0 ? device.getAddress() : name);
            textState.setText(bluetoothManager.getBondStateText(device));
        }
    }

    /**
     * Network IP and port are checked only when the network printer is enabled; a missing value
     * shows a toast and returns before anything is written. All other fields are saved without
     * checks.
     */
    public void saveSettings() {
        String serialPort = serialPortText.getText().toString().trim();
        String baudRate = baudRateView.getText().toString().trim();
        String title = titleEdit.getText().toString().trim();
        String bottom = bottomEdit.getText().toString().trim();
        String pos_network_printer_port = networkPortView.getText().toString().trim();
        String pos_network_printer_ip = networkIpEdit.getText().toString().trim();
        if (networkPrinterCheck.isChecked()) {
            if ("".equals(networkIpEdit.getText().toString().trim())) {
                Toast.makeText(SmallTicketPrintSetting.this, getString(R.string.network_printer_ip_can_not_be_empty), Toast.LENGTH_SHORT).show();
                return;
            } else if ("".equals(networkPortView.getText().toString().trim())) {
                Toast.makeText(SmallTicketPrintSetting.this, getString(R.string.port_can_not_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        SettingsStore ps = new SettingsStore(this);
        ps.setNetworkPrinterPort(pos_network_printer_port);
        ps.setNetworkPrinterIp(pos_network_printer_ip);
        ps.setNetworkPrinterEnabled(networkPrinterCheck.isChecked());
        // Refreshes the USB list mid-save; it does nothing beyond logging unless the USB type is
        // selected.
        showUsbPrinters(false);
        ps.setUsbPrinterEnabled(usbPrinterCheck.isChecked());
        ps.setSmallTicketPrinterEnabled(smallTicketPrinterCheck.isChecked());
        ps.setSerialSavePatternEnabled(serialSavePatternCheck.isChecked());
        ps.setSerialPort(serialPort);
        ps.setSerialBaudRate(baudRate);
        ps.setTicketTitle(title);
        ps.setTicketBottom(bottom);
        ps.setPaperSize(posSizeView.getText().toString().trim());
        // Blank rows and copies are written only when non-empty, so clearing a field keeps the
        // value saved before.
        String rows = rowsEdit.getText().toString().trim();
        if (rows != null && !"".equals(rows)) {
            ps.setBlankRows(rows);
        }
        String copies = copiesEdit.getText().toString().trim();
        if (copies != null && !"".equals(copies)) {
            ps.setCopies(copies);
        }
        // Each label becomes its size code and is followed by a comma, and the trailing comma is
        // removed afterwards. Example: big, small, small, small, big gives "1,0,0,0,1".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < fontSizeViews.length; i++) {
            buffer.append(indexOfFontSize(fontSizeViews[i].getText().toString().trim()));
            buffer.append(",");
        }
        buffer.deleteCharAt(buffer.length() - 1);
        ps.setFontSizes(buffer.toString());
        ps.close();
        Toast.makeText(SmallTicketPrintSetting.this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
        // scanBluetoothButton exists only when canReconnect is true, so this check guards its use;
        // a true tag means a scan is running and is stopped first.
        if (bluetoothManager.canReconnect()) {
            if ((Boolean) scanBluetoothButton.getTag()) {
                bluetoothManager.stopDiscovery();
            }
            for (int i = 0; i < bluetoothListLayout.getChildCount(); i++) {
                View view = bluetoothListLayout.getChildAt(i);
                if (view.getVisibility() == View.VISIBLE && view != bluetoothProgressView) {
                    // Removing child i shifts the later children down one index, so i is stepped
                    // back to visit the next row. The row's device is removed from the manager's
                    // device list by identity. The progress row is left in place.
                    bluetoothListLayout.removeViewAt(i);
                    bluetoothManager.getDevices().remove(view.getTag());
                    i--;
                }
            }
        }
    }

    /**
     * A value that fails to parse is swallowed and leaves zero lines; zero or negative values add
     * nothing. Lines are appended, so callers clear blankLayout first.
     */
    public void addBlankLines(String rowsString) {
        int rows = 0;
        try {
            rows = Integer.parseInt(rowsString);
        } catch (Exception e) {
        }
        for (int i = 0; i < rows; i++) {
            TextView textView = new TextView(this);
            // Each line spans the full width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10-pixel bottom margin keeps neighbouring lines apart.
            lp.setMargins(0, 0, 0, 10);
            textView.setLayoutParams(lp);
            textView.setBackgroundResource(R.anim.shape_rounded_rectangle_red);
            blankLayout.addView(textView);
        }
    }

    /**
     * Acts only while the spinner shows the USB type, whose label is found by spinner position in
     * printerTypeNames; otherwise it just logs. The device list and the selected-name label are
     * reset before rows are rebuilt. With hasRequested false, rows are built and status text is
     * computed, which can still fill the selected name, but rows are not added to the layout.
     */
    public void showUsbPrinters(boolean hasRequested) {
        String selectedType = printerTypeNames[printerTypeSpinner.getSelectedItemPosition()];
        if (!selectedType.equals(getString(R.string.Pos_Usb_Printer_Setting))) {
            Log.e("showUsbPrintList", "not select");
        } else {
            usbPermissionManager = UsbPrintManager.getInstance(this);
            usbDevices.clear();
            usbDevices = UsbPrinterHelper.listDevices(usbPermissionManager);

            usbListLayout.removeAllViews();
            usbSelectNameView.setText("");
            if (usbDevices.size() <= 0) {
                // No devices found: a toast asks the user to make sure the USB printer is
                // connected, and the scan area gets the bottom-rounded shape.
                Toast.makeText(this, "找不到USB打印设备，请确保已经正确连接！", Toast.LENGTH_SHORT).show();
                usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
            } else {
                if (hasRequested) {
                    usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
                } else {
                    usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
                }
                for (int i = 0; i < usbDevices.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.simpletextview_usb_list, null);
                    TextView usbNameView = (TextView) view.findViewById(R.id.usb_name);
                    TextView usbDeviceIDView = (TextView) view.findViewById(R.id.usb_device);
                    Button usbConn = (Button) view.findViewById(R.id.usb_conn);
                    // Devices are numbered from 1 in list order, and the same number is passed to
                    // buildConnectionStatus for the selected-name label.
                    usbNameView.setText("外接设备" + (i + 1));
                    String key = usbDevices.get(i).get("key").toString();
                    usbDeviceIDView.setText(buildConnectionStatus(key, (i + 1)));
                    if (hasRequested) {
                        usbListLayout.addView(view);
                    }
                    usbConn.setOnClickListener(new UsbConnectListener(usbConn, key));
                }
            }
        }
    }
}
