/*
 * Validates page 4's two fields and saves the settings. It then opens a SerialPrinter and checks
 * its connection without printing anything, reporting success or failure with a toast.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.printer.serial.SerialPrinter;

class TestPrintPage4ClickListener implements View.OnClickListener {

    final InitSettingPage4 page;

    TestPrintPage4ClickListener(InitSettingPage4 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The port check runs first, so when both fields are blank only the port message appears.
        if (page.isBlank(page.serialPortText)) {
            Toast.makeText(page.getActivity(), "端口不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (page.isBlank(page.serialRateText)) {
            Toast.makeText(page.getActivity(), "设备IP不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        page.saveSettings();
        String sampleText = "品名\t数量\t单价\t金额\n" + "示例商品\n" + "\t1.00\t50.00\t50.00\n";
        String serialport;
        try {
            serialport = page.serialPortText.getText().toString().trim();
            // serialPortText must hold a whole number; non-numeric text throws
            // NumberFormatException, which the catch reports as a print failure.
            int serialportport = Integer.parseInt(serialport);
            String serialportrate = page.serialRateText.getText().toString().trim();
            SerialPrinter pd = new SerialPrinter(page.getActivity(), serialportrate, serialportport);
            pd.checkConnection();
            pd.close();
            Toast.makeText(page.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(page.getActivity(), "打印失败，请重新配置参数", Toast.LENGTH_SHORT).show();
        }
    }
}
