/*
 * Sends the kitchen order to each network printer listed on a KitchenPrinter, as a Runnable. The
 * constructor only stores the settings, items, print parameters and paper size. run walks
 * owner.kitchenPrinters, has the owner build the text for each printer, and prints it through a
 * SerialPrinter opened on that printer's ip and port. Print failures are caught per printer and
 * become a Message carrying the IP, posted to owner.handler, whose codes PrintMessageHandler turns
 * into toasts.
 */
package com.ixsalia.pos.data;

import android.os.Message;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

class NetworkPrintTask
    implements Runnable
{
    NetworkPrintTask(final KitchenPrinter agent, final SettingsStore printConfig, final ArrayList networkPrinters, final HashMap printData, final String sliceSize)
    {
        config = printConfig;
        items = networkPrinters;
        params = printData;
        paperSize = sliceSize;
        owner = agent;
    }
    
    @Override
    public void run()
    {
        if (owner.kitchenPrinters != null)
        {
            // Read once before the loop, so every printer gets the same value in printReceipt.
            int pendingBill = config.pendingSubmit();
            for (int i = 0; i < owner.kitchenPrinters.size(); i++)
            {
                // Builds the owner's text for this printer from its listNotPrint entry and the
                // shared items and params; owner.hasItems and the receipt text below are read only
                // after this call.
                owner.buildOrderText((ArrayList<String>) owner.kitchenPrinters.get(i).get("listNotPrint"), items, params);
                // Printing is skipped unless the printer map's isOpen is true and owner.hasItems
                // is true at this point.
                if (((Boolean)owner.kitchenPrinters.get(i).get("isOpen")).booleanValue() && owner.hasItems)
                {
                    String remoteIP = owner.kitchenPrinters.get(i).get("ip").toString();
                    // The port is stored as any object and parsed from its string form, e.g.
                    // "9100" becomes 9100.
                    int port = Integer.valueOf(owner.kitchenPrinters.get(i).get("port").toString());
                    try
                    {
                        SerialPrinter netPrinter = new SerialPrinter(owner.context, remoteIP, port);
                        // Only the exact string "58mm" selects the narrow text; any other paper
                        // size, null included, prints the wide one.
                        if ("58mm".equals(paperSize))
                        {
                            netPrinter.printReceipt(owner.narrowReceipt, "100001", pendingBill);
                        }
                        else
                        {
                            netPrinter.printReceipt(owner.wideReceipt, "100001", pendingBill);
                        }
                        netPrinter.flush();
                        netPrinter.close();
                    }
                    catch (SocketTimeoutException e)
                    {
                        // A timeout is split by a reachability check: a reachable host gets code
                        // 1, the connection timed out toast, and an unreachable one gets code 4,
                        // the check printer IP toast.
                        e.printStackTrace();
                        if (ActivityRouter.isReachable(remoteIP))
                        {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = remoteIP;
                            owner.handler.sendMessage(message);
                        }
                        else
                        {
                            Message message = new Message();
                            message.what = 4;
                            message.obj = remoteIP;
                            owner.handler.sendMessage(message);
                        }
                    }
                    catch (ConnectException e)
                    {
                        // Refused connections and unknown hosts both send code 4, asking the user
                        // to check the printer IP.
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 4;
                        message.obj = remoteIP;
                        owner.handler.sendMessage(message);
                    }
                    catch (UnknownHostException e)
                    {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 4;
                        message.obj = remoteIP;
                        owner.handler.sendMessage(message);
                    }
                    catch (Exception e)
                    {
                        // Any other failure is reported as code 1; because each printer has its
                        // own try, the loop still goes on to the next printer.
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = remoteIP;
                        owner.handler.sendMessage(message);
                    }
                }
            }
        }
    }
    
    final KitchenPrinter owner;
    private final SettingsStore config;
    private final ArrayList items;
    private final HashMap params;
    private final String paperSize;
}
