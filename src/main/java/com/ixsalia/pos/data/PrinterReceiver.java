/*
 * Turns Bluetooth broadcasts into Message objects for BluetoothPrinter's handler, with the
 * intent's device in msg.obj, and updates the printer's shared fields. A found device gives 102, a
 * bond change 101, discovery start 103, discovery end 104, adapter-on STATE_ON, ACL connect 105
 * and a disconnect of the current printer 106. Every message is sent only when a handler is set,
 * but state changes such as resetting discoveryCancelled or closing the socket happen either way.
 */
package com.ixsalia.pos.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 *	蓝牙广播接收者
 *
 */
class PrinterReceiver extends BroadcastReceiver {
	final BluetoothPrinter printer;

	PrinterReceiver(BluetoothPrinter printer) {
		this.printer = printer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		System.out.println("这里是广播："+action+",蓝牙是："+(device!=null?device.getName() : ""));
		// One Message per broadcast; obj is null for adapter-level broadcasts that carry no
		// device.
		Message msg = new Message();
		msg.obj = device;
		
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {//发现设备
			// A message is sent only when the device passed the class filter and was not already
			// listed, so repeat reports of one address are silent.
			if(printer.addFoundDevice(device)) {
				if(printer.handler!=null) {
					msg.what = BluetoothPrinter.MESSAGE_BOND_FOUND;
					printer.handler.sendMessage(msg);
				}
			}
		} else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {//配对状态改变
			if(printer.handler!=null) {
				msg.what = BluetoothPrinter.MESSAGE_BOND_STATE_CHANGED;
				// arg1 is the device's position in the list at this moment, or -1 when it is not
				// listed.
				msg.arg1 = printer.devices.indexOf(device);
				printer.handler.sendMessage(msg);
			}
		} else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//开始搜索
			if(printer.handler!=null) {
				msg.what = 103;
				printer.handler.sendMessage(msg);
			}
		} else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//搜索结束
			if(printer.handler!=null) {
				msg.what = BluetoothPrinter.MESSAGE_SCAN_STOP;
				// Example: the scan ends, it was not cancelled and the list is empty, so arg1 = 1.
				// If it was cancelled or any device was found, arg1 = 0.
				msg.arg1 = !printer.discoveryCancelled&&printer.getDevices().isEmpty()?1:0;//未取消搜索且没有发现设备时为1
				printer.handler.sendMessage(msg);
			}
			// Reset after every scan, even without a handler, so the next scan starts uncancelled.
			printer.discoveryCancelled = false;
		} else if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {//蓝牙开关状态改变
			int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
			if(intExtra==BluetoothAdapter.STATE_ON&&printer.handler!=null) {
				msg.what = BluetoothAdapter.STATE_ON;
				printer.handler.sendMessage(msg);
			}else if(intExtra==BluetoothAdapter.STATE_OFF) {
				printer.stopDiscovery();
			}
		}  else if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {//连接上
			if(printer.handler!=null) {
				msg.what = BluetoothPrinter.MESSAGE_BLUETOOTH_CONNECTED;
				printer.handler.sendMessage(msg);
			}
		} else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {//断开连接了
			// Skips whichever disconnect arrives first after a switch, regardless of which device
			// it concerns.
			if(printer.reconnecting) {//切换连接引起的断开，不做处理
				printer.reconnecting = false;
			}else if(device!=null&&device.equals(printer.connectedDevice)){
				BluetoothPrinter.closeSocket();
				// closeSocket clears this only when closing succeeds, so it is cleared here as
				// well.
				printer.connectedDevice = null;
				if(printer.handler!=null) {
					msg.what = 106;
					printer.handler.sendMessage(msg);
				}
			}
		}
	}
}
