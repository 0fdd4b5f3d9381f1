/*
 * Drives the label printer settings screen. It fills the form from SettingsStore, offers the
 * printer types allowed by mode and platform level, and writes the fields back in saveSettings.
 * The USB list is rebuilt by refreshUsbDevices from UsbPrinterHelper.listDevices. Each device
 * row's button stores that device's key as the label printer once permission is granted. Clicks go
 * to listener objects built with this activity, and two methods print one sample label at 60x40 or
 * 40x30.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.landenix.usbprint.UsbPrintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class TagPrintSetting extends Activity {

	/**
	 * Read by both test prints and saved as the label Weixin print flag; it is hidden when
	 * DEFAULT_MODE is 5.
	 */
	CheckBox cbWeixinForMarkPrinter;
	/**
	 * Assigned at the start of refreshUsbDevices, which runs before any row listener that uses it
	 * is created.
	 */
	UsbPrintManager usbPrinterManager;
	private Spinner spMarkPrinterSetting;
	private LinearLayout ll_right;
	/**
	 * Spinner entries: one item when DEFAULT_MODE is 5 or the platform is below HONEYCOMB_MR1, and
	 * two items otherwise.
	 */
	private String[] labelPrinterType;
	private ArrayAdapter<String> labelPrinterAdapter;
	TextView etPosSerialPortForMarkPrinter;//标签打印机串口
	TextView etPosSerialPorterRateForMarkPrinter;
	TextView tvPosTagSize;
	private EditText etPosMarkPrinterTitle;//标签纸头
	private EditText etPosMarkPrinterBottom;//标签纸底
	CheckBox openUsbMarkPrinter;
	LinearLayout show_usb_scan;
	private TextView usb_select_name;
	LinearLayout usb_listview;
	/**
	 * Device maps from the last refresh; each map's key entry identifies a device. The list starts
	 * empty, so saveSettings can check its size before any refresh has run.
	 */
	ArrayList<HashMap<String, Object>> usbList=null;

	LinearLayout llPosSerialPort;
	LinearLayout llPosSerialPortRate;
	LinearLayout show_open_port;
	private Button btnScanUsb;

	/**
	 * Built during instance initialisation, before onCreate, and attached to the spinner in
	 * onCreate.
	 */
	AdapterView.OnItemSelectedListener spinnerlistener = new TagLayoutSelectListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_initsetting_tag_port_printer);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		Button back = (Button) findViewById(R.id.ui_titlebar_back_btn);
		Button help = (Button) findViewById(R.id.ui_titlebar_help_btn);
		back.setOnClickListener(backListener);
		help.setOnClickListener(helpListener);

		TextView titlebarText = (TextView) findViewById(R.id.ui_titlebar_txt);
		titlebarText.setText(R.string.mainmenu_tag_print_setting);
		// The title bar's help button is relabelled with the po_submitButton string, and its
		// clicks go to helpListener.
		help.setText(getString(R.string.po_submitButton));
		
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		usbList=new ArrayList<HashMap<String,Object>>();
		show_usb_scan = (LinearLayout) findViewById(R.id.show_usb_scan);
		Button saveButton = (Button) findViewById(R.id.btnPostTestPrint);
		saveButton.setOnClickListener(testPrintListener);
		
		etPosSerialPortForMarkPrinter = (TextView) findViewById(R.id.etPosSerialPortForMarkPrinter);
		etPosSerialPorterRateForMarkPrinter = (TextView) findViewById(R.id.etPosSerialPorterRateForMarkPrinter);
		cbWeixinForMarkPrinter = (CheckBox) findViewById(R.id.cbWeixinForMarkPrinter);
		openUsbMarkPrinter=(CheckBox) findViewById(R.id.openUsbMarkPrinter);
		tvPosTagSize=(TextView) findViewById(R.id.tvPosTagSize) ;
		etPosMarkPrinterTitle=(EditText) findViewById(R.id.etPosMarkPrinterTitle);//标签纸头
		etPosMarkPrinterBottom=(EditText) findViewById(R.id.etPosMarkPrinterBottom);//标签纸底

		LinearLayout cpccSettingsTicketSizeLayout = (LinearLayout) findViewById(R.id.llPosTagSize);
		// The label size row is wired to serialPortClickListener, which holds a
		// LabelSizeClickListener2 despite the field's name.
		cpccSettingsTicketSizeLayout.setOnClickListener(serialPortClickListener);

		usb_listview = (LinearLayout) findViewById(R.id.usb_listview);//usb打印
		llPosSerialPort = (LinearLayout) findViewById(R.id.llPosSerialPort);
		llPosSerialPort.setOnClickListener(serialPortSelectListener);
		
		llPosSerialPortRate = (LinearLayout) findViewById(R.id.llPosSerialPortRate);
		llPosSerialPortRate.setOnClickListener(serialRateClickListener);
		show_open_port=(LinearLayout) findViewById(R.id.show_open_port);
		spMarkPrinterSetting = (Spinner) findViewById(R.id.spMarkPrinterSetting);
		usb_select_name=(TextView)findViewById(R.id.usb_select_name);
		// DEFAULT_MODE 5 shows the USB checkbox, hides the Weixin checkbox and both serial rows,
		// and offers only the USB label printer type.
		if(PosConfig.DEFAULT_MODE == 5){
			openUsbMarkPrinter.setVisibility(View.VISIBLE);
			cbWeixinForMarkPrinter.setVisibility(View.GONE);
			llPosSerialPort.setVisibility(View.GONE);
			llPosSerialPortRate.setVisibility(View.GONE);
			show_open_port.setBackgroundResource(R.anim.shape_rounded_rectangle);
			labelPrinterType = new String[] {
					getString(R.string.Label_USB_Printer_Setting), };
		}
		else
		{
			// Below HONEYCOMB_MR1, the API level where Android's USB host classes appear, only the
			// serial type is listed.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
				labelPrinterType = new String[] {
						getString(R.string.pos_label_serial_printer_setting), };
			}else {
				labelPrinterType = new String[] {
						getString(R.string.pos_label_serial_printer_setting),
						getString(R.string.pos_label_usb_printer_setting), };
			}
		}
		btnScanUsb=(Button) findViewById(R.id.btnScanUsb);
		btnScanUsb.setOnClickListener(new TagTestClickListener(this));

		labelPrinterAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item,  labelPrinterType);
		labelPrinterAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spMarkPrinterSetting.setPrompt(getString(R.string.Label_Printer_Select));
		spMarkPrinterSetting.setAdapter(labelPrinterAdapter);
		spMarkPrinterSetting.setOnItemSelectedListener(spinnerlistener);
		// The store is opened, read into the form and closed again inside onCreate; no store is
		// kept open between calls.
		SettingsStore setting = new SettingsStore(this);

		tvPosTagSize.setText(setting.getLabelSize());//标签纸张
		etPosMarkPrinterTitle.setText(setting.getLabelTitle());//标签纸头
		etPosMarkPrinterBottom.setText(setting.getLabelBottom());//标签纸底

		cbWeixinForMarkPrinter.setChecked(setting.isLabelWeixinPrintEnabled());
		openUsbMarkPrinter.setChecked(setting.isLabelUsbPrintEnabled());
		etPosSerialPortForMarkPrinter.setText(setting.getLabelSerialPort());
		etPosSerialPorterRateForMarkPrinter.setText(setting.getLabelBaudRate());
		setting.close();
		// Outside country CN, the right-hand layout is hidden and both checkboxes switch to the
		// English drawable selector.
		if(!(getResources().getConfiguration().locale.getCountry()).equals("CN")){
			ll_right.setVisibility(View.GONE);
			cbWeixinForMarkPrinter.setButtonDrawable(R.drawable.selector_checkbox_en);
			openUsbMarkPrinter.setButtonDrawable(R.drawable.selector_checkbox_en);
		}
	}

	/**
	 * Returns true for a null view or for text that is blank after trimming; for example, "  "
	 * gives true and " 9600 " gives false.
	 */
	boolean isViewEmpty(TextView tv) {
		String input = null;
		if (tv != null) {
			input = tv.getText().toString().trim();
		}
		return input == null || "".equals(input);
	}

	/**
	 * Reads every form field, stores the values in one SettingsStore session and shows the saved
	 * toast. Along the way it rescans USB devices with flag false, which empties the visible
	 * device list and resets usb_select_name, so that label may be filled again only for a device
	 * that matches the stored label key.
	 */
	public void saveSettings() {
		String serialPort = this.etPosSerialPortForMarkPrinter.getText().toString().trim();
		String serialRate = this.etPosSerialPorterRateForMarkPrinter.getText().toString().trim();
		String title=etPosMarkPrinterTitle.getText().toString().trim();//标签纸头
		String bottom=etPosMarkPrinterBottom.getText().toString().trim();//标签纸底
		
		SettingsStore setting = new SettingsStore(this);
		setting.setLabelSerialPort(serialPort);
		setting.setLabelBaudRate(serialRate);
		setting.setLabelWeixinPrintEnabled(cbWeixinForMarkPrinter.isChecked());//是否微信小票打印
		// usbList still holds the last refresh here, so this check sees the state before the
		// rescan below; the rescan can show its own not-found toast as well.
		if(usbList.size()<=0){
			Toast toast  = Toast.makeText(this, "未找到USB打印设备", 3000);
			toast.show();

		}
		refreshUsbDevices(false);//刷新usb打印机
		setting.setLabelUsbPrintEnabled(this.openUsbMarkPrinter.isChecked());//打开关闭Usb打印
		setting.setLabelTitle(title);
		setting.setLabelBottom(bottom);
		setting.setLabelSize(tvPosTagSize.getText().toString().trim());//标签纸张大小
		setting.close();
		Toast toast = Toast.makeText(TagPrintSetting.this,
				TagPrintSetting.this.getString(R.string.successfully_saved),
				Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * These listener fields are built during instance initialisation, before onCreate has found
	 * any views, so each receives this activity rather than views.
	 */
	View.OnClickListener  testPrintListener=new TagSaveClickListener(this);
	

	View.OnClickListener backListener=new TagCloseClickListener(this);

	View.OnClickListener helpListener=new TagResetClickListener(this);

	View.OnClickListener serialPortClickListener=new LabelSizeClickListener2(this);

	View.OnClickListener serialPortSelectListener = new TagPortPickerClickListener(this);

	View.OnClickListener serialRateClickListener = new TagRatePickerClickListener(this);

	/**
	 * Queries the USB printers again and rebuilds usb_listview. With flag true, each device gets a
	 * row with its number and connection status; with flag false, no rows are added, though
	 * statuses are still computed, so usb_select_name can still be set. The background shape
	 * depends on whether any device was found and on flag.
	 */
	public void refreshUsbDevices(boolean flag) {
		usbPrinterManager = UsbPrintManager.getInstance(this);
		usbList.clear();
		usbList = UsbPrinterHelper.listDevices(usbPrinterManager);
		usb_listview.removeAllViews();
		usb_select_name.setText("");
		if (usbList.size() <= 0) {
			Toast toast  = Toast.makeText(this, "找不到USB打印设备，请确保已经正确连接！", Toast.LENGTH_SHORT);
			toast.show();
			show_usb_scan.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
		} else {
			if (flag){
				show_usb_scan.setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
			}
			else
			{
				show_usb_scan.setBackgroundResource(R.anim.shape_rounded_rectangle_down);
			}
			for (int i = 0; i < usbList.size(); i++) {//从usbList中取出来
				View view =LayoutInflater.from(this).inflate(R.layout.simpletextview_usb_list,null) ;
				TextView usb_tv_name=(TextView)view.findViewById(R.id.usb_name);
				TextView usb_tv_usb=(TextView)view.findViewById(R.id.usb_device);
				Button usb_btn_conn=(Button)view.findViewById(R.id.usb_conn);
				// Row numbers are i+1, so the device at index 0 is shown as number 1, the same
				// number getConnectionStatus receives and writes into usb_select_name.
				usb_tv_name.setText("外接设备"+(i+1));
				String key = usbList.get(i).get("key").toString();	
				usb_tv_usb.setText(getConnectionStatus(key, i + 1));

				if(flag)
					usb_listview.addView(view);

				//在按钮上添加点击监听
				usb_btn_conn.setOnClickListener(new UsbPrinterConnectListener(usb_btn_conn,key));
			}
		}
	}
	/**
	 * Handles a device row's connect button. With permission, it stores the key as the label USB
	 * printer and refreshes with rows shown so the statuses update. Without permission, it
	 * requests it and shows a toast, and nothing is saved until a later tap finds permission
	 * granted.
	 */
	class UsbPrinterConnectListener implements View.OnClickListener{
		
		
		private Button button;
		private String deviceAddress;
		
		private UsbPrinterConnectListener(Button button,String deviceAddress){
			this.button=button;
			this.deviceAddress=deviceAddress;
		}
		
		@Override
		public void onClick(View v) {
			if(usbPrinterManager.hasPermission(UsbPrinterHelper.findDevice(usbPrinterManager, deviceAddress))){
				SettingsStore setting=new SettingsStore(TagPrintSetting.this);
				setting.setLabelUsbPrinterKey(deviceAddress);
				setting.close();
				refreshUsbDevices(true);
			}
			else
			{
				usbPrinterManager.requestPermission(UsbPrinterHelper.findDevice(usbPrinterManager, deviceAddress));
				Toast.makeText(TagPrintSetting.this, "请先获取该设备权限", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds a row's status text by comparing the key with the stored receipt and label USB
	 * printer keys, ignoring stored keys of length 3 or less. No match gives the idle text. A
	 * label match also writes the row number into usb_select_name; for example, num 2 marks the
	 * second device as selected.
	 */
	private String getConnectionStatus(String key,int num) {
		SettingsStore usbSetting = new SettingsStore(this);
		int matchCount = 0;
		String ticketName = "";
		String labelName = "";
		if (usbSetting.getReceiptUsbPrinterKey().length() > 3
				&& usbSetting.getReceiptUsbPrinterKey().equals(key)) {
			ticketName = "小票打印机";
			matchCount++;
		}

		if (usbSetting.getLabelUsbPrinterKey().length() > 3
				&& usbSetting.getLabelUsbPrinterKey().equals(key)) {
			labelName = "标签打印机";
			matchCount++;
			usb_select_name.setText("外接设备"+num);
		}
		String status = "";
		// With one match, exactly one of ticketName and labelName is non-empty, so joining them
		// yields just the matched name; with two matches, both are joined by a comma.
		if (matchCount == 1) {
			status += "已连接到"
					+ ticketName + labelName;
		} else if (matchCount == 2) {
			status += "已连接到"
					+ ticketName + "," + labelName;
		} else {
			status = "空闲";
		}
		usbSetting.close();
		return status;
	}

	/**
	 * Prints one sample product label at size 60mm,40mm with the current header and footer text.
	 * It uses the checkbox states shown on screen, not the saved ones. Any exception is printed to
	 * the log and swallowed, so no failure message reaches the user.
	 */
	public void printTestLabel60x40() {
		try {
			boolean cbWeixin = cbWeixinForMarkPrinter.isChecked();//是否打印微信小票
			boolean openUsb=openUsbMarkPrinter.isChecked();//是否打开usb打印
			String title = etPosMarkPrinterTitle.getText().toString().trim();
			String bottom = etPosMarkPrinterBottom.getText().toString().trim();
			SerialPrinter printer = new SerialPrinter(this, cbWeixin,openUsb);
			ArrayList<HashMap<String, Object>> items = new ArrayList<>();
			HashMap<String, Object> item = new HashMap<>();
			item.put("sProductName", getString(R.string.pos_sample_product));
			item.put("sBarcode", "1234567890");
			item.put("sProductNumber", "1234567890");
			item.put("nProductQty", "1");
			item.put("fPrice", "5.00");
			items.add(item);
			printer.printItems(items, "60mm,40mm",title,bottom);
			printer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same sample item, header and footer handling as printTestLabel60x40, but with the size
	 * string 40mm,30mm passed to printItems.
	 */
	public void printTestLabel40x30() {
		try {
			boolean cbWeixin = cbWeixinForMarkPrinter.isChecked();
			boolean openUsb=openUsbMarkPrinter.isChecked();
			String title = etPosMarkPrinterTitle.getText().toString().trim();//纸头
			String bottom = etPosMarkPrinterBottom.getText().toString().trim();//纸底
			SerialPrinter printer = new SerialPrinter(this, cbWeixin, openUsb);
			ArrayList<HashMap<String, Object>> items = new ArrayList<>();
			HashMap<String, Object> item = new HashMap<>();
			item.put("sProductName", getString(R.string.pos_sample_product));
			item.put("sBarcode", "1234567890");
			item.put("sProductNumber", "1234567890");
			item.put("nProductQty", "1");
			item.put("fPrice", "5.00");
			items.add(item);
			printer.printItems(items, "40mm,30mm", title, bottom);
			printer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * MobclickAgent page tracking uses the same page name in onPause and onResume, so the two
	 * strings must stay equal for start and end to pair up.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ixsalia_android_tag_print_setting_activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ixsalia_android_tag_print_setting_activity");
	}

}
