/*
 * Updates the Bluetooth part of the page from printer messages, with one branch chosen by each
 * message's what value. For found and connected events, obj carries a BluetoothDevice; for other
 * events, arg1 carries a flag or a list index. The scan button's text and Boolean tag are switched
 * together: the tag is true after the case 103 branch and false after the scan-stop branch.
 */
package com.ixsalia.pos.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.data.BluetoothPrinter;

class InitSettingPage2Handler extends Handler {
    final InitSettingPage2 page;

    InitSettingPage2Handler(InitSettingPage2 initSettingPage2) {
        this.page = initSettingPage2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 103: { // 开始搜索
                // Checking the parent keeps the progress row from being added twice when this
                // message repeats, since addView throws for a view that already has a parent.
                if (page.bluetoothProgressView.getParent() == null) {
                    page.bluetoothListLayout.addView(page.bluetoothProgressView);
                    page.updateBluetoothBackground(true);
                }
                page.scanBluetoothButton.setText("停止搜索");
                page.scanBluetoothButton.setTag(true);
                break;
            }
            case BluetoothPrinter.MESSAGE_SCAN_STOP: { // 停止搜索
                // The mirror check avoids removing a view that is not attached and keeps the
                // background update paired with the actual change.
                if (page.bluetoothProgressView.getParent() != null) {
                    page.bluetoothListLayout.removeView(page.bluetoothProgressView);
                    page.updateBluetoothBackground(false);
                }
                page.scanBluetoothButton.setText("搜索设备");
                page.scanBluetoothButton.setTag(false);

                // An arg1 of 1 adds a toast saying no printer was found; any other value stops the
                // scan silently.
                if (msg.arg1 == 1) {
                    Toast.makeText(page.getActivity(), "未找到蓝牙设备打印机", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case BluetoothPrinter.MESSAGE_BOND_FOUND: { // 搜索到蓝牙设备
                page.addBluetoothDevice((BluetoothDevice) msg.obj);
                break;
            }
            case BluetoothPrinter.MESSAGE_BLUETOOTH_CONNECTED: { // 连接成功
                BluetoothDevice dev = (BluetoothDevice) msg.obj;
                // The device's index in the printer's list is used as a child index of the list
                // layout, so both must stay in the same order. An unknown device (index -1) is
                // ignored.
                int index = page.bluetoothPrinter.indexOfDevice(dev);
                if (index != -1) { // 已连接列表中存在
                    View view = page.bluetoothListLayout.getChildAt(index); // 该视图已在列表中
                    page.updateBluetoothDeviceList(view);
                    page.selectBluetoothDevice(view);
                    page.bindBluetoothDevice(view);
                }
                break;
            }
            case 106: { // 连接已断开
                page.updateBluetoothDeviceList(null);
                page.bindBluetoothDevice(null);
                break;
            }
            case BluetoothPrinter.MESSAGE_BOND_STATE_CHANGED: { // 选中一个设备
                // arg1 is a child index of the list layout; for an index out of range, getChildAt
                // returns null, and that null is passed on.
                page.selectBluetoothDevice(page.bluetoothListLayout.getChildAt(msg.arg1));
                break;
            }
            // A what equal to BluetoothAdapter.STATE_ON restarts a search by clicking the scan
            // button, but only while Bluetooth print is checked.
            case BluetoothAdapter.STATE_ON: {
                if (page.bluetoothCheck.isChecked()) { // 打开蓝牙
                    page.scanBluetoothButton.performClick(); // 搜索设备
                }
                break;
            }
        }
    }
}
