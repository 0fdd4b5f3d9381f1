/*
 * Runs on a worker thread started by SaveKitchenSettingListener. It sends a test receipt to each
 * enabled network printer in setting.networkPrinters, one after another. Each map in that list
 * supplies "isOpen", "ip" and "port". Failures are not shown from this thread; they are posted as
 * message codes to setting.uiHandler, and a null list posts code 2.
 */
package com.ixsalia.pos.settings;

import android.os.Message;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

class PrinterTestTask implements Runnable {
    final SaveKitchenSettingListener parent;

    PrinterTestTask(SaveKitchenSettingListener parent) {
        this.parent = parent;
    }

    public void run() {
        if (parent.setting.networkPrinters != null) {
            SettingsStore sm = new SettingsStore(parent.setting);
            // The timeout is read once and the store closed before any printer is contacted, so
            // one value serves every printer.
            int timeout = sm.getPrintTimeout();
            sm.close();
            for (int i = 0; i < parent.setting.networkPrinters.size(); i++) {
                // "isOpen" must hold a Boolean. Printers switched off are skipped and post no
                // message.
                boolean openNetworkPrinterPort = (Boolean) parent.setting.networkPrinters.get(i).get("isOpen");
                if (openNetworkPrinterPort) {
                    String ip = parent.setting.networkPrinters.get(i).get("ip").toString();
                    // "port" must be a decimal integer string.
                    int port = Integer.valueOf(parent.setting.networkPrinters.get(i).get("port").toString());
                    try {
                        SerialPrinter printer = new SerialPrinter(parent.setting, ip, port);
                        String receiptSize = parent.setting.posSizeView.getText().toString().trim();
                        // The cached sample is cleared and rebuilt before each print. "80mm" picks
                        // the large sample; any other label, for example "58mm", picks the king
                        // sample.
                        if ("80mm".equals(receiptSize)) {
                            parent.setting.sampleTextLarge = null;
                            parent.setting.buildLargeSampleText();
                            printer.printReceipt(parent.setting.sampleTextLarge, "100001", timeout);
                        } else {
                            parent.setting.sampleTextKing = null;
                            parent.setting.buildKingSampleText();
                            printer.printReceipt(parent.setting.sampleTextKing, "100001", timeout);
                        }
                        // The connection is checked, flushed and closed only after the receipt has
                        // been sent.
                        printer.checkConnection();
                        printer.flush();
                        printer.close();
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                        if (ActivityRouter.isIpAddress(ip)) {
                            Message m = new Message();
                            m.what = 1;
                            m.obj = ip;
                            parent.setting.uiHandler.sendMessage(m);
                        } else {
                            Message m = new Message();
                            m.what = 4;
                            m.obj = ip;
                            parent.setting.uiHandler.sendMessage(m);
                        }
                    } catch (ConnectException e2) {
                        e2.printStackTrace();
                        Message m = new Message();
                        m.what = 4;
                        m.obj = ip;
                        parent.setting.uiHandler.sendMessage(m);
                    } catch (UnknownHostException e3) {
                        e3.printStackTrace();
                        Message m = new Message();
                        m.what = 4;
                        m.obj = ip;
                        parent.setting.uiHandler.sendMessage(m);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        Message m = new Message();
                        m.what = 1;
                        m.obj = ip;
                        parent.setting.uiHandler.sendMessage(m);
                    }
                }
            }
        } else {
            // Code 2 carries no obj, so the handler shows its prompt without an address.
            Message m = new Message();
            m.what = 2;
            parent.setting.uiHandler.sendMessage(m);
        }
    }
}
