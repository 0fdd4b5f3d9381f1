/*
 * Runs the hardware output checks one after another on the click's thread: receipt printer,
 * network kitchen printer, serial kitchen printer, label printer, then customer display. Each
 * printer stage posts what=3 with a label string to factoryTest.resultHandler before it starts,
 * then 4 on success or 5 on failure; the display stage posts 6 and then 7. Each of the first three
 * stages is wrapped in its own try/catch, so an exception in one is reported and the next still
 * runs. The label and display stages have no catch, so an exception there leaves onClick. Printer
 * ports, rates and paper width come from the settings map of a single PrinterDemo.
 */
package com.ixsalia.initsetting;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.CashBoxDisplay;
import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;
import com.ixsalia.sample.PrinterDemo;
import com.ixsalia.util.SettingsStore;

class PrinterTestClickListener implements View.OnClickListener{
    final FactoryTest factoryTest;

    PrinterTestClickListener(FactoryTest factoryTest) {
        super();
        this.factoryTest = factoryTest;
    }

    @Override
    public void onClick(View v){
        factoryTest.setResultVisible(true);
        factoryTest.testResultView.setText("");
        factoryTest.receiptText.clear();
        factoryTest.receiptCopies = 9;
        // This one PrinterDemo serves the kitchen and label stages and supplies the display port
        // and rate at the end.
        PrinterDemo printerDemo = new PrinterDemo(factoryTest, "XiWang");
        //小票打印机测试
        try {
            Message message = new Message();
            message.what = 3;
            message.obj = factoryTest.getString(R.string.test_ticket);
            factoryTest.resultHandler.sendMessage(message);
            ReceiptPrinter printer = new ReceiptPrinter(factoryTest);
            // strCount is the empty string, so count stays 1 and the receipt template prints once.
            int count =1;
            String strCount = "";
            if (strCount != null && !"".equals(strCount))
                count = Integer.parseInt(strCount);
            for (int i = 0; i < count; i++) {
                // Each copy is flushed before the next one is printed.
                printer.printItems(SerialPrinterFactory.buildReceiptTemplate(factoryTest));
                printer.flushPrinter();
            }
            printer.close();
            message = new Message();
            message.what = 4;
            message.obj = factoryTest.getString(R.string.test_ticket);
            factoryTest.resultHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 5;
            message.obj = factoryTest.getString(R.string.test_ticket);
            factoryTest.resultHandler.sendMessage(message);
        }
        // The store supplies the kitchen copy counts and later receives the customer display port
        // and rate.
        SettingsStore store = new SettingsStore(factoryTest);
        //厨房打印机打印
        String wideSize;
        Log.e("厨房", "3");
        try {
            Message message = new Message();
            message.what = 3;
            message.obj = factoryTest.getString(R.string.test_kitchen_network);
            factoryTest.resultHandler.sendMessage(message);
            printerDemo.release();
            // The address comes from networkIP and the port from networkRate, parsed as an int. A
            // missing key (null.toString()) or a non-numeric port throws, and the catch below
            // reports it as what=5.
            String IP = printerDemo.settings.get("networkIP").toString().trim();
            int port = Integer.parseInt(printerDemo.settings.get("networkRate").toString().trim());
            SerialPrinter serialPrinter = new SerialPrinter(factoryTest,IP , port);
            wideSize = printerDemo.settings.get("smallSize").toString().trim();
            int count=store.getNetworkKitchenCopies();
            // Only "80mm" selects the wide layout; any other value, including an empty one, prints
            // the narrow layout. The copy count comes from getNetworkKitchenCopies.
            if("80mm".equals(wideSize)){
                printerDemo.buildWideReceipt();
                serialPrinter.printReceipt(printerDemo.wideReceipt, "100001", count);
            }else{
                printerDemo.buildNarrowReceipt();
                serialPrinter.printReceipt(printerDemo.narrowReceipt, "100001", count);
            }
            serialPrinter.flush();
            serialPrinter.close();
            message = new Message();
            message.what = 4;
            message.obj = factoryTest.getString(R.string.test_kitchen_network);
            factoryTest.resultHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 5;
            message.obj = factoryTest.getString(R.string.test_kitchen_network);
            factoryTest.resultHandler.sendMessage(message);
        }
        try {
            Message message = new Message();
            message.what = 3;
            message.obj = factoryTest.getString(R.string.test_kitchen_serialport);
            factoryTest.resultHandler.sendMessage(message);
            // Unlike the network stage, the port name and rate are read from kitchenSP and
            // kitchenRate and passed as strings without parsing.
            String strPort = printerDemo.settings.get("kitchenSP").toString().trim();
            String strRate = printerDemo.settings.get("kitchenRate").toString().trim();
            SerialPrinter serialPrinter = new SerialPrinter(factoryTest,strPort , strRate);
            wideSize = printerDemo.settings.get("smallSize").toString().trim();
            // The copy count here comes from getSerialKitchenCopies, separate from the network
            // count.
            int count=store.getSerialKitchenCopies();
            if("80mm".equals(wideSize)){
                printerDemo.buildWideReceipt();
                serialPrinter.printReceipt(printerDemo.wideReceipt, "100001", count);
            }else{
                printerDemo.buildNarrowReceipt();
                serialPrinter.printReceipt(printerDemo.narrowReceipt, "100001", count);
            }
            serialPrinter.flush();
            serialPrinter.close();
            message = new Message();
            message.what = 4;
            message.obj = factoryTest.getString(R.string.test_kitchen_serialport);
            factoryTest.resultHandler.sendMessage(message);
        } catch (Exception e) {
            Message message = new Message();
            e.printStackTrace();
            message.what = 5;
            message.obj = factoryTest.getString(R.string.test_kitchen_serialport);
            factoryTest.resultHandler.sendMessage(message);
        }
        // The label stage's start message is posted outside any try block.
        Message message = new Message();
        message.what = 3;
        message.obj = factoryTest.getString(R.string.test_tag_serialport);
        factoryTest.resultHandler.sendMessage(message);

        // The two literals are equal, so this branch always runs.
        if("40*30".equals("40*30")){
            int labelResult = printerDemo.printTestLabel();
            System.out.println("i=" + labelResult);
            // Only the results 4 and 5 post a completion message. Any other value leaves the label
            // stage with only its start message.
            if(labelResult == 4) {
                message = new Message();
                message.what = 4;
                message.obj = factoryTest.getString(R.string.test_tag_serialport);
                factoryTest.resultHandler.sendMessage(message);
            }else if (labelResult == 5) {
                message = new Message();
                message.what = 5;
                message.obj = factoryTest.getString(R.string.test_tag_serialport);
                factoryTest.resultHandler.sendMessage(message);
            }
        }

        message = new Message();
        message.what = 6;
        message.obj = factoryTest.getString(R.string.test_customer_display);
        factoryTest.resultHandler.sendMessage(message);
        // The port and rate are copied from the demo settings and saved before
        // CashBoxDisplay.getInstance is called, so the store already holds them at that point.
        store.setCustomerDisplayPort(printerDemo.settings.get("CustomerDisplaySP").toString());
        store.setCustomerDisplayRate(printerDemo.settings.get("CustomerDisplayRate").toString());
        store.save();
        CashBoxDisplay cashBoxDisplay = CashBoxDisplay.getInstance(factoryTest);
        // Sends "100" with the display's totalCommand.
        cashBoxDisplay.printText(cashBoxDisplay.totalCommand, "100");
        message = new Message();
        message.what = 7;
        message.obj = factoryTest.getString(R.string.test_customer_display);
        factoryTest.resultHandler.sendMessage(message);
    }
}
