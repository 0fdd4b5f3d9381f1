/*
 * Runs the factory check and reports every stage through factoryTest.resultHandler as Message
 * codes, which TestLogHandler turns into log lines. For each row group it posts code 1, then
 * builds, saves and prints one receipt, then posts code 2. It then tests the receipt printer, the
 * network and serial kitchen printers, the label printer and the customer display, and ends with
 * upload and download checks. All shared data lives in fields of tester.factoryTest. The
 * PrinterDemo created after the receipt loop supplies the settings map that the later printer and
 * display steps read.
 */
package com.ixsalia.initsetting;

import android.content.Intent;
import android.os.Message;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.CashBoxDisplay;
import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.sample.PrinterDemo;
import com.ixsalia.sample.SyncTask;
import com.ixsalia.util.SettingsStore;

/**
 * <p>工厂检测的线程</p>
 */
class HardwareTestTask implements Runnable{

    /**
     * Source of all shared state used by run: the row groups, the receipt strings, the document
     * counters and both handlers are all reached through its factoryTest.
     */
    final ReloadDataFirstClickListener tester;

    /**
     * Only stores the listener; run reads tester.factoryTest at each step, so it sees values as
     * they are when that step runs, not when the task was built.
     */
    HardwareTestTask(ReloadDataFirstClickListener tester) {
        this.tester = tester;
    }

    /**
     * Each printer and display step has its own catch, so a failure there posts a failure code and
     * the later steps still run. The outer catch only takes Error and RuntimeException: one thrown
     * in the receipt loop, by the PrinterDemo constructor or outside the inner catches skips every
     * remaining step without a failure message.
     */
    @Override
    public void run() {
        try {
            // objectRowGroups and stringRowGroups are read at the same index, so stringRowGroups
            // must be at least as long as objectRowGroups. If it is shorter, get throws
            // IndexOutOfBoundsException, which ends the task in the outer catch.
            for (int i = 0 ; i < tester.factoryTest.objectRowGroups.size(); i++){
                // Both fields are overwritten for each group, so after the loop they hold the last
                // group's rows.
                tester.factoryTest.receiptRows = tester.factoryTest.objectRowGroups.get( i );
                tester.factoryTest.accountRows = tester.factoryTest.stringRowGroups.get( i );

                // The obj is the accountRows list itself, which the handler reads later on its own
                // queue; the handler takes the first row of that list to choose the receipt label.
                Message receiptTypeMessage = new Message();
                receiptTypeMessage.obj = tester.factoryTest.accountRows;
                receiptTypeMessage.what = 1;
                tester.factoryTest.resultHandler.sendMessage(receiptTypeMessage);

                // The receipt is built before the order is saved and before printItems reads
                // receiptHeader, receiptBody and receiptFooter for this group.
                tester.factoryTest.buildReceipt();
                SalesOrderSaver orderTask = new SalesOrderSaver( tester.factoryTest );
                orderTask.saveOrderWithPayments( tester.factoryTest.receiptRows , tester.factoryTest.accountRows );
                // A new saver is made and released for each group, so none is shared across
                // iterations.
                orderTask.release();

                // Settings are updated and committed before this group's receipt is printed.
                SettingsStore settings = new SettingsStore( tester.factoryTest );
                settings.updateSettings( );
                settings.commit( );
                ReceiptPrinter printer = new ReceiptPrinter( tester.factoryTest );
                // The loop runs with j = 0 only, so exactly one copy is printed per group.
                for( int j = 0 ; j < 1; j++ ){
                    printer.printItems( new String[]{tester.factoryTest.receiptHeader , tester.factoryTest.receiptBody ,
                                   tester.factoryTest.receiptFooter, "100001"});
                    printer.feedLines( );
                    printer.carriageReturn( );
                }

                // The printer is closed per group; the next group creates a new ReceiptPrinter.
                printer.close();

                // Code 2 carries no obj; the handler only uses it to log the printed copy and
                // check its counter.
                Message receiptDoneMessage = new Message();
                receiptDoneMessage.what = 2;
                tester.factoryTest.resultHandler.sendMessage(receiptDoneMessage);

                // Each group raises the expected account and product document counts by one. For
                // example, three groups end with each count three higher than at the start.
                tester.factoryTest.accountDocRecords++;
                tester.factoryTest.productDocRecords++;
            }
            // Raised once after all groups, not per group: with three groups chargeDocRecords
            // still ends only 2 higher.
            tester.factoryTest.chargeDocRecords = tester.factoryTest.chargeDocRecords + 2;

            // 厨房打印状态
            PrinterDemo pd = new PrinterDemo( tester.factoryTest , "XiWang" );
            // Receipt printer test: code 3 is posted at the start, code 4 on success and code 5 on
            // any Exception. The test_ticket string goes in obj so the handler can name the step.
            try{
                Message serialPointMessage = new Message();
                serialPointMessage.what = 3;
                serialPointMessage.obj = tester.factoryTest.getString(R.string.test_ticket);
                tester.factoryTest.resultHandler.sendMessage(serialPointMessage);
                // A separate ReceiptPrinter from the one used in the receipt loop; it is closed
                // once after all passes.
                ReceiptPrinter sPrinter = new ReceiptPrinter( tester.factoryTest );
//                            串口打印机
                int nums = "" != null && !"".equals( "" ) ? Integer.parseInt( "" ) : 1;
                for ( int j = 0 ; j < nums ; j++ ) {
                    // The serial printer is initialised again on every pass of this loop.
                    sPrinter.flushPrinter( );
                    sPrinter.feedLines( );
                }
                sPrinter.close();
                Message serialPointDoneMessage = new Message();
                serialPointDoneMessage.what = 4;
                serialPointDoneMessage.obj = tester.factoryTest.getString( R.string.test_ticket );
                tester.factoryTest.resultHandler.sendMessage( serialPointDoneMessage );
            }catch( Exception e ){
                e.printStackTrace();
                // A failure message replaces the success message, so the handler logs exactly one
                // result for this step.
                Message serialPointMessage = new Message();
                serialPointMessage.what = 5;
                serialPointMessage.obj = tester.factoryTest.getString(R.string.test_ticket) ;
                tester.factoryTest.resultHandler.sendMessage(serialPointMessage);
            }

            // Network kitchen printer test, using the same 3/4/5 codes with the
            // test_kitchen_network string.
            try {
                Message kitchenMessage = new Message();
                kitchenMessage.what = 3;
                kitchenMessage.obj = tester.factoryTest.getString(R.string.test_kitchen_network) ;
                tester.factoryTest.resultHandler.sendMessage(kitchenMessage);
                // pd.release runs before pd.settings is read for the address, rate and paper size.
                pd.release();
                // If get returns null, toString throws NullPointerException; if "networkRate" is
                // not an integer, parseInt throws NumberFormatException. Either case lands in the
                // catch below and posts code 5.
                String kitchenIP = pd.settings.get( "networkIP" ).toString( ).trim( );
                int kitchenRate = Integer.parseInt( pd.settings.get( "networkRate" ).toString( ).trim( ) );
                SerialPrinter sp = new SerialPrinter( tester.factoryTest , kitchenIP , kitchenRate );
                String sizeStr = pd.settings.get( "smallSize" ).toString( ).trim( );
                SettingsStore settingsStore = new SettingsStore( tester.factoryTest );
                // The copy count is read from settings and passed as the last argument of
                // printReceipt.
                int nums = settingsStore.getCopyCount( );
                settingsStore.commit( );
                // Only an exact "80mm" after trimming picks the wide layout; any other value, such
                // as "58mm" or an empty string, prints the narrow one.
                if ( "80mm".equals( sizeStr ) ) {
                    pd.buildWideReceipt( );
                    sp.printReceipt( pd.wideReceipt , "100001" , nums );
                } else{
                    pd.buildNarrowReceipt( );
                    sp.printReceipt( pd.narrowReceipt , "100001" , nums );
                }
                // The printer is flushed before it is closed so that queued output is written
                // first.
                sp.flush( );
                sp.close();

                Message kitchenDoneMessage = new Message();
                kitchenDoneMessage.what = 4;
                kitchenDoneMessage.obj = tester.factoryTest.getString(R.string.test_kitchen_network) ;
                tester.factoryTest.resultHandler.sendMessage(kitchenDoneMessage);
            }catch (Exception e){
                e.printStackTrace();
                Message kitchenMessage = new Message();
                kitchenMessage.what = 5;
                kitchenMessage.obj =  tester.factoryTest.getString(R.string.test_kitchen_network);
                tester.factoryTest.resultHandler.sendMessage(kitchenMessage);
            }


            // Serial kitchen printer test, using codes 3/4/5 with the test_kitchen_serialport
            // string.
            try {
                Message kitchenSerialMessage = new Message( );
                kitchenSerialMessage.what = 3;
                kitchenSerialMessage.obj = tester.factoryTest.getString( R.string.test_kitchen_serialport );
                tester.factoryTest.resultHandler.sendMessage(kitchenSerialMessage);
                String path = pd.settings.get( "kitchenSP" ).toString( ).trim( );

                // The rate stays a String and goes to the String overload of the SerialPrinter
                // constructor, so unlike the network test it is not parsed here.
                String kRate = pd.settings.get( "kitchenRate" ).toString( ).trim( );
                SerialPrinter sp = new SerialPrinter( tester.factoryTest , path , kRate );
                String sizeStr = pd.settings.get( "smallSize" ).toString( ).trim( );

                SettingsStore settingsStore = new SettingsStore( tester.factoryTest );
                // The copy count from settings is passed as the last argument of printReceipt, as
                // in the network test.
                int nums = settingsStore.getCopyCount( );
                settingsStore.commit( );
                if ( "80mm".equals( sizeStr ) ) {
                    pd.buildWideReceipt( );
                    sp.printReceipt( pd.wideReceipt , "100001" , nums );
                } else{
                    pd.buildNarrowReceipt( );
                    sp.printReceipt( pd.narrowReceipt , "100001" , nums );
                }
                sp.flush( );
                sp.close();
                Message kitchenSerialDoneMessage = new Message( );
                kitchenSerialDoneMessage.what = 4;
                kitchenSerialDoneMessage.obj = tester.factoryTest.getString( R.string.test_kitchen_serialport );
                tester.factoryTest.resultHandler.sendMessage(kitchenSerialDoneMessage);
            }catch ( Exception e ){
                Message kitchenSerialMessage = new Message( );
                e.printStackTrace();
                kitchenSerialMessage.what = 5;
                kitchenSerialMessage.obj = tester.factoryTest.getString( R.string.test_kitchen_serialport );
                tester.factoryTest.resultHandler.sendMessage(kitchenSerialMessage);
            }


            // An exception in the label test is reported as code 5. Only codes 4 and 5 from printTestLabel are
            // forwarded, so any other return value sends no result message.
            Message serialPointMessage = new Message();
            // The start message is posted before the label result is known, so the log always
            // shows the label step starting.
            serialPointMessage.what = 3;
            serialPointMessage.obj = tester.factoryTest.getString(R.string.test_tag_serialport);
            tester.factoryTest.resultHandler.sendMessage(serialPointMessage);
            if ("40*30".equals( "40*30" ) ){
                int labelResult;
                try {
                    // The label printer's outcome comes back as a return value rather than as an
                    // exception.
                    labelResult = pd.printTestLabel( );
                } catch ( RuntimeException e ) {
                    e.printStackTrace();
                    labelResult = 5;
                }
                if (labelResult == 4){
                    Message labelMessage = new Message();
                    labelMessage.what = 4;
                    labelMessage.obj = tester.factoryTest.getString(R.string.test_tag_serialport) ;
                    tester.factoryTest.resultHandler.sendMessage(labelMessage);

                }else if (labelResult == 5){
                    Message labelMessage = new Message();
                    labelMessage.what = 5;
                    labelMessage.obj =  tester.factoryTest.getString(R.string.test_tag_serialport);
                    tester.factoryTest.resultHandler.sendMessage(labelMessage);
                }
            }

            // Customer display test: code 6 marks the start and code 7 marks success. A
            // RuntimeException posts code 5, so the handler shows it like a printer failure.
            Message cashboxMessage = new Message();
            cashboxMessage.what = 6;
            cashboxMessage.obj = tester.factoryTest.getString(R.string.test_customer_display) ;
            tester.factoryTest.resultHandler.sendMessage(cashboxMessage);

            try {
            // Port and rate are copied from pd.settings into the settings store and committed
            // before the display instance is fetched.
            SettingsStore settings = new SettingsStore( tester.factoryTest );
            settings.setCustomerDisplayPort( pd.settings.get("CustomerDisplaySP").toString() );
            settings.setCustomerDisplayRate( pd.settings.get("CustomerDisplayRate").toString() );
            settings.commit( );
            CashBoxDisplay cashBoxDisplay = CashBoxDisplay.getInstance( tester.factoryTest );
            // Sends the text "100" with the display's totalCommand.
            cashBoxDisplay.printText( cashBoxDisplay.totalCommand , "100" );

            Message cashboxDoneMessage = new Message();
            cashboxDoneMessage.what = 7;
            cashboxDoneMessage.obj = tester.factoryTest.getString(R.string.test_customer_display) ;
            tester.factoryTest.resultHandler.sendMessage(cashboxDoneMessage);
            } catch ( RuntimeException e ) {
                e.printStackTrace();
                Message cashboxFailMessage = new Message();
                cashboxFailMessage.what = 5;
                cashboxFailMessage.obj = tester.factoryTest.getString(R.string.test_customer_display);
                tester.factoryTest.resultHandler.sendMessage(cashboxFailMessage);
            }

            // Upload check: code 8 at the start, then 9 or 10. A RuntimeException counts as 10,
            // and any other return value posts nothing.
            Message uploadMessage = new Message();
            uploadMessage.what = 8;
            uploadMessage.obj = tester.factoryTest.getString(R.string.test_upload) ;
            tester.factoryTest.resultHandler.sendMessage(uploadMessage);
            // One SyncTask, created with an empty Intent, serves both the upload and the download
            // check.
            SyncTask syncTask = new SyncTask(tester.factoryTest, new Intent());
            int uploadResult;
            try {
                uploadResult = syncTask.runUpload(tester.factoryTest.progressHandler);
            } catch ( RuntimeException e ) {
                e.printStackTrace();
                uploadResult = 10;
            }
            if(uploadResult == 9){
                Message syncToCloidMessage = new Message();
                syncToCloidMessage.what = 9;
                syncToCloidMessage.obj = tester.factoryTest.getString(R.string.test_upload) ;
                tester.factoryTest.resultHandler.sendMessage(syncToCloidMessage);
            }else if (uploadResult == 10){
                Message syncToCloidMessage = new Message();
                syncToCloidMessage.what = 10;
                syncToCloidMessage.obj = tester.factoryTest.getString(R.string.test_upload) ;
                tester.factoryTest.resultHandler.sendMessage(syncToCloidMessage);
            }
            // The download check runs whatever the upload result was: code 11 at the start, then
            // 12 or 13. A RuntimeException counts as 13.
            Message downloadMessage = new Message();
            downloadMessage.what = 11;
            downloadMessage.obj = tester.factoryTest.getString(R.string.test_download) ;
            tester.factoryTest.resultHandler.sendMessage(downloadMessage);
            int downloadResult;
            try {
                downloadResult = syncTask.runDownload(tester.factoryTest.progressHandler);
            } catch ( RuntimeException e ) {
                e.printStackTrace();
                downloadResult = 13;
            }
            if(downloadResult == 12){
                Message syncToCloidMessage = new Message();
                syncToCloidMessage.what = 12;
                syncToCloidMessage.obj = tester.factoryTest.getString(R.string.test_download) ;
                tester.factoryTest.resultHandler.sendMessage(syncToCloidMessage);
            }else if (downloadResult == 13){
                Message syncToCloidMessage = new Message();
                syncToCloidMessage.what = 13;
                syncToCloidMessage.obj = tester.factoryTest.getString(R.string.test_download) ;
                tester.factoryTest.resultHandler.sendMessage(syncToCloidMessage);
            }

        } catch ( Error | RuntimeException e ) {
            e.printStackTrace( );
        }
    }
}
