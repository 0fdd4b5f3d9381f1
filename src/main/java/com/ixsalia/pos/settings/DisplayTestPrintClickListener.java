/*
 * Checks that the port and rate fields are filled, then saves the settings. It then opens a
 * SerialPrinter with those values to check the connection, closes it, and reports the result in a
 * toast.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.printer.serial.SerialPrinter;

class DisplayTestPrintClickListener implements View.OnClickListener {
	final CustomerDisplaySetting owner;

	DisplayTestPrintClickListener(CustomerDisplaySetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The port is checked first, so when both fields are empty only the port message appears.
		if (owner.isBlank(owner.serialPortText)) {// 串口号
			Toast.makeText(owner, "端口不能为空", Toast.LENGTH_SHORT).show();
		} else if (owner.isBlank(owner.serialPortRateText)) {
			Toast.makeText(owner, "设备IP不能为空", Toast.LENGTH_SHORT).show();
		} else {
			owner.saveSettings();

			String testPrintData = "品名\t数量\t单价\t金额\n";
			testPrintData += "示例商品\n\t1.00\t50.00\t50.00\n";

			try {
				// A port that is not a whole number, such as "COM1", throws NumberFormatException
				// here. The catch below turns that into the failure toast.
				int port = Integer.parseInt(owner.serialPortText.getText().toString().trim());
				SerialPrinter printer = new SerialPrinter(owner, owner.serialPortRateText.getText().toString().trim(), port);
				// An exception from checkConnection or close also skips the success toast and ends
				// in the failure toast.
				printer.checkConnection();
				printer.close();
				Toast.makeText(owner, "保存成功", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(owner, "打印失败，请重新配置参数", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
}
