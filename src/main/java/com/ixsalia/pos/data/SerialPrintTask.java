/*
 * Prints the owner's current order text once on a serial printer, as a Runnable. The constructor
 * stores the settings, the devicePath and portName later passed to SerialPrinter, and the paper
 * size. Any failure is only logged, with no message posted to owner.handler.
 */
package com.ixsalia.pos.data;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

class SerialPrintTask
    implements Runnable
{
    SerialPrintTask(final KitchenPrinter agent, final SettingsStore printConfig, final String serialPort, final String baudRate, final String sliceSize)
    {
        config = printConfig;
        devicePath = serialPort;
        portName = baudRate;
        paperSize = sliceSize;
        owner = agent;
    }
    
    @Override
    public void run()
    {
        try
        {
            int pendingBill = config.morePopup();
            SerialPrinter serialPrinter = new SerialPrinter(owner.context, devicePath, portName);
            // "58mm" prints narrowBuffer; any other paper size prints wideBuffer, each converted
            // with toString.
            if ("58mm".equals(paperSize))
            {
                serialPrinter.printReceipt(owner.narrowBuffer.toString(), "100001", pendingBill);
            }
            else
            {
                serialPrinter.printReceipt(owner.wideBuffer.toString(), "100001", pendingBill);
            }
            serialPrinter.flush();
            serialPrinter.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    final KitchenPrinter owner;
    private final SettingsStore config;
    private final String devicePath;
    private final String portName;
    private final String paperSize;
}
