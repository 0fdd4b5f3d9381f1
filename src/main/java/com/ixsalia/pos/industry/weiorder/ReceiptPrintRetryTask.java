/*
 * Prints the stored kitchen text on the second serial printer, using that printer's port, baud
 * rate and number read from settings.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

class ReceiptPrintRetryTask implements Runnable
{
	final WeiOrderList activity;
	
	ReceiptPrintRetryTask(WeiOrderList activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Any failure in reading settings, opening the port or printing is only logged, and the
		// caller is not told.
		try
		{
			// 串口
			SettingsStore cache = new SettingsStore(activity.getBaseContext());
			String port = cache.getSecondPrinterPort();
			String baudrate = cache.getSecondPrinterBaudrate();
			int nPrinterNo = cache.getSecondPrinterNo();
			cache.close();
			SerialPrinter serialPrinter = new SerialPrinter(
					activity.getBaseContext(),
					port,
					baudrate);
			// secondPrinterWidth holds the second printer's width and picks the text the same way.
			if ( "58mm".equals( activity.secondPrinterWidth )){
				serialPrinter.printReceipt(activity.kitchenText58, "100001", nPrinterNo);
			}else {
				serialPrinter.printReceipt(activity.kitchenText80, "100001", nPrinterNo);
			}
			
			// Flushed before close so buffered output is sent to the printer before the port is
			// released.
			serialPrinter.flush();
			serialPrinter.close();
			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
};
