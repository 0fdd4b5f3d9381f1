/*
 * Handles Bluetooth search and connection events for the small ticket settings screen, switching
 * on msg.what. Scan start and scan stop add or remove a progress row in the device list and flip
 * the scan button's label and Boolean tag. Each found device is appended as a row. Bond and
 * connect events pick a row by using the device's index as a child index in bluetoothListLayout,
 * so list rows must keep the manager's device order.
 */
package com.ixsalia.pos.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.data.BluetoothPrinter;

class BluetoothSearchHandler extends Handler {
	final SmallTicketPrintSetting owner;

	BluetoothSearchHandler(SmallTicketPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case BluetoothAdapter.STATE_ON://需要重新搜索蓝牙设备时的动作.
			{
				// A Bluetooth-on event restarts the search only when the Bluetooth printer switch
				// is on, by simulating a click on the scan button.
				if(owner.bluetoothPrinterSwitch.isChecked()){
					owner.scanBluetoothButton.performClick();
				}
			}
			break;
		case BluetoothPrinter.MESSAGE_BOND_STATE_CHANGED://选择了用以打印的蓝牙设备的动作.
			{
				owner.updateSelectedDevice(owner.bluetoothListLayout.getChildAt(msg.arg1));
			}
			break;
		case BluetoothPrinter.MESSAGE_BOND_FOUND://搜索到蓝牙设备的动作.
			{
				final BluetoothDevice device = (BluetoothDevice) msg.obj;
				owner.addBluetoothDeviceItem(device);
			}
			break;
		case 103://蓝牙搜索开始前的动作.
			{
				// The getParent check stops the progress view from being added twice if the start
				// message repeats. A view can have only one parent, so a second addView would
				// throw.
				if (owner.bluetoothProgressView.getParent() == null) {
					owner.bluetoothListLayout
							.addView(owner.bluetoothProgressView);
					owner.updateBluetoothBackground(true);
				}
				owner.scanBluetoothButton.setText("停止搜索");
				// The tag records that a scan is running, and the stop case sets it back to false;
				// an arg1 of 1 on stop also raises the empty-result toast.
				owner.scanBluetoothButton.setTag(true);
			}
			break;
		case BluetoothPrinter.MESSAGE_SCAN_STOP://蓝牙搜索结束时的动作.
			{
				// Removing the progress row only when it is attached means a stop without a prior
				// start changes only the button.
				if (owner.bluetoothProgressView.getParent() != null) {
					owner.bluetoothListLayout
							.removeView(owner.bluetoothProgressView);
					owner.updateBluetoothBackground(false);
				}
				owner.scanBluetoothButton.setText("搜索设备");
				owner.scanBluetoothButton.setTag(false);

				if (msg.arg1 == 1) {// 搜索结果为空时
					Toast.makeText(owner, "未找到蓝牙设备打印机",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case BluetoothPrinter.MESSAGE_BLUETOOTH_CONNECTED://与某个选中的蓝牙设备连接成功的处理.
			{
				final BluetoothDevice device = (BluetoothDevice) msg.obj;
				// An index of -1 means the device is not in the list yet, so connected devices are
				// loaded instead of reusing a row.
				int index = owner.bluetoothManager.indexOfDevice(device);
				if (index == -1) {// 连接成功的设备数据尚未加载
					owner.loadConnectedBluetoothDevice();
				} else {
					View view = owner.bluetoothListLayout.getChildAt(index);
					owner.bindBluetoothDeviceView(view);
					owner.updateSelectedDevice(view);
					owner.showOnlyDeviceRow(view);
				}
			}
			break;
		case 106://与某个蓝牙设备连接失败的处理.
			{
				// On failure, bindBluetoothDeviceView and showOnlyDeviceRow both get null instead
				// of a row.
				owner.bindBluetoothDeviceView(null);
				owner.showOnlyDeviceRow(null);
			}
			break;
		}
	}
}
