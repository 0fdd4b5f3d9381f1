package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.print.SerialPrintJob;
import com.ixsalia.printer.serial.TestReceipts;

/**
 * Saves the serial printer settings and then prints a test receipt.
 */
class SaveAndPrintListener implements View.OnClickListener {
    final SerialPortPrinter printer;

    SaveAndPrintListener(SerialPortPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        // Settings are saved first so the test print uses the values just entered.
        printer.saveSettings();
        SerialPrintJob printJob = new SerialPrintJob(printer);
        printJob.open();
        // Anything other than exactly "58mm" after trimming prints the 80mm layout.
        if ("58mm".equals(printer.sizeText.getText().toString().trim())) {
            printJob.write(TestReceipts.for58mm(printer));
        } else {
            printJob.write(TestReceipts.for80mm(printer));
        }
        if (printer.weixinQrCheck.isChecked()) {
            // The QR image goes after the text and before the cut.
            printJob.writeImage("weixin_200_200.bmp");
        }
        printJob.cutPaper();
        // close() comes last, after cutPaper().
        printJob.close();
        Toast.makeText(printer, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
