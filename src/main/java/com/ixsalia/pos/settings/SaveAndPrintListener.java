/*
 * Saves the serial printer settings and prints a test receipt. The template depends on the chosen
 * width, and an image is added when the weixin box is checked. Paper is then fed and the print job
 * closed.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;

class SaveAndPrintListener implements View.OnClickListener {
    final SerialPortPrinter printer;

    SaveAndPrintListener(SerialPortPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        printer.saveSettings();
        ReceiptPrinter printJob = new ReceiptPrinter(printer);
        // Any size text other than 58mm after trimming, including an empty field, uses the wide
        // template.
        if ("58mm".equals(printer.sizeText.getText().toString().trim())) {
            printJob.printItems(SerialPrinterFactory.buildReceiptTemplate(printer));
        } else {
            printJob.printItems(SerialPrinterFactory.buildWideReceiptTemplate(printer));
        }
        if (printer.weixinCheck.isChecked()) {
            printJob.printAssetImage("weixin_200_200.bmp");
        }
        printJob.feedLines();
        printJob.close();
        Toast.makeText(printer, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
