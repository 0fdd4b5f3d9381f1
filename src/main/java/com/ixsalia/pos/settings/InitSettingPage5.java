/*
 * Label-printer settings page. onCreateView binds the serial and USB controls, label size, title
 * and footer text, and a weixin flag. It chooses the printer types the spinner offers from the
 * mode and the Android version, then loads stored values from SettingsStore. refreshUsbList asks
 * the USB helper for connected devices and builds one row per device; each row's connect button
 * stores that device as the label printer once permission is granted. saveSettings writes the
 * screen values back and reruns the USB scan without showing rows. The test-print methods use the
 * current screen values, not the stored ones.
 */
package com.ixsalia.pos.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.pos.printer.UsbPrinterHelper;
import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class InitSettingPage5 extends Fragment {

    private Spinner printerSpinner;

    TextView serialPortText;
    TextView serialRateText;
    TextView tagSizeText;
    CheckBox weixinCheck;
    CheckBox usbPrinterCheck;

    /** 标签打印机标题 */
    private EditText titleEdit;
    /** 标签打印机底 */
    private EditText bottomEdit;


    private String[] printerTypeNames;
    private ArrayAdapter<String> printerTypeAdapter;

    com.landenix.usbprint.UsbPrintManager usbHelper;
    /**
     * Replaced on every refreshUsbList call by the helper's list. Each map carries a key entry
     * that identifies the device.
     */
    ArrayList<HashMap<String,Object>> usbDevices = null;

    private LinearLayout rightLayout;

    LinearLayout usbScanLayout;
    LinearLayout usbListLayout;
    LinearLayout showOpenPortLayout;

    private Button scanUsbButton;

    LinearLayout serialPortLayout;
    LinearLayout serialRateLayout;

    private TextView usbNameText;

    /**
     * A null view, or text that trims to empty, counts as blank.
     */
    boolean isBlank(TextView tv) {
        String s = tv != null ? tv.getText().toString().trim() : null;
        return s == null || "".equals(s);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View modeOneLayout = inflater.inflate(R.layout.pos_initsetting_tag_port_printer, null);
        rightLayout = (LinearLayout)modeOneLayout.findViewById(R.id.ll_right);
        // Must be set before refreshUsbList runs, because that method calls clear on it.
        usbDevices = new ArrayList<HashMap<String, Object>>();
        usbScanLayout = (LinearLayout)modeOneLayout.findViewById(R.id.show_usb_scan);
        Button btnPrint = (Button) modeOneLayout.findViewById(R.id.btnPostTestPrint);
        btnPrint.setOnClickListener(postTestPrintListener);

        serialPortText = (TextView) modeOneLayout.findViewById(R.id.etPosSerialPortForMarkPrinter);
        serialRateText = (TextView) modeOneLayout.findViewById(R.id.etPosSerialPorterRateForMarkPrinter);
        weixinCheck = (CheckBox) modeOneLayout.findViewById(R.id.cbWeixinForMarkPrinter);
        usbPrinterCheck = (CheckBox) modeOneLayout.findViewById(R.id.openUsbMarkPrinter);
        tagSizeText = (TextView) modeOneLayout.findViewById(R.id.tvPosTagSize);
        titleEdit = (EditText) modeOneLayout.findViewById(R.id.etPosMarkPrinterTitle);
        bottomEdit = (EditText) modeOneLayout.findViewById(R.id.etPosMarkPrinterBottom);
        LinearLayout layout = (LinearLayout) modeOneLayout.findViewById(R.id.llPosTagSize);
        layout.setOnClickListener(tagSizeClickListener);

        usbListLayout = (LinearLayout)modeOneLayout.findViewById(R.id.usb_listview);
        serialPortLayout = (LinearLayout)modeOneLayout.findViewById(R.id.llPosSerialPort);
        serialPortLayout.setOnClickListener(serialPortClickListener);
        serialRateLayout = (LinearLayout)modeOneLayout.findViewById(R.id.llPosSerialPortRate);
        serialRateLayout.setOnClickListener(serialRateClickListener);
        showOpenPortLayout = (LinearLayout)modeOneLayout.findViewById(R.id.show_open_port);


        printerSpinner = (Spinner) modeOneLayout.findViewById(R.id.spMarkPrinterSetting);
        usbNameText = (TextView)modeOneLayout.findViewById(R.id.usb_select_name);

        // Mode 5 offers only the USB label printer: the USB check box is shown, and the weixin box
        // and the serial port and rate rows are hidden. In other modes serial is always offered,
        // and USB is added only from API 12 (HONEYCOMB_MR1), the same version below which
        // refreshUsbList returns at once.
        if (PosConfig.DEFAULT_MODE == 5) {
            usbPrinterCheck.setVisibility(View.VISIBLE);
            weixinCheck.setVisibility(View.GONE);
            serialPortLayout.setVisibility(View.GONE);
            serialRateLayout.setVisibility(View.GONE);
            showOpenPortLayout.setBackgroundResource(R.anim.shape_rounded_rectangle);
            printerTypeNames = new String[]{
                    getString(R.string.Label_USB_Printer_Setting)
            };

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                //小于12
                printerTypeNames = new String[]{
                        getString(R.string.pos_label_serial_printer_setting),
                };
            } else {
                printerTypeNames = new String[]{
                        getString(R.string.pos_label_serial_printer_setting),
                        getString(R.string.pos_label_usb_printer_setting)
                };
            }
        }


        //主动发现链接的usb打印机
        scanUsbButton = (Button) modeOneLayout.findViewById(R.id.btnScanUsb);
        scanUsbButton.setOnClickListener(new UsbScanClickListener(this));

        printerTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, printerTypeNames);
        printerTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        printerSpinner.setPrompt(getActivity().getString(R.string.Label_Printer_Select));
        printerSpinner.setAdapter(printerTypeAdapter);
        // Spinner positions follow printerTypeNames, so position 0 is USB in mode 5 but serial in
        // every other mode.
        printerSpinner.setOnItemSelectedListener(printerSelectedListener);


        SettingsStore settings = new SettingsStore(getActivity());
        tagSizeText.setText(settings.getLabelSize());
        titleEdit.setText(settings.getLabelTitle());
        bottomEdit.setText(settings.getLabelBottom());
        weixinCheck.setChecked(settings.isLabelWeixinEnabled());
        usbPrinterCheck.setChecked(settings.isLabelUsbPrinter());
        serialPortText.setText(settings.getLabelSerialPort());
        serialRateText.setText(settings.getLabelSerialRate());
        settings.close();

        // For countries other than CN, the right-hand panel is hidden and both check boxes use the
        // English drawable.
        if(!getResources().getConfiguration().locale.getCountry().equals("CN")){
            rightLayout.setVisibility(View.GONE);
            weixinCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
            usbPrinterCheck.setButtonDrawable(R.drawable.selector_checkbox_en);
        }
        return modeOneLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    /** 标签打印机：尺寸 */
    View.OnClickListener tagSizeClickListener = new LabelSizeClickListener(this);

    /** 串口 */
    View.OnClickListener serialPortClickListener = new ShowFirstPickerPage5ClickListener(this);

    /** Baud率  */
    View.OnClickListener serialRateClickListener = new ShowSecondPickerPage5ClickListener(this);

    View.OnClickListener postTestPrintListener = new TestPrintPage5ClickListener(this);

    View.OnClickListener serialTestPrintListener = new RefreshPage5ClickListener(this);

    View.OnClickListener usbTestPrintListener = new SerialPrinterBackPage5ClickListener(this);

    AdapterView.OnItemSelectedListener printerSelectedListener = new LabelPrinterTypeListener(this);


    /**
     * Text fields are trimmed and saved without checks, so blanks are stored as empty strings.
     */
    public void saveSettings() {
        String serialPort= serialPortText.getText().toString().trim();
        String serialRate= serialRateText.getText().toString().trim();
        String title = titleEdit.getText().toString().trim();
        String bottom = bottomEdit.getText().toString().trim();

        SettingsStore settings = new SettingsStore(getActivity());
        settings.setLabelSerialPort(serialPort);
        settings.setLabelSerialRate(serialRate);
        settings.setLabelWeixinEnabled(weixinCheck.isChecked());
        // Rescans USB without adding rows. This clears the selected device name and may set it
        // again. With no device attached it also shows the not-found toast before the success
        // toast. Below API 12 it does nothing.
        refreshUsbList(false);
        settings.setLabelUsbPrinter(usbPrinterCheck.isChecked());

        settings.setLabelTitle(title);
        settings.setLabelBottom(bottom);

        settings.setLabelSize(tagSizeText.getText().toString().trim());

        settings.close();

        Toast.makeText(getActivity(), getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();

    }

    /**
     * isShow decides whether device rows are added to the list layout and which background the
     * scan panel gets. With false the rows are still inflated and their buttons wired, but they
     * are never added to the screen.
     */
    public void refreshUsbList(final boolean isShow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1)
            return;
        usbHelper = com.landenix.usbprint.UsbPrintManager.getInstance(getActivity());

        // The old list is emptied before the field is pointed at the helper's new list.
        usbDevices.clear();
        usbDevices = UsbPrinterHelper.listDevices(usbHelper);
        usbListLayout.removeAllViews();

        // Cleared first, so a name appears only when describeConnection finds the stored label key
        // among the devices found now.
        usbNameText.setText("");
        if (usbDevices.size() <= 0) {
            Toast.makeText(getActivity(), "找不到USB打印设备，请确保已经正确连接！", Toast.LENGTH_SHORT).show();
            usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
        } else {
            if(isShow){
                usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
            }else{
                usbScanLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
            }
            for (int i = 0; i < usbDevices.size(); i++) {
                View view =LayoutInflater.from(getActivity()).inflate(R.layout.simpletextview_usb_list, null);

                TextView usbName = (TextView)view.findViewById(R.id.usb_name);
                TextView usbDevice = (TextView)view.findViewById(R.id.usb_device);
                Button usbConn = (Button)view.findViewById(R.id.usb_conn);
                // Rows are numbered from 1, so the third device gets number 3, and the same number
                // is passed to describeConnection.
                usbName.setText("外接设备" + (i + 1));
                String  deviceKey = usbDevices.get(i).get("key").toString();
                usbDevice.setText( describeConnection(deviceKey, i + 1));
                if (isShow) {
                    usbListLayout.addView(view);
                }
                usbConn.setOnClickListener(new UsbDeviceClickListener(usbConn,deviceKey));
            }
        }
    }

    /**
     * Connect handler for one device row, holding that row's device key. With permission granted,
     * it stores the key as the label USB printer and rescans with rows shown, so the status texts
     * update. Without permission, it requests permission and shows a toast; nothing is stored, so
     * the user must tap again after granting.
     */
    class UsbDeviceClickListener implements View.OnClickListener{
        private Button button = null;
        private String deviceKey = null;
        private UsbDeviceClickListener(Button button,String deviceKey){
            this.button = button;
            this.deviceKey = deviceKey;
        }
        @Override
        public void onClick(View v) {
            if(usbHelper.hasPermission(UsbPrinterHelper.findDevice(usbHelper,deviceKey))) {
                SettingsStore settingsStore = new SettingsStore(
                        getActivity());
                settingsStore.setLabelUsbPrinterKey(
                        deviceKey);
                settingsStore.close();
                refreshUsbList(true);
            }
            else {
                usbHelper.requestPermission(UsbPrinterHelper.findDevice(usbHelper,deviceKey));
                Toast.makeText(getActivity(), "请先获取该设备权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a device's status text by comparing its key with the stored receipt and label USB
     * keys; a stored key counts only if it is longer than 3 characters. If both keys match,
     * matchCount is 2 and the text joins both printer names with a comma. If only the label key
     * matches, matchCount is 1, the text holds the label name alone, and usbNameText gets this
     * device's number. If neither matches, the text is the idle text.
     */
    private String describeConnection(String deviceKey,int index){
        int matchCount = 0;
        SettingsStore settingsStore = new SettingsStore(getActivity());
        String ticketName = "",labelName ="";
        if(settingsStore.getReceiptUsbPrinterKey().length() >3 && settingsStore.getReceiptUsbPrinterKey().equals(deviceKey)){
            matchCount ++;
            ticketName = "小票打印机";
        }
        if(settingsStore.getLabelUsbPrinterKey().length() > 3 && settingsStore.getLabelUsbPrinterKey().equals(deviceKey)){
            matchCount ++;
            labelName = "标签打印机";
            // Side effect: the label printer's device number becomes the selected USB name shown
            // on screen.
            usbNameText.setText("外接设备" + index);
        }
        settingsStore.close();
        if(matchCount == 1)
            return "已连接到" + ticketName + labelName;
        if(matchCount ==2)
            return "已连接到" + ticketName + "," + labelName;
        return "空闲";
    }

    /**
     * Prints one sample label from what is on screen now, saved or not. The weixin flag and USB
     * choice come from the check boxes, the title and footer from the edits, and the item is a
     * single product map with quantity 1 and price 5.00. The size argument is fixed at 60mm,40mm
     * and does not read tagSizeText. Any exception is printed and not rethrown; if printItems
     * throws, close is skipped.
     */
    public void printTestLabel() {
        try {
            boolean hasWx = weixinCheck.isChecked();
            boolean isUsb = usbPrinterCheck.isChecked();
            String title = titleEdit.getText().toString().trim();
            String bottom = bottomEdit.getText().toString().trim();
            SerialPrinter printer;
            // The two branches differ only in the third constructor argument, which always equals
            // isUsb.
            if(isUsb)
                printer = new SerialPrinter(getActivity(), hasWx, true);
            else
                printer = new SerialPrinter(getActivity(), hasWx, false);

            ArrayList<HashMap<String, Object>> product = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("sProductName", getString(R.string.pos_sample_product));
            map.put("sBarcode", "1234567890");
            map.put("sProductNumber", "1234567890");
            map.put("nProductQty", "1");
            map.put("fPrice", "5.00");
            product.add(map);



            //60mm
            printer.printItems(product, "60mm,40mm", title, bottom);
            printer.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }



    /**
     * Runs the same steps as printTestLabel, with the same fixed sample product and size.
     */
    public void printTestLabelAgain() {
        try {
            boolean hasWx = weixinCheck.isChecked();
            boolean isUsb = usbPrinterCheck.isChecked();
            String title = titleEdit.getText().toString().trim();
            String bottom = bottomEdit.getText().toString().trim();
            SerialPrinter printer;
            if(isUsb)
                printer = new SerialPrinter(getActivity(), hasWx, true);
            else
                printer = new SerialPrinter(getActivity(), hasWx, false);

            ArrayList<HashMap<String, Object>> product = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("sProductName", getString(R.string.pos_sample_product));
            map.put("sBarcode", "1234567890");
            map.put("sProductNumber", "1234567890");
            map.put("nProductQty", "1");
            map.put("fPrice", "5.00");
            product.add(map);

            //60mm
            printer.printItems(product, "60mm,40mm", title, bottom);
            printer.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
