package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

/**
 * Prints the kitchen text built by KitchenPrintClickListener on the first serial printer.
 */
class ReceiptPrintTask implements Runnable
{
	
	final WeiOrderList activity;
	
	ReceiptPrintTask( WeiOrderList activity ){
		this.activity  = activity;
	}
	

	@Override
	public void run()
	{
		// Any failure, including a non-numeric baud rate, is only logged.
		try
		{
			// 串口
			SettingsStore cache = new SettingsStore(activity.getBaseContext());
			String port = cache.getFirstPrinterPort();
			String baudrate = cache.getFirstPrinterBaudrate();
			int nPrinterNo = cache.getFirstPrinterNo();
			cache.close();
			SerialPrinter serialPrinter = new SerialPrinter(
					activity.getBaseContext(),
					port,
					Integer.parseInt(baudrate));
			
			// firstPrinterWidth holds the first printer's width. 58mm prints the 24-column text in
			// kitchenText58; any other value prints the 40-column text in kitchenText80.
			if ( "58mm".equals( activity.firstPrinterWidth )){
				serialPrinter.printReceipt( activity.kitchenText58,"100001", nPrinterNo);
			}else {
				serialPrinter.printReceipt( activity.kitchenText80, "100001", nPrinterNo);
			}
			
			serialPrinter.flush();
			serialPrinter.close();
			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

};
